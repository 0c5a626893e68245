/*
 * Models one row of a three-column info table that can be sent through an Android Parcel.
 * writeToParcel and InfoBodyTableRowCreator must handle the fields in the same order: left,
 * middle, right, then the header flag, because the parcel stores values without names. Equality
 * and hashing cover all four fields, and null cells hash to 0.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class InfoBodyTableRow(
    val leftCell: String?,
    val middleCell: String?,
    val rightCell: String?,
    val isHeader: Boolean
) : Parcelable {

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks when it
         * rebuilds a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InfoBodyTableRow> = InfoBodyTableRowCreator()
    }

    class InfoBodyTableRowCreator : Parcelable.Creator<InfoBodyTableRow> {

        override fun createFromParcel(source: Parcel): InfoBodyTableRow {
            return InfoBodyTableRow(
                leftCell = source.readString(),
                middleCell = source.readString(),
                rightCell = source.readString(),
                isHeader = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<InfoBodyTableRow?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(leftCell)
        dest.writeString(middleCell)
        dest.writeString(rightCell)
        // The flag is written as the int 1 or 0, and createFromParcel treats any nonzero int as
        // true.
        dest.writeInt(if (isHeader) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoBodyTableRow) return false
        if (leftCell != other.leftCell) return false
        if (middleCell != other.middleCell) return false
        if (rightCell != other.rightCell) return false
        return isHeader == other.isHeader
    }

    override fun hashCode(): Int {
        var result = leftCell.hashCode()
        result = 31 * result + middleCell.hashCode()
        result = 31 * result + rightCell.hashCode()
        result = 31 * result + isHeader.hashCode()
        return result
    }

    override fun toString(): String {
        return "InfoBodyTableRow(leftCell=$leftCell, middleCell=$middleCell, rightCell=$rightCell, isHeader=$isHeader)"
    }

}
