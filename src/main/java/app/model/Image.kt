/*
 * Carries an image URL, a resize flag, an optional description and optional dimensions. It writes
 * these to an Android Parcel and reads them back through its CREATOR.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Image(val url: String, val resizable: Boolean, val contentDescription: String?, val width: Int?, val height: Int?): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // The boolean is written as 1 or 0, and createFromParcel treats any non-zero value as
        // true.
        parcel.writeInt(if (resizable) 1 else 0)
        parcel.writeString(contentDescription)
        // Each optional dimension is written as a presence flag, 0 for null, and the value follows
        // only when it is present. For example, a width of 100 writes 1 and then 100.
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Optional ints are written as a presence flag followed by the value
            return Image(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }


}
