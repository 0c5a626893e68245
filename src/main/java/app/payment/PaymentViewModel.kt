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

    init {
        viewModelScope.launch(block = NotificationMapper(this))
        refresh()
    }

    fun refresh() {
        viewModelScope.launch(block = LoadPaymentMethodsCoroutine(this))
    }
}
