/*
 * A parcelable pair of a message and an availability type. Both are stored as strings, with the
 * enum written by its name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class AvailabilityInfo2(
    val message: String,
    val type: AvailabilityType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The output uses the label AvailabilityInfo, not the class name AvailabilityInfo2.
     */
    override fun toString(): String {
        return "AvailabilityInfo(message=$message, type=$type)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
        out.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<AvailabilityInfo2> {
        override fun createFromParcel(parcel: Parcel): AvailabilityInfo2 {
            return AvailabilityInfo2(
                    parcel.readString()!!,
                    AvailabilityType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AvailabilityInfo2?> {
            return arrayOfNulls(size)
        }
    }
}
