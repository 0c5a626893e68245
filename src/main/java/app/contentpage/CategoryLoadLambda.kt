/*
 * Loads the content for one category key through the view model's repository and sends each
 * successful result to VoucherViewModel.processItems, while failures are written to vm.stateFlow
 * as ErrorState2. A local load function picks one of three repository calls by key, and the fetch
 * policy it receives controls where the data comes from. With forceRefresh, only one network load
 * runs. Otherwise a cached load runs first and a network load follows. A network error after a
 * successful cached load is ignored.
 */
package app.contentpage

import app.model.Cart
import app.model.CartAddress
import cart.LoadingState
import fetch.FetchPolicy
import result.Failure
import result.Success
import errors.NetworkError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Implements suspend (CoroutineScope) -> Unit, so an instance can be passed wherever a block of
 * that type is expected; invoke never uses the scope argument.
 */
class CategoryLoadLambda(
    private val viewModel: VoucherViewModel,
    private val categoryKey: String,
    private val forceRefresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call runs one load cycle; every path ends in processItems or a stateFlow write, except
     * a network error after cached success.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = this.viewModel
        val key = categoryKey

        // Loads the category content for the given source; only the generic endpoint takes the cart context.
        suspend fun load(kind: FetchPolicy) = when {
            // Keys are matched exactly; the loyalty branch passes the key on to the repository,
            // the article branch does not.
            key == "articleCategories" ->
                vm.repo.loadArticleCategories(kind)

            key == "loyalty_card" ->
                vm.repo.loadLoyaltyCard(key, kind)

            else -> {
                val cartManager = vm.cartManager
                // The store of the cart's delivery address; a cart not loaded yet sends a null
                // storeId.
                val store = ((cartManager.cartState.value as? app.flow.Success<*>)?.data as? Cart)?.distributionAddress
                val loadedInfo: CartAddress? = null

                val storeId = store?.storeId
                val academicDegree = loadedInfo?.academicDegree
                val salutation = loadedInfo?.salutation
                val firstName = loadedInfo?.firstName
                val lastName = loadedInfo?.lastName
                val streetName = loadedInfo?.streetName
                val streetNumber = loadedInfo?.streetNumber
                val cityName = loadedInfo?.city
                val longitude = loadedInfo?.coordinates?.lng
                val latitude = loadedInfo?.coordinates?.lat
                val note: String? = null

                // Tells the backend whether the cart is currently busy
                val currentState = cartManager.loadingState.value
                // Any state other than Idle counts as busy.
                val isLoading = currentState != LoadingState.Idle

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
            // A forced refresh skips the cache: any failure here, a NetworkError included, is
            // reported.
            when (val loadResult = load(FetchPolicy.NETWORK_ONLY)) {
                is Success -> VoucherViewModel.processItems(loadResult.value, vm)
                is Failure -> vm.stateFlow.value = ErrorState2(loadResult.error)
            }
            return
        }

        // Show cached content first, then refresh from the remote source
        val skipRemote = false
        // A failed cache read is not reported; the network load below decides the outcome.
        when (val cachedResult = load(FetchPolicy.CACHE_FIRST)) {
            is Success -> {
                VoucherViewModel.processItems(cachedResult.value, vm)
                if (skipRemote) {
                    return
                }
                // On success, processItems runs a second time, now with network data.
                when (val remoteResult = load(FetchPolicy.NETWORK_ONLY)) {
                    is Success -> VoucherViewModel.processItems(remoteResult.value, vm)
                    is Failure -> {
                        // Cached content is already shown, so network errors are not reported
                        if (remoteResult.error is NetworkError) {
                            return
                        }
                        // Other failures still reach stateFlow, even though the cached items were
                        // already processed.
                        vm.stateFlow.value = ErrorState2(remoteResult.error)
                    }
                }
            }
            is Failure -> {
                // With no cached items processed, every network failure is reported, a
                // NetworkError included.
                when (val remoteResult = load(FetchPolicy.NETWORK_ONLY)) {
                    is Success -> VoucherViewModel.processItems(remoteResult.value, vm)
                    is Failure -> vm.stateFlow.value = ErrorState2(remoteResult.error)
                }
            }
        }
    }
}
