/*
 * Exposes the Compose content page screen as a classic Android view so that view-based code can
 * drive it. Each input of ContentPageScreen, whether data or callback, lives in its own Compose
 * state holder. A setter writes the holder, and because Content reads every holder's value, the
 * write makes Compose recompose the screen with the new input. Setters can be called before the
 * first composition, and the stored values are read once it runs.
 */
package digital.riag.appsolution.contentpage.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.content.ContentItem
import kotlinx.coroutines.CoroutineScope
import app.model.Article
import app.theme.AppTheme
import cart.QuantityUpdate

/**
 * The generated two-argument constructor lets the view be inflated from XML, while the screen
 * itself is built in Content and not here.
 */
class ContentPageSuccessScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    /**
     * Both are assigned only inside Content, so reading them before the view has composed once
     * throws. remember keeps the same instances across recompositions, but a new composition after
     * disposal creates fresh ones.
     */
    lateinit var listState: LazyListState
    lateinit var coroutineScope: CoroutineScope


    /**
     * The defaults are an empty item list, false flags and no-op callbacks, so the screen shows
     * nothing and ignores taps until the matching setter has been called.
     */
    private val contentPageItemsState = mutableStateOf(emptyList<ContentItem>())
    private val refreshingState = mutableStateOf(false)
    private val categoryState = mutableStateOf(false)
    private val shoppingCartEnabledState = mutableStateOf(false)
    private val hideMenuState = mutableStateOf(false)
    /**
     * Callbacks are held in state too, so swapping a lambda after composition makes the screen use
     * the new one at the next recomposition.
     */
    private val onLogoutState = mutableStateOf<() -> Unit>({})
    private val updateShoppingListQuantityState = mutableStateOf<(Article, QuantityUpdate) -> Unit>({ _, _ -> })
    private val updateCartQuantityState = mutableStateOf<(Article, QuantityUpdate) -> Unit>({ _, _ -> })
    private val voucherUpdateState = mutableStateOf<(Boolean, String) -> Unit>({ _, _ -> })
    private val showSnackBarState = mutableStateOf<(String) -> Unit>({})
    private val onServiceBannerServiceClickedState = mutableStateOf<() -> Unit>({})
    private val onServiceBannerTimeslotClickedState = mutableStateOf<() -> Unit>({})
    private val resetCodeVoucherStateState = mutableStateOf<() -> Unit>({})
    private val onAddCodeVoucherClickedState = mutableStateOf<(String) -> Unit>({})
    private val onPullRefreshState = mutableStateOf<() -> Unit>({})
    private val onFavoriteClickedState = mutableStateOf<(String, Boolean) -> Unit>({ _, _ -> })
    private val accessibilityEnabledState = mutableStateOf(false)


    /**
     * The default strategy disposes the composition when the view is detached from its window,
     * which also drops the remembered list state and with it the scroll position.
     */
    init {
        setViewCompositionStrategy(ViewCompositionStrategy.Default)
    }

    @Composable
    override fun Content() {
        // This is reassigned on every recomposition, yet rememberLazyListState returns the same
        // object while this composition lives, so code holding the field sees one stable state.
        listState = rememberLazyListState()
        coroutineScope = rememberCoroutineScope()

        // Each argument reads a state holder's value here, during composition, which is what
        // subscribes the screen to later setter calls.
        AppTheme {
            ContentPageScreen(
                coroutineScope = coroutineScope,
                listState = listState,
                onPullRefresh = onPullRefreshState.value,
                onLogout = onLogoutState.value,
                contentPageItems = contentPageItemsState.value,
                refreshing = refreshingState.value,
                shoppingCartEnabled = shoppingCartEnabledState.value,
                category = categoryState.value,
                updateShoppingListQuantity = updateShoppingListQuantityState.value,
                updateCartQuantity = updateCartQuantityState.value,
                voucherUpdate = voucherUpdateState.value,
                showSnackBar = showSnackBarState.value,
                onServiceBannerServiceClicked = onServiceBannerServiceClickedState.value,
                onServiceBannerTimeslotClicked = onServiceBannerTimeslotClickedState.value,
                resetCodeVoucherState = resetCodeVoucherStateState.value,
                onAddCodeVoucherClicked = onAddCodeVoucherClickedState.value,
                onFavoriteClicked = onFavoriteClickedState.value,
                accessibilityEnabled = accessibilityEnabledState.value,
                hideMenu = hideMenuState.value
            )
        }

    }

    /**
     * Each getter returns the value last set, or the default, and the callback getters hand back
     * the stored lambda itself.
     */
    fun getContentPageItems(): List<ContentItem> = contentPageItemsState.value

    /**
     * Setting a list equal to the current one does not recompose, since mutableStateOf compares
     * with structural equality by default.
     */
    fun setContentPageItems(value: List<ContentItem>) {
        contentPageItemsState.value = value
    }

    fun getHideMenu(): Boolean = hideMenuState.value

    fun setHideMenu(value: Boolean) {
        hideMenuState.value = value
    }

    fun getOnLogout(): () -> Unit = onLogoutState.value

    fun setOnLogout(value: () -> Unit) {
        onLogoutState.value = value
    }

    fun getOnPullRefresh(): () -> Unit = onPullRefreshState.value

    fun setOnPullRefresh(value: () -> Unit) {
        onPullRefreshState.value = value
    }

    fun getOnServiceBannerServiceClicked(): () -> Unit = onServiceBannerServiceClickedState.value

    fun setOnServiceBannerServiceClicked(value: () -> Unit) {
        onServiceBannerServiceClickedState.value = value
    }

    fun getOnServiceBannerTimeslotClicked(): () -> Unit = onServiceBannerTimeslotClickedState.value

    fun setOnServiceBannerTimeslotClicked(value: () -> Unit) {
        onServiceBannerTimeslotClickedState.value = value
    }

    fun getResetCodeVoucherState(): () -> Unit = resetCodeVoucherStateState.value

    fun setResetCodeVoucherState(value: () -> Unit) {
        resetCodeVoucherStateState.value = value
    }

    fun getShoppingCartEnabled(): Boolean = shoppingCartEnabledState.value

    fun setShoppingCartEnabled(value: Boolean) {
        shoppingCartEnabledState.value = value
    }

    fun getShowSnackBar(): (String) -> Unit = showSnackBarState.value

    fun setShowSnackBar(value: (String) -> Unit) {
        showSnackBarState.value = value
    }

    fun getUpdateCartQuantity(): (Article, QuantityUpdate) -> Unit = updateCartQuantityState.value

    fun setUpdateCartQuantity(value: (Article, QuantityUpdate) -> Unit) {
        updateCartQuantityState.value = value
    }

    fun getUpdateShoppingListQuantity(): (Article, QuantityUpdate) -> Unit = updateShoppingListQuantityState.value

    fun setUpdateShoppingListQuantity(value: (Article, QuantityUpdate) -> Unit) {
        updateShoppingListQuantityState.value = value
    }

    fun getVoucherUpdate(): (Boolean, String) -> Unit = voucherUpdateState.value

    fun setVoucherUpdate(value: (Boolean, String) -> Unit) {
        voucherUpdateState.value = value
    }

    /**
     * The category, refreshing and accessibility flags have setters but no getters, and they reach
     * the screen only through Content.
     */
    fun setCategory(value: Boolean) {
        categoryState.value = value
    }

    fun setRefreshing(value: Boolean) {
        refreshingState.value = value
    }

    fun setAccessibilityEnabled(value: Boolean) {
        accessibilityEnabledState.value = value
    }

    fun getOnAddCodeVoucherClicked(): (String) -> Unit = onAddCodeVoucherClickedState.value

    fun setOnAddCodeVoucherClicked(value: (String) -> Unit) {
        onAddCodeVoucherClickedState.value = value
    }

    fun getOnFavoriteClicked(): (String, Boolean) -> Unit = onFavoriteClickedState.value

    fun setOnFavoriteClicked(value: (String, Boolean) -> Unit) {
        onFavoriteClickedState.value = value
    }
}
