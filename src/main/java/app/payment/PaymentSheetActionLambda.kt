/*
 * Turns a variant number into a click handler that launches one sheet coroutine in the given
 * scope, all sharing sheetState: 0 runs RefreshPaymentStateCoroutine, 1 runs PaymentLoader, 2 runs
 * SheetSettleCoroutine, and any other value runs SheetExpandCoroutine.
 */
package app.payment

import digitalwallet2.SheetExpandCoroutine
import digitalwallet2.SheetSettleCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.lambdas5.h5_2

class PaymentSheetActionLambda(
    private val variant: Int,
    private val sheetState: h5_2,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    override operator fun invoke() {
        when (this.variant) {
            // Each branch only launches, so invoke returns without waiting for the coroutine.
            0 -> coroutineScope.launch {
                RefreshPaymentStateCoroutine(sheetState).run()
            }
            1 -> coroutineScope.launch {
                PaymentLoader(sheetState).run()
            }
            2 -> coroutineScope.launch {
                SheetSettleCoroutine(sheetState).run()
            }
            else -> coroutineScope.launch {
                SheetExpandCoroutine(sheetState).run()
            }
        }
    }
}
