package cart

import analytics.Event2
import app.flow.AddressData
import app.flow.LoadingState2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine

class CartStateHolder {
    /**
     * The cart as the server last sent it: LoadingState2 until the first answer, then Success(cart)
     * or ThrowableErrorState. A StateFlow always holds a value and skips a value equal to the
     * current one.
     */
    val cartState = MutableStateFlow<AddressData>(LoadingState2())
    val cartRefresh = MutableStateFlow<AddressData>(LoadingState2())

    val selectedCategory = MutableStateFlow<String?>(null)

    /**
     * combine waits until both flows have a value; both start filled, so the first collection
     * emits a pair at once.
     */
    val cartSummary = combine(
        cartState,
        MutableStateFlow<AddressData>(LoadingState2())
    ) { valueFromShared1, valueFromShared2 -> Pair(valueFromShared1, valueFromShared2) }


    val searchQuery = MutableStateFlow<String?>(null)

    val loadingState = MutableStateFlow<LoadingState>(LoadingState.Idle)

    private val events = MutableSharedFlow<Event2>()
    val eventChannel = events.asSharedFlow()


    /** The service and the address id the cart was last set to (setTimeRangeSelection). */
    val lastSelection = MutableStateFlow<Pair<String?, String?>>(Pair(null, null))


    /**
     * The cart state; the screens that need a loaded cart read Success(cart) from it.
     */
    val loadingFlow: Flow<AddressData> = cartState


    val errorFlow: Flow<AddressData> = cartState


    /**
     * The service (delivery or click and collect) and address the user chose: the cart follows
     * them.
     */
    fun setTimeRangeSelection(service: String, addressId: String) {
        lastSelection.value = Pair(service, addressId)
    }

}
