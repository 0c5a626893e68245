/*
 * Describes one selectable payment method and lets it travel through an Android Parcel.
 * writeToParcel writes the fields in a fixed sequence, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence. Adding, removing or reordering a field
 * therefore means changing both together. An optional PaymentMethodAdditionalInfo is written
 * inline after a presence flag rather than as a separate parcelable.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import app.model.Image

data class PaymentMethod(
    val id: Int,
    val image: Image?,
    val title: String,
    val subtitle: String?,
    val info: String?,
    val isPrimary: Boolean,
    val type: PaymentMethodType,
    val checkoutNote: String,
    val continueHint: String?,

    val checkoutTitle: String,
    val checkoutSubtitle: String?,

    val isSelected: Boolean,
    val isEditable: Boolean,
    val isEnabled: Boolean,
    val additionalData: PaymentMethodAdditionalInfo?
) : Parcelable {

    /**
     * Builds a method from its texts and type alone: id, checkoutTitle and checkoutSubtitle get
     * fixed literal values, image is null, and isPrimary, isSelected and isEditable are false.
     */
    constructor(
        title: String,
        subtitle: String?,
        info: String?,
        type: PaymentMethodType,
        checkoutNote: String,
        continueHint: String?,
        isEnabled: Boolean = true,
        additionalData: PaymentMethodAdditionalInfo? = null
    ) : this(
        123,
        null,
        title,
        subtitle,
        info,
        false,
        type,
        checkoutNote,
        continueHint,
        "Digital Wallet: 44,00 €",
        "Deducted: 52,80 € (incl. 20% for deviations)",
        false,
        false,
        isEnabled,
        additionalData
    )

    /**
     * Reads fields in exactly writeToParcel's order, and booleans come back as nonzero ints. The
     * !! on title, checkoutNote and checkoutTitle throws if a null was written, and valueOf throws
     * for an unknown type name.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(PaymentMethod::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        PaymentMethodType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else PaymentMethodAdditionalInfo.CREATOR.createFromParcel(
            parcel
        )
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeParcelable(image, flags)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(info)
        out.writeInt(if (isPrimary) 1 else 0)
        out.writeString(type.name)
        out.writeString(checkoutNote)
        out.writeString(continueHint)
        out.writeString(checkoutTitle)
        out.writeString(checkoutSubtitle)
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(if (isEditable) 1 else 0)
        out.writeInt(if (isEnabled) 1 else 0)
        // The 0 or 1 flag tells the reader whether to call the additional info's creator, since
        // absence and data could not otherwise be told apart.
        if (additionalData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            additionalData.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> = PaymentMethodCreator()
    }

    class PaymentMethodCreator: Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            return PaymentMethod(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
