/*
 * An info body holding a list of strings, parcelled as a single string list.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

@Suppress("EqualsOrHashCode")
data class InfoBodyList(val items: List<String>) : InfoBody() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(items)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoBodyList> = object : Parcelable.Creator<InfoBodyList> {
            override fun createFromParcel(source: Parcel): InfoBodyList {
                // The non-null assertion relies on writeToParcel writing the non-null items list,
                // so a parcel without that list here would throw.
                return InfoBodyList(source.createStringArrayList()!!)
            }
            override fun newArray(size: Int): Array<InfoBodyList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
