/*
 * An info body made of an optional title and an image, written to and read from a Parcel by hand
 * in a fixed order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class InfoBodyImageText(
    val title: String?,
    val image: Image
) : InfoBody() {

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        // The image appends its own fields right after the title, and createFromParcel reads them
        // in that same order, so the two must stay in step.
        this.image.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoBodyImageText> = object : Parcelable.Creator<InfoBodyImageText> {
            override fun createFromParcel(source: Parcel): InfoBodyImageText {
                // Reads the title first, then lets Image's creator consume its fields from the
                // current parcel position.
                return InfoBodyImageText(
                    source.readString(),
                    Image.CREATOR.createFromParcel(source)
                )
            }
            override fun newArray(size: Int): Array<InfoBodyImageText?> {
                return arrayOfNulls(size)
            }
        }
    }
}
