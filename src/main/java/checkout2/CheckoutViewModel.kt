package checkout2

import android.app.Application
import at.billa.international.czech.R
import cart.CartStateHolder
import checkout.CheckoutViewModel as BaseCheckoutViewModel
import ecom.EcomConfigRepository
import app.config.CustomerRepository
import flows.CheckoutStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import app.mapper.CartMapper
import app.model.CartAddress
import app.model.CheckoutValidationDialog
import payment.ReviewOrderComponentType
import payment.ReviewOrderPaymentMethodComponent
import app.checkout.OrderRepository
import app.checkout.PaymentMethodsRepository
import app.checkout2.CartPaymentMethodsDataSource
import util.formatSalutation
import util.optionalPart
import util.withLabel

/**
 * CheckoutViewModel for the review step of the checkout flow.
 *
 * Extends [BaseCheckoutViewModel] and adds the one-off event stream, the digital wallet
 * lookups and the address/company formatters.
 */
class CheckoutViewModel(
    cartManager: CartStateHolder,
    customerRepo: CustomerRepository,
    paymentMethodsRepoImpl: PaymentMethodsRepository,
    orderRepoImpl: OrderRepository,
    ecomConfigRepo: EcomConfigRepository,
    checkoutSummaryRepo: CartPaymentMethodsDataSource,
    application: Application,
    cartToDomainMapper: CartMapper
) : BaseCheckoutViewModel(
    cartManager,
    customerRepo,
    paymentMethodsRepoImpl,
    checkoutSummaryRepo,
    cartToDomainMapper,
    ecomConfigRepo
) {

    /**
     * Constructor arguments are exposed so helpers such as CheckoutStateLambda can reach the
     * repositories and the application.
     */
    val cartStateHolder: CartStateHolder = cartManager
    val paymentMethodsDataSource: CartPaymentMethodsDataSource = checkoutSummaryRepo
    val paymentMethodsRepo: PaymentMethodsRepository = paymentMethodsRepoImpl
    val orderRepo: OrderRepository = orderRepoImpl
    val application: Application = application

    // One-off UI events (navigation, dialogs)
    val eventChannel = MutableSharedFlow<Any>()
    /**
     * There is no replay and no buffer: emit suspends until every collector has the event, and
     * events emitted while nothing collects are lost.
     */
    val events: SharedFlow<Any> = eventChannel.asSharedFlow()

    /**
     * Base-class properties are initialised first, so combinedState is ready here. The state is built
     * again at each change of isProcessing, which it shows.
     */
    val checkoutState = CheckoutStateFlow(2, combine(combinedState, isProcessing) { state, _ -> state }, this)

    /**
     * Returns a fully-mapped [ReviewOrderPaymentMethodComponent] (with billing address text and
     * loading flag already resolved) when the digital wallet is selected, or null otherwise.
     */
    suspend fun loadBillingAddress(): ReviewOrderPaymentMethodComponent? {
        // Returns null when no option is selected, no wallet exists, or the wallet is not
        // selected.
        val dw = paymentMethodsRepo.getSelectedOption()?.digitalWallet ?: return null
        if (!dw.isSelected) return null
        // isUpdating is a snapshot of isProcessing at call time and does not follow later changes.
        return ReviewOrderPaymentMethodComponent(
            title = dw.checkoutTitle,
            subtitle = dw.checkoutSubtitle,
            type = ReviewOrderComponentType.BILLING_ADDRESS,
            isSyncing = isProcessing.value,
            iconUrl = dw.image?.url
        )
    }

    /**
     * Returns the note shown for the payment: the digital wallet info when the wallet alone is used,
     * the selected method's note when the wallet needs an additional method, or null in all other cases.
     */
    suspend fun loadShippingOption(): String? {
        val dw = paymentMethodsRepo.getSelectedOption()?.digitalWallet
        val selectedMethod = paymentMethodsRepo.selectedMethod.value
        // A selected standalone wallet gives the wallet info, and so does a selected wallet that
        // needs another method when none is chosen yet. A wallet that needs another method, with
        // one chosen, gives that method's note.
        return when {
            dw != null && dw.isSelected && (!dw.requiresAdditionalPaymentMethod || selectedMethod == null) -> dw.checkoutNote
            dw != null && dw.requiresAdditionalPaymentMethod && selectedMethod != null -> selectedMethod.checkoutNote
            else -> null
        }
    }

    suspend fun showValidationDialog(dialog: CheckoutValidationDialog?) {
        // A null dialog emits nothing and leaves isProcessing unchanged; otherwise the flag is
        // cleared only after collectors have received the event.
        if (dialog != null) {
            eventChannel.emit(ShowValidationDialog(dialog))
            isProcessing.value = false
        }
    }

    /** Company name, contact and registration/tax numbers, or null if the address is not a company one. */
    fun formatCompanyDetails(address: CartAddress, isCompany: Boolean): String? {
        if (!isCompany) {
            return null
        }
        val taxNrLabel = application.baseContext.getString(R.string.Checkout_Review_CompanyTaxNr)
        val registrationNrLabel = application.baseContext.getString(R.string.Checkout_Review_CompanyRegistrationNr)
        // With every field null the result is an empty string, not null.
        val builder = StringBuilder()
        val companyName = address.company
        if (companyName != null) {
            builder.append(companyName)
        }
        // The contact is the person named on a company address.
        val contactName = if (companyName == null) null else listOfNotNull(address.firstName, address.lastName).joinToString(" ").ifBlank { null }
        // A newline goes between the names only when both are present; the number line always
        // starts with its own newline, even when no names were written.
        if (companyName != null && contactName != null) {
            builder.append('\n')
        }
        if (contactName != null) {
            builder.append("\"" + contactName + "\"")
        }
        val taxNumber = address.vatNr
        val registrationNumber = address.crNr
        if (registrationNumber != null || taxNumber != null) {
            builder.append('\n')
            builder.append(withLabel(registrationNumber, registrationNrLabel))
            // The comma is written only when both numbers are present.
            if (registrationNumber != null && taxNumber != null) {
                builder.append(", ")
            }
            builder.append(withLabel(taxNumber, taxNrLabel))
        }
        return builder.toString()
    }

    /** Full multi-line address when [detailed] is set, otherwise street and postal code with city. */
    fun formatAddress(address: CartAddress, detailed: Boolean): String {
        val floorLabel = application.baseContext.getString(R.string.Checkout_Review_Floor)
        val city = address.city
        val postalCode = address.postalCode
        val street = address.streetName
        if (detailed) {
            val builder = StringBuilder()
            builder.append(formatSalutation(address.salutation))
            val firstName = address.firstName
            // The name line is written only when first and last name are both non-blank.
            if (!firstName.isNullOrBlank()) {
                val lastName = address.lastName
                if (!lastName.isNullOrBlank()) {
                    builder.append("$firstName $lastName")
                    builder.append('\n')
                }
            }
            // The cart address holds no addition line.
            val addressAddition: String? = null
            if (!addressAddition.isNullOrBlank()) {
                builder.append(addressAddition)
                builder.append('\n')
            }
            val houseNumber = address.streetNumber
            // Example: street "Main" and house "5" give "Main 5", followed by the staircase, door
            // and floor parts, then postal code and city on the next line.
            return builder.append("$street ")
                .append(houseNumber ?: "")
                .append(optionalPart(address.staircase))
                .append(optionalPart(address.door))
                .append(withLabel(address.floor, ", $floorLabel"))
                .append('\n')
                .append("$postalCode $city")
                .toString()
        }
        // The short form leaves out the name, house number and extras, e.g. "Main\n1010 City".
        return "$street\n$postalCode $city"
    }
}
