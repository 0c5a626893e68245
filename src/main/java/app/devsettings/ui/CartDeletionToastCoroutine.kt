/*
 * Shows the developer settings cart deletion outcome as a toast when invoked in a coroutine scope,
 * after first reading the activity's cart manager.
 */
package app.devsettings.ui

import android.widget.Toast
import at.billa.international.czech.R
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import errors.WrappedThrowableException
import kotlinx.coroutines.CoroutineScope
import result.Failure
import result.Success

class CartDeletionToastCoroutine(@JvmField val activity: DeveloperSettingsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Fails if the cart manager was never injected
        activity.cartManager
        val result: Any = Failure(WrappedThrowableException(RuntimeException("Cart not available in this flavour")))
        // Here result is always the Failure built above, so this check fails and the else branch
        // shows the failed text for Toast.LENGTH_LONG.
        if (result is Success<*>) {
            Toast.makeText(activity, R.string.developer_settings_cart_deletion_succeeded, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, R.string.developer_settings_cart_deletion_failed, Toast.LENGTH_LONG).show()
        }
    }
}
