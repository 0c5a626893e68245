/*
 * Suspends until the sheet state's settle call returns.
 */
package digitalwallet2

import app.ui.lambdas5.PaymentDataSource

class SheetSettleCoroutine(
    val sheetState: PaymentDataSource
) {
    suspend fun run() {
        sheetState.settle()
    }
}
