/*
 * Toggle callback that stores its Boolean in the mock flag map under a key chosen by kind, by
 * handing map, key and value to setter.
 */
package developer.settings

class MockFlagLambda(
    private val setter: (MutableMap<String, Boolean>, String, Boolean) -> Unit,
    private val itemMocks: MutableMap<String, Boolean>,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = when (kind) {
        // Kinds 0 to 4 set digital wallet API mock flags.
        0 -> setter(itemMocks, "digitalWalletApiMockFullInfo", value)
        1 -> setter(itemMocks, "digitalWalletApiMockEmptyInfo", value)
        2 -> setter(itemMocks, "digitalWalletApiMockNoGiftCards", value)
        3 -> setter(itemMocks, "digitalWalletApiMockPaymentProcess", value)
        4 -> setter(itemMocks, "digitalWalletApiMockHighAmount", value)
        // Kinds 5 onward set order history and order details mock flags.
        5 -> setter(itemMocks, "orderHistoryApiMock", value)
        6 -> setter(itemMocks, "orderDetailsApiMockConfirmed", value)
        7 -> setter(itemMocks, "orderDetailsApiMockCancelled", value)
        8 -> setter(itemMocks, "orderDetailsApiMockPickingStarted", value)
        // Any kind not matched here, including negative values and values above 9, falls through
        // to the collected key.
        9 -> setter(itemMocks, "orderDetailsApiMockDelivered", value)
        else -> setter(itemMocks, "orderDetailsApiMockCollected", value)
    }
}
