package checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.containsItem
import app.auth2.OneTrustUiUtils
import app.checkout.CartPaymentMethodsDataSourceImpl
import app.checkout.PaymentMethodsRepository
import app.checkout2.CartPaymentMethodsDataSource
import app.config.CustomerRepository
import app.customer.Customer
import app.ecom.EcomConfigRepository
import app.ecom.impl.EcomConfigRepositoryImpl
import app.flow.Success
import app.flow.ext.latestState
import app.mapper.CartMapper
import app.model.DistributionType
import app.payment.selectedPaymentMethodOf
import app.util.singleItem
import cart.CartStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import steps.CheckoutStep

class CheckoutViewModel(
    private val cartManager: CartStateHolder,
    private val customerRepo: CustomerRepository,
    private val paymentMethodsRepo: PaymentMethodsRepository,
    private val checkoutSummaryRepo: CartPaymentMethodsDataSource,
    cartToDomainMapper: CartMapper,
    ecomConfigRepo: EcomConfigRepository
) : ViewModel() {

    val fulfillmentType: MutableStateFlow<DistributionType?> = MutableStateFlow(null)
    val isProcessing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val overrideStep = MutableStateFlow<CheckoutStep?>(null)

    // Checkout related flows
    private val checkoutSummaryFlow = (checkoutSummaryRepo as CartPaymentMethodsDataSourceImpl).stateFlow.asStateFlow()

    /**
     * The lambda reads values by position, so indices follow the order of the flows listed here.
     * Reordering them makes the as? casts quietly yield null instead of failing.
     */
    val combinedState: Flow<CheckoutScreenUi?> = combine(
        cartManager.errorFlow,
        customerRepo.readOnlyStateFlow,
        paymentMethodsRepo.uiState,
        (ecomConfigRepo as EcomConfigRepositoryImpl).uiState,
        fulfillmentType,
        paymentMethodsRepo.selectedMethod,
        checkoutSummaryFlow,
        overrideStep,
        isProcessing
    ) {
        val result = CheckoutUiState(
            errorConfig = it[0] as? ErrorConfig,
            cart = it[2] as? PaySettleCartDomain,
            customer = it[1] as? Customer,
            authProviderConfig = it[3]?.let { it as? AuthProviderConfig },
            temporarySelectedDistributionType = it[4] as? DistributionType,
            paymentMethodData = it[5] as? PaymentMethodData,
            digitalPaymentMethods = it[6]?.let { it as? List<DigitalPaymentMethod> },
            overrideStep = it[7]?.let { it as? CheckoutStep },
        )
        // A missing or non-Boolean value counts as not processing.
        val isProcessing = (it[8] as? Boolean) ?: false
        (result)?.toDomainUiRepresentation(isProcessing)
    }

    // Picks the checkout step to show from the latest state; null while no successful state is available
    suspend fun resolveStep(): CheckoutStep? {
        val state = (combinedState.latestState() as? Success<*>)?.data as CheckoutUiState?
        if (state == null) {
            return null
        }
        val customer = state.customer
        val showAddAddress = customer.fixLegacyAddressesInWebviewFeature?.hasLegacyDeliveryAddress == true ||
                customer.fixLegacyAddressesInWebviewFeature?.hasLegacyBillingAddress == true
        val cart = state.cart
        val deliveryAddress = cart.distributionAddress
        val addresses = customer.addresses
        // True only when a delivery address exists and is absent from the saved addresses; with no
        // address this is false.
        val hasUnlistedHalfDeliveryAddress = deliveryAddress?.containsItem(addresses)?.not() ?: false
        var selectedDistributionType = fulfillmentType.value
        val availableDistributionTypes = state.distributionTypes

        // With at most one available type and nothing chosen yet, that type is picked and written
        // back to fulfillmentType. Calling this therefore changes state and makes the combined
        // flow emit again.
        if (availableDistributionTypes != null && availableDistributionTypes.size < 2 && selectedDistributionType == null) {
            val selectedDistributionTypeV2 = availableDistributionTypes.singleItem()
            selectedDistributionType = selectedDistributionTypeV2
            fulfillmentType.value = selectedDistributionType
        }
        // Branch order is the step priority: distribution type, address, validation errors, store,
        // timeslot, billing address, payment method, then overview.
        return if (deliveryAddress?.distributionType == null && selectedDistributionType == null) {
            CheckoutStep.SELECT_DISTRIBUTION_TYPE
        } else if (fulfillmentType.value == DistributionType.DELIVERY && fulfillmentType.value != deliveryAddress?.distributionType) {
            // Offer adding an address only when none is saved, no legacy address is flagged and
            // the cart address is not a half address.
            if (addresses.isEmpty() && !showAddAddress && !cart.clientHelpers.deliveryAddressIsHalfAddress) {
                CheckoutStep.ADD_ADDRESS
            } else {
                CheckoutStep.SELECT_ADDRESS
            }
        } else if ((cart.clientHelpers.deliveryAddressIsHalfAddress ||
                    hasUnlistedHalfDeliveryAddress) && fulfillmentType.value == DistributionType.DELIVERY
        ) {
            CheckoutStep.SELECT_ADDRESS
        } else if (cart.validation.errors != null) {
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

    // Starts observing the checkout state in the view model scope
    fun observeState() {
        viewModelScope.launch {
            // This reads the latest state once; the id is null when no successful state is
            // available.
            val state = (combinedState.latestState() as? Success<*>)?.data
            OneTrustUiUtils.loadScript(googleTagManagerId = (state as? CheckoutUiState)?.cart?.googleTagManagerId)
        }
    }
}
