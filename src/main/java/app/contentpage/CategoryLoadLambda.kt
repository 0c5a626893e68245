package app.contentpage

import cart.CartStateHolder
import app.fetch.CategoryKind
import app.model.CartAddress
import app.result.Failure
import app.result.Success
import errors.NetworkError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Suspend lambda that loads one category. With forceRefresh it reads only the remote source;
 * otherwise it shows cached content first and then the remote result.
 */
class CategoryLoadLambda(
    private val viewModel: CartViewModel,
    private val categoryKey: String,
    private val forceRefresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = this.viewModel
        val key = categoryKey

        // Loads the category content for the given source; only the generic endpoint takes the cart context.
        suspend fun load(kind: CategoryKind) = when {
            key == "articleCategories" ->
                vm.repo.loadArticleCategories(kind)

            key == "loyalty_card" ->
                vm.repo.loadLoyaltyCard(key, kind)

            else -> {
                val cartManager = vm.cartManager
                // Suspends until selectedStore emits at least once. A null store sends a null
                // storeId.
                val store = cartManager.selectedStore.first()
                val loadedInfo: CartAddress? = null

                val storeId = store?.id
                val academicDegree = loadedInfo?.academicDegree
                val salutation = loadedInfo?.salutation
                val firstName = loadedInfo?.firstName
                val lastName = loadedInfo?.lastName
                val streetName = loadedInfo?.streetName
                val streetNumber = loadedInfo?.streetNumber
                val cityName = loadedInfo?.city
                val longitude = loadedInfo?.coordinates?.x
                val latitude = loadedInfo?.coordinates?.y
                val note: String? = null

                // Tells the backend whether the cart is currently busy
                val currentState = cartManager.state.value
                // Any state other than ViewIdle counts as busy.
                val isLoading = currentState != CartStateHolder.ViewIdle

                vm.repo.loadInfo(
                    key,
                    kind,
                    storeId,
                    academicDegree,
                    salutation,
                    firstName,
                    lastName,
                    streetName,
                    streetNumber,
                    cityName,
                    longitude,
                    latitude,
                    note,
                    isLoading,
                )
            }
        }

        if (forceRefresh) {
            when (val loadResult = load(CategoryKind.REMOTE)) {
                is Success -> CartViewModel.processItems(loadResult.value, vm)
                is Failure -> vm.uiState.value = ErrorState(loadResult.error)
            }
            // Stops a forced refresh from also running the cached-then-remote path. Every remote
            // failure here is reported, network errors included.
            return
        }

        // Show cached content first, then refresh from the remote source
        val skipRemote = false
        when (val cachedResult = load(CategoryKind.CACHED)) {
            is Success -> {
                // Cached items are processed before the remote call, so a successful remote load
                // replaces them.
                CartViewModel.processItems(cachedResult.value, vm)
                if (skipRemote) {
                    return
                }
                when (val remoteResult = load(CategoryKind.REMOTE)) {
                    is Success -> CartViewModel.processItems(remoteResult.value, vm)
                    is Failure -> {
                        // Cached content is already shown, so network errors are not reported
                        if (remoteResult.error is NetworkError) {
                            return
                        }
                        vm.uiState.value = ErrorState(remoteResult.error)
                    }
                }
            }
            is Failure -> {
                // Nothing is shown yet when the cache fails, so every remote error is reported,
                // network errors included.
                when (val remoteResult = load(CategoryKind.REMOTE)) {
                    is Success -> CartViewModel.processItems(remoteResult.value, vm)
                    is Failure -> vm.uiState.value = ErrorState(remoteResult.error)
                }
            }
        }
    }
}
