/*
 * Holds the delivery address screen's state and shares it with its helper classes. Three mutable
 * flows, for the selection, the billing choice and the busy flag, join the cart and customer flows
 * in one combined state built by CheckoutStateCombiner. CartStateCollector reads and updates these
 * same flows. One-off results such as a failed save go out through a separate event flow.
 */
package app.styles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout2.CheckoutRepository
import app.checkout.PaymentMethodsRepository
import app.config.CustomerRepository
import app.billa.CountryCodeProvider
import cart.CartStateHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class DeliveryAddressViewModel(
    val addressRepo: CheckoutRepository,
    val customerRepo: CustomerRepository,
    val paymentMethodsRepo: PaymentMethodsRepository,
    val cartManager: CartStateHolder,
    val countryCodeProvider: CountryCodeProvider,
) : ViewModel() {
    /**
     * CartStateCollector reads this to decide whether an unselected screen still counts as a
     * selection.
     */
    var initialized = false
    val addressSelectedFlag = MutableStateFlow(false)
    val selectedAddressIdState = MutableStateFlow<Int?>(null)
    /**
     * This holds a Boolean billing choice, "delivery equals billing", despite its name.
     */
    val deliveryAddressIdState = MutableStateFlow<Boolean?>(null)
    /**
     * combine emits only after all five inputs have produced a value, and it re-runs on any
     * change.
     */
    val checkoutStateFlow = combine(
        cartManager.loadingFlow,
        customerRepo.readOnlyStateFlow,
        selectedAddressIdState,
        deliveryAddressIdState,
        addressSelectedFlag,
        CheckoutStateCombiner(this),
    )
    /**
     * The flow has no replay or buffer, so emitting waits for current collectors, and an event
     * sent with none is lost.
     */
    val eventChannel = MutableSharedFlow<Any>()
    val eventFlow = eventChannel.asSharedFlow()

    /** The address form saved an address: the customer, with its addresses, is loaded again. */
    fun onAddressAdded() {
        viewModelScope.launch(block = ConditionalSuspendAction(this, true))
    }
}
