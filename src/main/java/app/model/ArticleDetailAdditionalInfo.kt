/*
 * Moves a titled, collapsible block of body items across Android parcels. createFromParcel reads
 * fields in exactly the order writeToParcel writes them, so any new field must go in the same
 * place in both.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ArticleDetailAdditionalInfo(val title: String, val collapseCompletely: Boolean, val isCollapsed: Boolean, val bodyItems: List<Parcelable?>) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        // Booleans are stored as ints: 1 for true and 0 for false. The reader treats any nonzero
        // value as true.
        out.writeInt(if (collapseCompletely) 1 else 0)
        out.writeInt(if (isCollapsed) 1 else 0)
        // The count goes first so the reader knows how many items to read back. An empty list
        // writes only 0.
        out.writeInt(bodyItems.size)
        bodyItems.forEach {
            out.writeParcelable(it, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ArticleDetailAdditionalInfo> {
        override fun createFromParcel(parcel: Parcel): ArticleDetailAdditionalInfo {
            val title = parcel.readString()!!
            val colapseCompletely = parcel.readInt() != 0
            val isColapsed = parcel.readInt() != 0
            val size = parcel.readInt()
            val bodyItems = ArrayList<Parcelable?>(size)
            for (i in 0 until size) {
                // Items are loaded with this class's class loader. A null entry written by
                // writeParcelable is read back as null.
                val bodyItem = parcel.readParcelable<Parcelable>(ArticleDetailAdditionalInfo::class.java.classLoader)
                bodyItems.add(bodyItem)
            }
            return ArticleDetailAdditionalInfo(title, colapseCompletely, isColapsed, bodyItems)
        }

        override fun newArray(size: Int): Array<ArticleDetailAdditionalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
