package app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cart.CartStateHolder
import app.checkout.PaymentMethodsRepository
import app.checkout2.PaymentServiceHandle
import app.flow.PaymentSheetContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import payment.PaymentMethod
import payment.PaymentMethodType

class PaymentViewModel(
    val paymentMethodsRepoImpl: PaymentMethodsRepository,
    val paymentMethodsRepo: PaymentServiceHandle,
    val cartManager: CartStateHolder
) : ViewModel() {

    val eventChannel = MutableSharedFlow<PaymentSheetEvent>()
    val eventFlow = eventChannel.asSharedFlow()

    val isProcessing = MutableStateFlow(false)
    val errorMessage = MutableStateFlow<Boolean?>(null)
    val isRedirecting = MutableStateFlow(false)

    val uiState: Flow<PaymentSheetContent> = combine(
        cartManager.loadingFlow,
        paymentMethodsRepoImpl.uiState,
        isProcessing,
        errorMessage,
        isRedirecting,
        PaymentStateCombiner()::combine
    )

    /** Where choosing a method leads: back to the checkout, or first to the Payolution details. */
    val paymentResolution = MutableSharedFlow<PaymentResolution>()

    init {
        // A method that could not be added is told on the screen (the flag the screen's
        // showPaymentMethodError is combined from; errorMessage resets the wallet's switch).
        viewModelScope.launch { paymentMethodsRepo.errorEventsFlow.collect { isRedirecting.value = true } }
        refresh()
    }

    fun refresh() {
        viewModelScope.launch { LoadPaymentMethodsCoroutine(this@PaymentViewModel).run() }
    }

    suspend fun getPaymentMethods() = LoadPaymentMethodsCoroutine(this).run()

    /** Adds the card the provider's page confirmed as [paymentId]. */
    suspend fun confirmPayment(paymentId: String, paymentProvider: String?) =
        ConfirmPaymentCoroutine(this, paymentId, paymentProvider).run()

    /** Pays from the digital wallet ([use]) or stops; the server answers with the methods as they then stand. */
    fun setDigitalWallet(use: Boolean) {
        viewModelScope.launch {
            if (use) {
                AddDigitalWalletPaymentCoroutine(this@PaymentViewModel).run()
            } else {
                // Set before the call so loading is on while removal runs.
                isProcessing.value = true
                RemoveDigitalWalletPaymentCoroutine(this@PaymentViewModel).run()
            }
        }
    }

    /** Chooses [method]; a Payolution method still without its details asks for them first. */
    fun setSelectedPayment(method: PaymentMethod) {
        viewModelScope.launch {
            if (method.type == PaymentMethodType.PAYOLUTION && !method.isEditable) {
                paymentResolution.emit(PaymentResolution.NavigateToPayolution(method))
            } else {
                SelectPaymentMethodCoroutine(this@PaymentViewModel, method).run()
                paymentResolution.emit(PaymentResolution.Selected)
            }
        }
    }
}
