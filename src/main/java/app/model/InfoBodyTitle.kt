/*
 * Models a title in info content as an InfoBody that can cross an Android Parcel, stored as its
 * single text string.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class InfoBodyTitle(
    val text: String
) : InfoBody(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoBodyTitle> = InfoBodyTitleCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoBodyTitle) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes only the text, which matches equals, so titles with the same text act as the same
        // map key.
        return text.hashCode()
    }

    override fun toString(): String {
        return "InfoBodyTitle(text=$text)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    class InfoBodyTitleCreator : Parcelable.Creator<InfoBodyTitle> {
        override fun createFromParcel(source: Parcel): InfoBodyTitle {
            // The !! throws NullPointerException if the parcel holds a null string here.
            return InfoBodyTitle(text = source.readString()!!)
        }

        override fun newArray(size: Int): Array<InfoBodyTitle?> {
            return arrayOfNulls(size)
        }
    }
}
