/*
 * Suspending block that asks the view model's customer repository to refresh the customer, passing
 * forceRefresh through.
 */
package app.styles

import kotlinx.coroutines.CoroutineScope

class ConditionalSuspendAction(
    private val repository: DeliveryAddressViewModel,
    private val forceRefresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        repository.customerRepo.refreshCustomer(forceRefresh)
    }
}
