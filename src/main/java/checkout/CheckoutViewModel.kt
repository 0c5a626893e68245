/*
 * Drives the checkout screens. Cart, customer, payment methods, configuration, the chosen
 * fulfillment type and the selected payment method are merged into one combinedState, and uiState
 * adds the isProcessing flag to it. resolveStep reads that state to choose the next step, and it
 * may write fulfillmentType, which makes combinedState emit again. confirmSelection hands the same
 * state to CheckoutStepLambda. reload and onAddressAdded only start refreshes, whose results come
 * back through combinedState.
 */
package checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.containsItem
import app.auth2.OneTrustUiUtils
import app.checkout.PaymentMethodsRepository
import app.checkout2.CartPaymentMethodsDataSource
import app.config.CustomerRepository
import app.customer.Customer
import app.flow.AddressData
import app.flow.ErrorState
import app.flow.LoadingState
import app.flow.LoadingState2
import app.flow.PaymentSheetContent
import app.flow.Success
import app.flow.SuccessState
import app.flow.ThrowableErrorState
import app.flow.ext.latestState
import app.mapper.CartMapper
import app.payment.selectedPaymentMethodOf
import app.model.Cart
import app.model.DistributionType
import app.model.EcomConfig
import cart.CartStateHolder
import ecom.EcomConfigRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import payment.PaymentMethod
import payment.PaymentMethodSection
import payment.PaymentMethodsConfig
import steps.CheckoutStep

/**
 * combinedState is collected eagerly from construction, so it starts as soon as the view model
 * exists.
 */
