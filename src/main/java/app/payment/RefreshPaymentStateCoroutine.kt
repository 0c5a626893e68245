/*
 * Suspends on c() of the shared sheet state object and does nothing else.
 */
package app.payment

import app.ui.lambdas5.h5_2

class RefreshPaymentStateCoroutine(
    private val sheetState: h5_2
) {

    suspend fun run() {
        sheetState.c()
    }
}
