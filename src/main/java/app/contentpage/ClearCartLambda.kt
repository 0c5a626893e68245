package app.contentpage

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Puts the voucher [voucherId] into the cart ([add]) or takes it out again. */
class ClearCartLambda(
    private val viewModel: VoucherViewModel,
    private val voucherId: String,
    continuation: Continuation<Unit>?,
    private val add: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (add) viewModel.cartManager.addVoucher(voucherId) else viewModel.cartManager.invalidateVoucher(voucherId)
    }
}
