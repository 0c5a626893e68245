/*
 * Copies the payment's selection into the state holder, but only when a non-null value was
 * supplied; the value itself is never stored.
 */
package app.payment

import androidx.compose.runtime.MutableState
import payment.DigitalWalletPayment

class ApplyPaymentValueCoroutine(
    private val value: Boolean?,
    private val state: DigitalWalletPayment,
    private val stateHolder: MutableState<Boolean?>
) {

    suspend fun run() {
        if (value != null) {
            stateHolder.value = state.isSelected
        }
    }
}
