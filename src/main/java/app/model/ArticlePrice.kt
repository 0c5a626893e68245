/*
 * Writes a price to an Android Parcel and reads it back, including an optional discount
 * percentage, validity dates and a nested loyalty price. createFromParcel reads values in exactly
 * the order writeToParcel writes them, so a new field must be added at the same position in both
 * methods.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDate

data class ArticlePrice(
        val amount: String?,
        val base: String?,
        val crossed: String?,
        val discountPercent: Int?,
        val type: ArticlePriceType,
        val currencyCode: String,
        val validityStart: LocalDate?,
        val validityEnd: LocalDate?,
        val promotionText: String?,
        val lowestPriceText: String?,
        val info: String?,
        val loyalty: LoyaltyPrice?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(amount)
        out.writeString(base)
        out.writeString(crossed)

        // A nullable Int has no direct parcel form, so a presence flag comes before it. For
        // discountPercent = 15 the parcel holds 1 then 15; for null it holds only 0.
        if (discountPercent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(discountPercent)
        }

        // The enum is stored by its name and restored with valueOf, which throws if the stored
        // name matches no ArticlePriceType constant.
        out.writeString(type.name)
        out.writeString(currencyCode)
        // LocalDate goes through Java serialization. A null date is allowed and is read back as
        // null.
        out.writeSerializable(validityStart)
        out.writeSerializable(validityEnd)
        out.writeString(promotionText)
        out.writeString(lowestPriceText)
        out.writeString(info)
        if (loyalty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            loyalty.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ArticlePrice> {
        override fun createFromParcel(parcel: Parcel): ArticlePrice {
            return ArticlePrice(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                ArticlePriceType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readSerializable() as LocalDate?,
                parcel.readSerializable() as LocalDate?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else LoyaltyPrice.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ArticlePrice?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A loyalty price whose three strings are all required. It is always written inline inside the
     * outer ArticlePrice parcel.
     */
    data class LoyaltyPrice(
            val amount: String,
            val base: String,
            val info: String,
            val showAsMainPrice: Boolean
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(amount)
            out.writeString(base)
            out.writeString(info)
            out.writeInt(if (showAsMainPrice) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<LoyaltyPrice> {
            override fun createFromParcel(parcel: Parcel): LoyaltyPrice {
                return LoyaltyPrice(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<LoyaltyPrice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
