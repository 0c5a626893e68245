package app.checkout2

import app.flow.AddressData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import payment.PaymentMethod

/** The customer's payment methods as the checkout reads them (PaymentMethodsRepository). */
interface PaymentServiceHandle {
    val selectedMethod: StateFlow<PaymentMethod?>
    val errorEventsFlow: Flow<String>
    /** Success(PaymentMethodsConfig) once loaded. */
    val uiState: Flow<AddressData>
}
