/*
 * Renders an error view with a retry action. Kind 0 calls Cart.ErrorDetails and any other kind
 * calls OneTrustUiUtils.ErrorMessage. Both get the same captured modifier, error, retry callback
 * and flags, plus the caller's composer.
 */
package app.ui.lambdas4

import androidx.compose.runtime.Composer
import app.auth2.OneTrustUiUtils
import app.cart.Cart
import app.ui.utils.ComposeUtils
import app.ui.modifier.p_2

class ErrorContentLambda(
    val modifier: p_2,
    val error: Throwable,
    val onRetry: () -> Unit,
    val changed: Int,
    val defaultFlags: Int,
    val kind: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        when (kind) {
            0 -> Cart.ErrorDetails(modifier, error, onRetry, p1, ComposeUtils.changedFlags(changed or 1), defaultFlags)
            else -> OneTrustUiUtils.ErrorMessage(modifier, error, onRetry, p1, ComposeUtils.changedFlags(changed or 1), defaultFlags)
        }
    }
}
