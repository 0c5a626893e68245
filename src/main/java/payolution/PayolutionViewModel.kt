package payolution

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.PaymentMethodsRepository
import app.config.CustomerRepository
import app.customer.Customer
import app.flow.Success
import app.model.Cart
import cart.CartStateHolder
import digital.riag.appsolution.models.ecom.request.PaymentMethodTypeRequestDTO
import java.time.LocalDate
import java.time.format.DateTimeParseException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import payment.PaymentMethod
import payment.PaymentMethodAdditionalInfo

/**
 * The invoice (Payolution) details of [paymentMethod]: a private customer gives the birth date (of age),
 * a company its name and UID. Saved, the method with its details is the checkout's choice.
 */
class PayolutionViewModel(
    private val paymentMethodsRepo: PaymentMethodsRepository,
    private val cartManager: CartStateHolder,
    private val customerRepo: CustomerRepository,
) : ViewModel() {

    val paymentMethod = MutableStateFlow<PaymentMethod?>(null)

    /** True while what was given does not pass the check. */
    val invalid = MutableStateFlow(false)

    /** Emits once the details are saved. */
    val saved = MutableSharedFlow<PaymentMethod>()

    /** A cart billed to a company pays as a business (B2B), else as a private customer (B2C). */
    val isCompany: Boolean
        get() = ((cartManager.cartState.value as? Success<*>)?.data as Cart?)
            ?.let { it.billingAddress ?: it.distributionAddress }?.company?.isNotBlank() == true

    val customer: Customer?
        get() = (customerRepo.readOnlyStateFlow.value as? Success<*>)?.data as Customer?

    fun save(info: PaymentMethodAdditionalInfo) {
        val method = paymentMethod.value ?: return
        if (!isValid(info)) {
            invalid.value = true
            return
        }
        invalid.value = false
        val chosen = method.copy(additionalData = info, isEditable = true, isSelected = true)
        paymentMethodsRepo.selectedMethodState.value = chosen
        paymentMethodsRepo.selectedMethodIdState.value = chosen.id
        viewModelScope.launch { saved.emit(chosen) }
    }

    /** A birth date (yyyy-MM-dd) at least 18 years back; a company name and UID. */
    private fun isValid(info: PaymentMethodAdditionalInfo): Boolean = when (info.requestType) {
        PaymentMethodTypeRequestDTO.PAYOLUTION_B2C -> try {
            !LocalDate.parse(info.birthdate.orEmpty()).isAfter(LocalDate.now().minusYears(18))
        } catch (e: DateTimeParseException) {
            false
        }
        else -> !info.companyName.isNullOrBlank() && !info.companyUid.isNullOrBlank()
    }
}
