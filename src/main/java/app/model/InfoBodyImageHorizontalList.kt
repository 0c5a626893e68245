/*
 * Holds a horizontal row of images as an info body. It parcels them as a count followed by each
 * image's own parcel record.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class InfoBodyImageHorizontalList(
    val images: List<Image>
): Parcelable, InfoBody() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so that createFromParcel knows how many records to read. For
        // example, 3 is followed by three image records.
        parcel.writeInt(images.size)
        images.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InfoBodyImageHorizontalList> {
        override fun createFromParcel(parcel: Parcel): InfoBodyImageHorizontalList {
            // Count followed by the images, without per-item presence flags
            val size = parcel.readInt()
            val images = ArrayList<Image>(size)
            repeat(size) {
                // Images are read back in the order they were written, and each record is handled
                // by Image's creator.
                images.add(Image.CREATOR.createFromParcel(parcel))
            }
            return InfoBodyImageHorizontalList(images)
        }

        override fun newArray(size: Int): Array<InfoBodyImageHorizontalList?> {
            return arrayOfNulls(size)
        }
    }
}
