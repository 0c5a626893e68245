/*
 * Parcels the distribution type as its constant name, so reading it back does not depend on the
 * order of the constants.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * How an order reaches the customer: delivered home, or collected in a store.
 */
enum class DistributionType : Parcelable {
    DELIVERY,
    CLICK_AND_COLLECT;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DistributionType> = object : Parcelable.Creator<DistributionType> {
            // The string is read as non-null because writeToParcel writes the name. A name that no
            // constant has makes valueOf throw.
            override fun createFromParcel(parcel: Parcel): DistributionType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<DistributionType?> = arrayOfNulls(size)
        }
    }
}
