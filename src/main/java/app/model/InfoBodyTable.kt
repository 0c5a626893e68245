/*
 * An info body made of table rows, parcelled as a row count followed by each row in order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

@Suppress("EqualsOrHashCode")
data class InfoBodyTable(val rows: List<InfoBodyTableRow>) : InfoBody() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The count is written first so the reader knows how many rows follow, for example 3 and
        // then three rows.
        writeInt(rows.size)
        rows.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoBodyTable> = object : Parcelable.Creator<InfoBodyTable> {
            override fun createFromParcel(source: Parcel): InfoBodyTable {
                return InfoBodyTable(
                    List(source.readInt()) {
                        // List calls this once per index in order, so each row reads its fields
                        // where the previous one stopped, matching the write order.
                        InfoBodyTableRow.CREATOR.createFromParcel(source)
                    }
                )
            }

            override fun newArray(size: Int): Array<InfoBodyTable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
