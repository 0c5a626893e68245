/*
 * Holds a mandatory flag and an interaction interval, and parcels them as two ints in that order.
 * The flag is written as 1 or 0, and the interval is written unchanged.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ServiceSelectionConfig(
    val mandatory: Boolean,
    val interactionInterval: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(if (mandatory) 1 else 0)
            writeInt(interactionInterval)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceSelectionConfig> = ServiceSelectionConfigCreator()
    }

    class ServiceSelectionConfigCreator : Parcelable.Creator<ServiceSelectionConfig> {
        /**
         * Reads the flag first and treats any nonzero value as true, then reads the interval.
         */
        override fun createFromParcel(parcel: Parcel): ServiceSelectionConfig =
            ServiceSelectionConfig(
                parcel.readInt() != 0,
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<ServiceSelectionConfig?> = arrayOfNulls(size)
    }
}