open class CheckoutViewModel(
    private val cartManager: CartStateHolder,
    private val customerRepo: CustomerRepository,
    private val paymentMethodsRepo: PaymentMethodsRepository,
    private val checkoutSummaryRepo: CartPaymentMethodsDataSource,
    cartToDomainMapper: CartMapper,
    ecomConfigRepo: EcomConfigRepository
) : ViewModel() {

    /**
     * A null value means no choice yet; combinedState then falls back to the type of the cart's
     * distribution address.
     */
    val fulfillmentType: MutableStateFlow<DistributionType?> = MutableStateFlow(null)
    /**
     * This value only becomes the processing flag of SuccessState in uiState.
     */
    val isProcessing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val overrideStep = MutableStateFlow<CheckoutStep?>(null)

    /**
     * The checkout's state: Success(CheckoutUiState) once the cart and the customer are loaded,
     * LoadingState2 before, ThrowableErrorState when one of them failed.
     */
    val combinedState: StateFlow<AddressData> = combine(
        cartManager.errorFlow,
        customerRepo.readOnlyStateFlow,
        paymentMethodsRepo.uiState,
        ecomConfigRepo.ecomConfig,
        fulfillmentType,
        paymentMethodsRepo.selectedMethod,
    ) {
        // The indices follow the order of the combined flows: 0 cart, 1 customer, 2 payment
        // methods, 3 config, 4 fulfillment type, 5 selected method.
        val cart = it[0]
        val customer = it[1]
        // The cart's error wins over the customer's. Only these two can hold back or fail the
        // state; failed or loading payment methods and config just become null.
        when {
            cart is ThrowableErrorState -> cart
            customer is ThrowableErrorState -> customer
            cart !is Success<*> || customer !is Success<*> -> LoadingState2()
            else -> {
                val cartData = cart.data as Cart
                val ecomConfig = (it[3] as? Success<*>)?.data as EcomConfig?
                val paymentMethods = (it[2] as? Success<*>)?.data as PaymentMethodsConfig?
                val distributionType = (it[4] as DistributionType?) ?: cartData.distributionAddress?.distributionType
                Success(
                    CheckoutUiState(
                        cart = cartData,
                        customer = customer.data as Customer,
                        paymentMethodSection = (if (distributionType == DistributionType.CLICK_AND_COLLECT) paymentMethods?.velraLix else paymentMethods?.delivery)
                            ?: PaymentMethodSection(methods = emptyList(), showAddCreditCard = false, showAddGiftCard = false),
                        temporarySelectedDistributionType = it[4] as DistributionType?,
                        distributionTypes = ecomConfig?.availableServices,
                        privacyNotice = ecomConfig?.privacyNotice,
                        selectedPaymentMethod = it[5] as PaymentMethod?,
                    )
                )
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, LoadingState2())

    /** The checkout's state for the screens: loading, the state with whether a change is being sent, or the error. */
    val uiState: Flow<PaymentSheetContent> = combine(combinedState, isProcessing) { state, processing ->
        when (state) {
            is Success<*> -> SuccessState(state.data, processing)
            is ThrowableErrorState -> ErrorState(state.throwable)
            else -> LoadingState.INSTANCE
        }
    }

    // Picks the checkout step to show from the latest state, once it holds the cart a step has just saved; null while no successful state is available
    suspend fun resolveStep(): CheckoutStep? {
        // The cart a step has just saved, compared below by identity.
        val savedCart = (cartManager.cartState.value as? Success<*>)?.data
        // Waits for a state that is not loading and, for a success, holds that same cart instance,
        // so a state built from an older cart is skipped. Error states pass straight through.
        val state = (combinedState.first { it !is LoadingState2 && (savedCart == null || it !is Success<*> || (it.data as CheckoutUiState?)?.cart === savedCart) } as? Success<*>)?.data as CheckoutUiState?
        if (state == null) {
            // Errors give no step.
            return null
        }
        val customer = state.customer
        // Legacy delivery or billing addresses count like a known address, so they lead to
        // SELECT_ADDRESS instead of ADD_ADDRESS.
        val showAddAddress = customer.fixLegacyAddressesInWebviewFeature?.hasLegacyDeliveryAddress == true ||
                customer.fixLegacyAddressesInWebviewFeature?.hasLegacyBillingAddress == true
        val cart = state.cart
        val deliveryAddress = cart.distributionAddress
        val addresses = customer.addresses
        // This is true only when the cart has a delivery address that is not in the customer's
        // list.
        val hasUnlistedHalfDeliveryAddress = deliveryAddress?.containsItem(addresses)?.not() ?: false
        var selectedDistributionType = fulfillmentType.value
        val availableDistributionTypes = state.distributionTypes

        // With one service offered and none chosen, that service is chosen and stored. An empty
        // list gives null, and the choice stays empty.
        if (availableDistributionTypes != null && availableDistributionTypes.size < 2 && selectedDistributionType == null) {
            val selectedDistributionTypeV2 = availableDistributionTypes.singleOrNull()
            selectedDistributionType = selectedDistributionTypeV2
            fulfillmentType.value = selectedDistributionType
        }
        // The checks run in order, and the first match wins. Example: DELIVERY chosen, cart
        // address of another type, no addresses, no legacy flags and no half address give
        // ADD_ADDRESS.
        return if (deliveryAddress?.distributionType == null && selectedDistributionType == null) {
            CheckoutStep.SELECT_DISTRIBUTION_TYPE
        } else if (fulfillmentType.value == DistributionType.DELIVERY && fulfillmentType.value != deliveryAddress?.distributionType) {
            if (addresses.isEmpty() && !showAddAddress && !cart.clientHelpers.deliveryAddressIsHalfAddress) {
                CheckoutStep.ADD_ADDRESS
            } else {
                CheckoutStep.SELECT_ADDRESS
            }
        } else if ((cart.clientHelpers.deliveryAddressIsHalfAddress ||
                    hasUnlistedHalfDeliveryAddress) && fulfillmentType.value == DistributionType.DELIVERY
        ) {
            CheckoutStep.SELECT_ADDRESS
        } else if (cart.validation.failedCheckoutSteps.isNotEmpty()) {
            CheckoutStep.OVERVIEW
        } else if (fulfillmentType.value == DistributionType.CLICK_AND_COLLECT
            && fulfillmentType.value != deliveryAddress?.distributionType
        ) {
            CheckoutStep.SELECT_CLICK_AND_COLLECT_STORE
        } else if (cart.dateTimeWindow == null) {
            CheckoutStep.SELECT_TIMESLOT
        } else if (cart.billingAddress == null) {
            CheckoutStep.ADD_BILLING_ADDRESS
        } else if (state.paymentMethodSection.selectedPaymentMethodOf() == null) {
            CheckoutStep.SELECT_PAYMENT_METHOD
        } else {
            CheckoutStep.OVERVIEW
        }
    }

    /** Goes on with the distribution type chosen on its screen (to the address or the store step). */
    suspend fun confirmSelection() {
        // The block runs in the current coroutine with viewModelScope as its receiver. It is not
        // launched separately, so this call returns only after the event is emitted.
        CheckoutStepLambda(this).invoke(viewModelScope)
    }

    /** Loads the cart and the customer again (after a failed load). */
    fun reload() {
        // Both refreshes are only started here, and combinedState shows their outcome.
        cartManager.updateCartAsync()
        customerRepo.refreshCustomer(true)
    }

    /** The address form saved an address: the customer, with its addresses, is loaded again. */
    fun onAddressAdded() {
        // Only the customer is refreshed, because the address list comes from the customer.
        customerRepo.refreshCustomer(true)
    }

    // Starts observing the checkout state in the view model scope
    fun observeState() {
        // Reads the latest combined state once and loads the consent script with the cart's tag
        // manager id; that id is null when no successful state is available.
        viewModelScope.launch {
            val state = (combinedState.latestState() as? Success<*>)?.data
            OneTrustUiUtils.loadScript(googleTagManagerId = (state as? CheckoutUiState)?.cart?.googleTagManagerId)
        }
    }
}
