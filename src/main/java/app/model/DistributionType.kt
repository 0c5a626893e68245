package app.model

import android.os.Parcel
import android.os.Parcelable

/** How an order reaches the customer; parcelled by its name. */
enum class DistributionType : Parcelable {
    CLICK_AND_COLLECT,
    DELIVERY;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DistributionType> {
            override fun createFromParcel(parcel: Parcel): DistributionType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<DistributionType?> = arrayOfNulls(size)
        }
    }
}
