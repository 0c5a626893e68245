package navigation

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Where a step of the checkout goes once it is done, handed to the step's fragment under "nav_key".
 * The action is parcelled as a Serializable.
 */
class NavKey(val action: () -> Unit) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(action as Serializable)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavKey> = object : Parcelable.Creator<NavKey> {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            override fun createFromParcel(parcel: Parcel): NavKey = NavKey(parcel.readSerializable() as () -> Unit)

            override fun newArray(size: Int): Array<NavKey?> = arrayOfNulls(size)
        }
    }
}
