package cart

import analytics.Event2
import app.flow.AddressData
import app.flow.LoadingState2
import app.flow.Success
import app.flow.ThrowableErrorState
import app.mapper.CartMapper
import app.model.Article
import app.model.Cart
import app.model.CartItem
import app.model.DistributionType
import digital.riag.appsolution.models.ecom.response.AppCartDTO
import errors.ApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import result.Failure
import result.Result2

/**
 * The cart every screen reads, app-wide: it loads the server's cart and sends each change to the
 * server, one at a time, taking the cart the server answers with.
 */
class CartStateHolder(
    private val cartApi: CartApi,
    private val cartMapper: CartMapper,
    private val scope: CoroutineScope,
) {
    /**
     * The cart as the server last sent it: LoadingState2 until the first answer, then Success(cart)
     * or ThrowableErrorState (holding the last cart as its data). A StateFlow always holds a value
     * and skips a value equal to the current one.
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
        cartRefresh
    ) { valueFromShared1, valueFromShared2 -> Pair(valueFromShared1, valueFromShared2) }


    val searchQuery = MutableStateFlow<String?>(null)

    val loadingState = MutableStateFlow<LoadingState>(LoadingState.Idle)

    private val events = MutableSharedFlow<Event2>()
    val eventChannel = events.asSharedFlow()


    val pendingItem = MutableStateFlow<CartItem?>(null)

    /** The service and the address id the cart was last set to (setTimeRangeSelection). */
    val lastSelection = MutableStateFlow<Pair<String?, String?>>(Pair(null, null))

    /** Whether the cart shows its vouchers opened out (extendVoucher). */
    val vouchersExtended = MutableStateFlow(false)

    /** The line items the cart screen reports in view (setFieldOfView). */
    val itemsInView = MutableStateFlow<Set<String>>(emptySet())


    /**
     * The cart state; the screens that need a loaded cart read Success(cart) from it.
     */
    val loadingFlow: Flow<AddressData> = cartState


    val errorFlow: Flow<AddressData> = cartState

    private val changes = Mutex()


    /** The id of the cart last loaded, or null before the first load. */
    fun currentCartId(): String? = currentCart()?.id

    /** How the current cart is to reach the customer: as its address says, else delivered. */
    fun fetchDistributionType(): DistributionType = currentCart()?.distributionAddress?.distributionType ?: DistributionType.DELIVERY

    private fun currentCart(): Cart? = cartOf(cartState.value)

    /** The cart a state of [cartState] holds: the loaded one, or the one kept beside an error. */
    fun cartOf(state: AddressData): Cart? = when (state) {
        is Success<*> -> state.data as Cart?
        is ThrowableErrorState -> state.data as Cart?
        else -> null
    }

    /** Loads the server's cart again. */
    fun updateCartAsync() {
        scope.launch { change { cartApi.getCart() } }
    }

    /**
     * The service (delivery or click and collect) and address the user chose: the cart follows
     * them.
     */
    fun setTimeRangeSelection(service: String, addressId: String) {
        lastSelection.value = Pair(service, addressId)
        scope.launch { change { cartApi.setService(CartServiceRequest(service, addressId)) } }
    }

    /** Takes a cart that another call (checkout, store or time slot) got back from the server. */
    fun requireCart(cart: Cart) {
        cartState.value = Success(cart)
    }

    /**
     * Raises, lowers or removes the article's line: the new quantity is worked out from the cart
     * as it stands when the change is sent (steps of quantityStepSize, at least minQuantity, below
     * that the line goes). The event is sent once the server took the change; the job ends then.
     */
    fun updateArticleQuantity(article: Article, quantityUpdate: QuantityUpdate, bundle: Event2?): Job =
        scope.launch {
            val changed = change {
                val current = currentCart()?.sections.orEmpty()
                    .flatMap { it.categories }.flatMap { it.items }
                    .firstOrNull { it.product.sku == article.sku }?.quantity?.toInt() ?: 0
                val quantity = when (quantityUpdate) {
                    QuantityUpdate.Increase ->
                        if (current == 0) maxOf(article.minQuantity, article.quantityStepSize) else current + article.quantityStepSize
                    QuantityUpdate.Decrease ->
                        (current - article.quantityStepSize).let { if (it < article.minQuantity) 0 else it }
                    QuantityUpdate.Delete -> 0
                }
                cartApi.setQuantity(CartItemRequest(article.sku, quantity))
            }
            if (changed && bundle != null) events.emit(bundle)
        }

    fun addVoucher(code: String) {
        scope.launch { change { cartApi.addVoucher(CartVoucherRequest(code)) } }
    }

    fun invalidateVoucher(id: String) {
        scope.launch { change { cartApi.removeVoucher(CartVoucherRequest(id)) } }
    }

    fun extendVoucher(extended: Boolean) {
        vouchersExtended.value = extended
    }

    fun setFieldOfView(inView: Boolean, lineItemId: String) {
        itemsInView.value = if (inView) itemsInView.value + lineItemId else itemsInView.value - lineItemId
    }

    /** Sends one call to the server and takes the cart it answers with; true when it did. */
    private suspend fun change(call: suspend () -> Result2<ApiError, AppCartDTO>): Boolean = changes.withLock {
        loadingState.value = LoadingState.LOADING
        val result = call()
        cartState.value = when (result) {
            is result.Success -> Success(cartMapper.toCart(result.value))
            is Failure -> ThrowableErrorState(result.error, result.error.message, currentCart())
        }
        loadingState.value = LoadingState.Idle
        result is result.Success
    }
}
