package app.contentpage

import account.AccountManager
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.LogoutService
import app.content.ContentPage
import app.flow.NetworkStatusFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import usecase.DeleteUserDataUseCase
import voucher.VoucherApi

/**
 * The content page screen's view model (CategoryLoadLambda names it CartViewModel): the page of
 * [request] in [stateFlow], the code voucher input in [uiState] and one-off messages in
 * [eventChannel]. The page reloads when the login state changes and when the network comes back
 * after a network error.
 */
class VoucherViewModel(
    val repo: VoucherApi,
    val api: LogoutService,
    val accountManager: AccountManager,
    val networkState: NetworkStatusFlow,
    val deleteUserDataUseCase: DeleteUserDataUseCase,
    application: Application,
) : AndroidViewModel(application) {

    val stateFlow = MutableStateFlow<BaseState>(DefaultState.INSTANCE)

    val uiState = MutableStateFlow<CodeVoucherState>(IdleState.INSTANCE)

    val eventChannel = MutableSharedFlow<SnackbarEvent>(extraBufferCapacity = 1)

    /** The codename of the page shown. */
    var request: String = ""

    val codename: String get() = request

    val isShoppingCartEnabled: Boolean = application.resources.getBoolean(at.billa.international.czech.R.bool.cart_enabled)

    /** Large fonts: the modules lay out for accessibility. */
    val isLargeScreen: Boolean get() = getApplication<Application>().resources.configuration.fontScale >= 1.3f

    init {
        viewModelScope.launch { ShoppingCartCollector(this@VoucherViewModel).collect() }
        viewModelScope.launch { LaunchedStateCollector(this@VoucherViewModel) }
    }

    /**
     * Shows the page [code]: with [forceRefresh] it loads it from the network now (keeping the page
     * on screen while [refreshing], else showing the loading state); without, the next
     * getContentPage loads it.
     */
    fun applyCode(code: String, forceRefresh: Boolean, refreshing: Boolean = false) {
        request = code
        if (forceRefresh) {
            if (!refreshing) stateFlow.value = DefaultState.INSTANCE
            viewModelScope.launch { CategoryLoadLambda(this@VoucherViewModel, code, true).invoke(this) }
        }
    }

    /** Loads the page of [request]: the cached page first, then the network's. */
    fun getContentPage() {
        val code = request
        viewModelScope.launch { CategoryLoadLambda(this@VoucherViewModel, code, false).invoke(this) }
    }

    fun logout() {
        viewModelScope.launch { ContentPageLogoutCoroutine(this@VoucherViewModel).invoke() }
    }

    companion object {
        /** Shows [page] as the loaded page of [viewModel]. */
        fun processItems(page: ContentPage, viewModel: VoucherViewModel) {
            viewModel.stateFlow.value = SuccessState(page)
        }

    }
}
