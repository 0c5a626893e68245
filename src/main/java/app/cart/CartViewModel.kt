/*
 * Holds the cart screen's state: a state flow starting at CartInitial, an event stream, and
 * pending-action and sync-job fields that CartFragment drives. An init task is launched once for
 * each view model. cartFlow and eventFlow expose the same flows read-only.
 */
package app.cart

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import account.AccountManager
import app.util.ComposeUtils
import cart.CartStateHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CartViewModel(val accountManager: AccountManager, cartManager: CartStateHolder, app: Application) : AndroidViewModel(app) {
    val cartManager = cartManager
    var syncJob: Job? = null
    var syncing = false
    val isTablet = ComposeUtils.isTablet(app.baseContext)

    val cartState = MutableStateFlow<CartState>(CartInitial)
    val cartFlow: StateFlow<CartState> = cartState

    /**
     * It has no replay, so events emitted while no collector is active are lost.
     */
    val events = MutableSharedFlow<Any>()
    val eventFlow: SharedFlow<Any> = events

    val pendingAction = MutableStateFlow<Any?>(null)

    init {
        viewModelScope.launch(block = CartInitTask(this))
    }
}
