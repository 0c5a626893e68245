/*
 * Carries the request type plus optional birthdate and company details attached to a payment
 * method. It parcels them as four strings: the enum by its name, then the three nullable values in
 * declaration order.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import digital.riag.appsolution.models.ecom.request.PaymentMethodTypeRequestDTO

data class PaymentMethodAdditionalInfo(
    val requestType: PaymentMethodTypeRequestDTO,
    val birthdate: String? = null,
    val companyUid: String? = null,
    val companyName: String? = null
) : Parcelable {

    /**
     * Must read in writeToParcel's order; valueOf throws if the stored name no longer matches a
     * PaymentMethodTypeRequestDTO constant.
     */
    private constructor(parcel: Parcel) : this(
        PaymentMethodTypeRequestDTO.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written first so the reader can restore the enum before the optional strings.
        out.writeString(requestType.name)
        out.writeString(birthdate)
        out.writeString(companyUid)
        out.writeString(companyName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentMethodAdditionalInfo> = PaymentMethodAdditionalInfoCreator()
    }

    class PaymentMethodAdditionalInfoCreator : Parcelable.Creator<PaymentMethodAdditionalInfo> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodAdditionalInfo {
            return PaymentMethodAdditionalInfo(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethodAdditionalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
