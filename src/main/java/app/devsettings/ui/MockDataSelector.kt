/*
 * filterMockedData turns the chosen radio into its group's only possibly-true key, and updateMocks
 * persists that group beside the other group's map. KIND_WALLET edits the digital-wallet group,
 * and any other kind edits the order-history group.
 */
package app.devsettings.ui

import androidx.compose.runtime.MutableState
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity

/**
 * Called when a mock-data radio is selected. Applies the mock selection and stores the deep link
 * to open next in [target].
 */
internal class MockDataSelector(
    private val activity: DeveloperSettingsActivity,
    private val state: DevSettingsState,
    private val target: MutableState<String>,
    private val kind: Int,
) : Function3<Map<String, Boolean>, String, Boolean, Unit> {
    companion object {
        const val KIND_WALLET = 0
    }

    /**
     * Reorders the callback's arguments into applyMock's order: the key text first, then the map
     * and the flag.
     */
    override fun invoke(mock: Map<String, Boolean>, text: String, flag: Boolean) =
        applyMock(text, mock, flag)

    private fun applyMock(text: String, mock: Map<String, Boolean>, flag: Boolean) {
        when (kind) {
            KIND_WALLET -> {
                // The cast throws if the captured state is not Success, and the untouched group
                // comes from this construction-time snapshot rather than from the latest
                // view-model state.
                val success = state as Success
                activity.viewModel.updateMocks(
                    success.mockedOrderHistory,
                    activity.viewModel.filterMockedData(text, mock, flag),
                )
                target.value = activity.walletDeepLink
            }
            else -> {
                val success = state as Success
                // Example: key orderDetailsApiMockCancelled with flag true on
                // {orderHistoryApiMock=true, orderDetailsApiMockCancelled=false} gives
                // {orderHistoryApiMock=false, orderDetailsApiMockCancelled=true}.
                val filtered = activity.viewModel.filterMockedData(text, mock, flag)
                activity.viewModel.updateMocks(filtered, success.mockedDigitalWallet)

                // Selecting orderDetailsApiMockDelivered opens the order-delivered link, and
                // selecting orderHistoryApiMock falls through to the plain order-history link;
                // clearing any radio (flag false) opens the wallet link instead.
                target.value = if (flag) {
                    when (text) {
                        "orderDetailsApiMockPickingStarted" -> "exampleshop://orderHistory/picking-started"
                        "orderDetailsApiMockCollected" -> "exampleshop://orderHistory/order-collected"
                        "orderDetailsApiMockConfirmed" -> "exampleshop://orderHistory/order-confirmed"
                        "orderDetailsApiMockDelivered" -> "exampleshop://orderHistory/order-delivered"
                        "orderDetailsApiMockCancelled" -> "exampleshop://orderHistory/order-cancelled"
                        else -> "exampleshop://orderHistory"
                    }
                } else {
                    activity.walletDeepLink
                }
            }
        }
    }
}
