/*
 * Any non-Success config passes through unchanged. Otherwise map rebuilds both the delivery and
 * velraLix sections from the DTO through section. The same selected id and held method are applied
 * to each section, so an id present in both is marked selected in both.
 */
package mapper

import app.flow.AddressData
import app.flow.Success
import app.mapper.ImageMapper
import digital.riag.appsolution.models.ecom.response.PaymentMethodConfigV2DTO
import digital.riag.appsolution.models.ecom.response.PaymentMethodContainerV2DTO
import payment.DigitalWalletPayment
import payment.PaymentMethod
import payment.PaymentMethodSection
import payment.PaymentMethodType
import payment.PaymentMethodsConfig

/**
 * The payment methods as the checkout shows them: the server's config with the customer's choice
 * ([selectedMethodId]) marked; loading and errors pass through.
 */
class PaymentMethodsConfigMapper(private val imageMapper: ImageMapper) {

    /** [selected]: the chosen method as held, whose details (the invoice's) the server does not keep. */
    fun map(config: AddressData, selectedMethodId: Int?, paymentProvider: String?, selected: PaymentMethod? = null): AddressData {
        // A Success with null data also returns config unchanged; data of another type throws
        // ClassCastException.
        val dto = (config as? Success<*>)?.data as PaymentMethodConfigV2DTO? ?: return config
        return Success(PaymentMethodsConfig(delivery = section(dto.delivery, selectedMethodId, selected), velraLix = section(dto.velraLix, selectedMethodId, selected)))
    }

    /**
     * selectedId is the given id even when no method in this section has it.
     */
    private fun section(container: PaymentMethodContainerV2DTO, selectedMethodId: Int?, selected: PaymentMethod?) = PaymentMethodSection(
        methods = container.methods.map {
            // isEditable and additionalData come from the held method only when its id matches
            // this row. For example, with held id 7, row 7 keeps its details and every other row
            // gets false and null. The type maps by enum name, so an unknown name throws
            // IllegalArgumentException.
            PaymentMethod(
                id = it.id,
                image = it.logo?.let(imageMapper::toDomain),
                title = it.title,
                subtitle = it.subtitle,
                info = it.info,
                isPrimary = it.isPrimary,
                type = PaymentMethodType.valueOf(it.type.name),
                checkoutNote = it.checkoutNote,
                continueHint = it.continueHint,
                checkoutTitle = it.checkoutTitle,
                checkoutSubtitle = it.checkoutSubtitle,
                isSelected = it.id == selectedMethodId,
                isEditable = selected?.id == it.id && selected.isEditable,
                isEnabled = true,
                additionalData = selected?.takeIf { held -> held.id == it.id }?.additionalData,
            )
        },
        showAddCreditCard = container.showAddCreditCard,
        selectedId = selectedMethodId,
        digitalWallet = container.digitalWallet?.let {
            // The wallet's logo goes through the same image mapper as the methods' logos; one
            // argument is always null here.
            DigitalWalletPayment(it.text, it.subtitle, it.isSelected, it.isEnabled, it.requiresAdditionalPaymentMethod, null,
                it.checkoutTitle, it.checkoutSubtitle, it.checkoutNote, it.logo?.let(imageMapper::toDomain))
        },
        showAddGiftCard = container.showAddGiftCard,
    )
}
