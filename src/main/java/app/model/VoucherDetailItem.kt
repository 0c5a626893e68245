/*
 * Models one voucher as shown in detail, with image, barcode, fine print, points, validity window
 * and cart state, and moves it across Android Parcels. writeToParcel and VoucherDetailItemCreator
 * share one fixed field order with no names, so any field that is added, removed or reordered has
 * to change in both together. Nullable images and points carry a 0 or 1 flag before their value.
 * Strings go through writeString, which accepts null, and dates are written as Serializable.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

class VoucherDetailItem(
    val id: String?,
    val title: String,
    val description: String?,
    val type: String,
    val image: Image? = null,
    val barcode: Image? = null,
    val finePrintTitle: String? = null,
    val finePrint: String? = null,
    val points: Int? = null,
    val validFrom: LocalDateTime? = null,
    val validUntil: LocalDateTime? = null,
    val existsInCart: Boolean = false,
    val canBeUsedOnline: Boolean = false,
    val disabledReason: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherDetailItem> = VoucherDetailItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoucherDetailItem) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (type != other.type) return false
        if (image != other.image) return false
        if (barcode != other.barcode) return false
        if (finePrintTitle != other.finePrintTitle) return false
        if (finePrint != other.finePrint) return false
        if (points != other.points) return false
        if (validFrom != other.validFrom) return false
        if (validUntil != other.validUntil) return false
        if (existsInCart != other.existsInCart) return false
        if (canBeUsedOnline != other.canBeUsedOnline) return false
        if (disabledReason != other.disabledReason) return false
        return true
    }

    override fun hashCode(): Int {
        // When null, nullable fields hash to 0 through Kotlin's Any?.hashCode, so the 31-based
        // fold covers all fourteen fields without null checks.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + barcode.hashCode()
        result = 31 * result + finePrintTitle.hashCode()
        result = 31 * result + finePrint.hashCode()
        result = 31 * result + points.hashCode()
        result = 31 * result + validFrom.hashCode()
        result = 31 * result + validUntil.hashCode()
        result = 31 * result + existsInCart.hashCode()
        result = 31 * result + canBeUsedOnline.hashCode()
        result = 31 * result + disabledReason.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoucherDetailItem(id=$id, title=$title, description=$description, type=$type, image=$image, barcode=$barcode, finePrintTitle=$finePrintTitle, finePrint=$finePrint, points=$points, validFrom=$validFrom, validUntil=$validUntil, existsInCart=$existsInCart, canBeUsedOnline=$canBeUsedOnline, disabledReason=$disabledReason)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(type)
        // A flag of 0 means no image. A flag of 1 is followed by the image's own parcel data,
        // which the creator reads back with Image.CREATOR.
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        if (barcode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            barcode.writeToParcel(dest, flags)
        }
        dest.writeString(finePrintTitle)
        dest.writeString(finePrint)
        // This uses the same flag scheme as the images: 50 points writes 1 and then 50, while null
        // writes only 0, so zero points stay distinct from missing points.
        if (points == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(points)
        }
        // LocalDateTime is Serializable, so a value or null goes through writeSerializable and
        // comes back through readSerializable with a cast.
        dest.writeSerializable(validFrom)
        dest.writeSerializable(validUntil)
        dest.writeInt(if (existsInCart) 1 else 0)
        dest.writeInt(if (canBeUsedOnline) 1 else 0)
        dest.writeString(disabledReason)
    }

    class VoucherDetailItemCreator : Parcelable.Creator<VoucherDetailItem> {
        override fun createFromParcel(source: Parcel): VoucherDetailItem {
            // Reads the fields in exactly the order writeToParcel wrote them, because each int
            // flag decides whether an Image or a points value follows. Title and type were written
            // non-null, so their !! throws NullPointerException only if the parcel holds null
            // there. Booleans come back true for any nonzero int.
            return VoucherDetailItem(
                id = source.readString(),
                title = source.readString()!!,
                description = source.readString(),
                type = source.readString()!!,
                image = if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source),
                barcode = if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source),
                finePrintTitle = source.readString(),
                finePrint = source.readString(),
                points = if (source.readInt() == 0) null else source.readInt(),
                validFrom = source.readSerializable() as LocalDateTime?,
                validUntil = source.readSerializable() as LocalDateTime?,
                existsInCart = source.readInt() != 0,
                canBeUsedOnline = source.readInt() != 0,
                disabledReason = source.readString()
            )
        }

        override fun newArray(size: Int): Array<VoucherDetailItem?> {
            return arrayOfNulls(size)
        }
    }
}
