/*
 * Joins the cart's error flow with a local updating flag into one UI state, and exposes a shared
 * flow that carries refresh signals to the fragment.
 */
package cynetix

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import cart.CartStateHolder
import app.util.ComposeUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine

class CyneTixViewModel(
    val cartManager: CartStateHolder,
    app: Application
) : AndroidViewModel(app) {
    /**
     * Raised by CartRefreshLambda while deletions run, and fed into uiState.
     */
    val updating = MutableStateFlow(false)
    val events = MutableSharedFlow<CartRefreshSignal>()
    val eventFlow: SharedFlow<CartRefreshSignal> = events.asSharedFlow()
    val isTablet: Boolean = ComposeUtils.isTablet(app.baseContext)
    /**
     * Emits again on each change of either source, yielding Success, ThrowableErrorState or
     * LoadingState2 from UiStateMapper.
     */
    val uiState: Flow<Any> = combine(
        cartManager.errorFlow,
        updating,
        UiStateMapper(this)
    )
}
