/*
 * Models a block of styled text in info content, as one kind of InfoBody, and lets it cross
 * Android Parcels. The text is written first and the style second, by its enum name, and the
 * creator reads them back in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class InfoBodyText(
    val text: String,
    val style: ArticleInfoStyle
) : InfoBody(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoBodyText> = InfoBodyTextCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoBodyText) return false
        if (text != other.text) return false
        if (style != other.style) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "InfoBodyText(text=$text, style=$style)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // The style is stored by constant name, so renaming an ArticleInfoStyle constant makes
        // older parcels fail in valueOf with IllegalArgumentException.
        dest.writeString(style.name)
    }

    class InfoBodyTextCreator : Parcelable.Creator<InfoBodyText> {

        override fun createFromParcel(source: Parcel): InfoBodyText {
            // Each !! throws NullPointerException if the parcel holds a null string at that
            // position.
            return InfoBodyText(
                text = source.readString()!!,
                style = ArticleInfoStyle.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<InfoBodyText?> {
            return arrayOfNulls(size)
        }
    }
}
