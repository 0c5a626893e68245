/*
 * Loads the customer from the service and publishes its loading, success or error state through a
 * state flow. refreshCustomer starts the load on the application scope and returns at once, while
 * getAndUpdateCustomer runs it in the caller's coroutine. Every load first resets the state to
 * loading.
 */
package app.config

import app.auth2.CustomerService
import app.customer.Customer
import app.extensions.toCustomer
import app.flow.AddressData
import app.flow.LoadingState2
import app.flow.Success
import app.flow.ThrowableErrorState
import result.Failure as ApiFailure
import result.Success as ApiSuccess
import app.usecase.SaveUserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CustomerRepository(
        private val customerApi: CustomerService,
        private val applicationScope: CoroutineScope,
        private val saveUserData: SaveUserData
) {

    /**
     * Starts in the loading state; readOnlyStateFlow exposes the same state without write access.
     */
    val stateFlow: MutableStateFlow<AddressData> = MutableStateFlow(LoadingState2())
    val readOnlyStateFlow = stateFlow.asStateFlow()

    fun refreshCustomer(forceRefresh: Boolean) {
        applicationScope.launch { getAndUpdateCustomer(forceRefresh) }
    }

    /**
     * Loads the customer in the caller's coroutine; the app's start waits for it.
     */
    suspend fun getAndUpdateCustomer(forceRefresh: Boolean = false) {
        stateFlow.value = LoadingState2()
        when (val result = customerApi.fetchCustomer(forceRefresh)) {
            is ApiSuccess -> {
                val dto = result.value
                // User data is saved before Success is emitted, so saveUserData has already run
                // when collectors see the new customer.
                saveUserData(dto, null)
                stateFlow.value = Success(dto.toCustomer())
            }
            is ApiFailure -> stateFlow.value = ThrowableErrorState(result.error)
        }
    }
}
