/*
 * Holds the three texts of a confirmation prompt and parcels them as three strings in a fixed
 * order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class UserConfirmation(
    val title: String,
    val description: String,
    val confirmButtonTitle: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(confirmButtonTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserConfirmation> = object : Parcelable.Creator<UserConfirmation> {
            override fun createFromParcel(source: Parcel): UserConfirmation {
                // Reads the strings in the order they were written, and the assertions hold
                // because all three fields are non-null when written.
                return UserConfirmation(source.readString()!!, source.readString()!!, source.readString()!!)
            }
            override fun newArray(size: Int): Array<UserConfirmation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
