/*
 * Carries a list of voucher detail items and an optional selected index across Android Parcels.
 * writeToParcel stores the item count, then each item through its own writeToParcel, then a
 * presence flag and, when the index is set, the index itself. VoucherDetailCreator reads the same
 * layout back in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class VoucherDetail(
    val vouchers: List<VoucherDetailItem>,
    val selectedPosition: Int?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherDetail> = VoucherDetailCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoucherDetail) return false
        if (vouchers != other.vouchers) return false
        if (selectedPosition != other.selectedPosition) return false
        return true
    }

    override fun hashCode(): Int {
        var result = vouchers.hashCode()
        result = 31 * result + selectedPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoucherDetail(vouchers=$vouchers, selectedPosition=$selectedPosition)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(vouchers.size)
        vouchers.forEach { it.writeToParcel(dest, flags) }
        // The block runs while the argument is being evaluated, so for selectedPosition 3 the
        // parcel gets 1 and then 3. For null it gets only 0.
        dest.writeInt(if (selectedPosition == null) 0 else {
            dest.writeInt(1)
            selectedPosition
        })
    }

    class VoucherDetailCreator : Parcelable.Creator<VoucherDetail> {
        override fun createFromParcel(source: Parcel): VoucherDetail {
            val vouchersCount = source.readInt()
            // The count is read first, so exactly that many items are taken before the selection
            // flag. For example, a count of 2 reads two items and then the flag.
            val vouchers = ArrayList<VoucherDetailItem>(vouchersCount)
            for (i in 0 until vouchersCount)
                vouchers.add(VoucherDetailItem.CREATOR.createFromParcel(source))
            val selectedPosition: Int? = if (source.readInt() == 0) null else source.readInt()
            return VoucherDetail(vouchers = vouchers, selectedPosition = selectedPosition)
        }

        override fun newArray(size: Int): Array<VoucherDetail?> {
            return arrayOfNulls(size)
        }
    }
}
