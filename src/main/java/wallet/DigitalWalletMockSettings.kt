package wallet

import androidx.compose.runtime.Composable
import common.MockSettingsList

/**
 * The digital wallet's mock answers, one radio each (MockFlagLambda kinds 0 to 4); [setValue]
 * gets the map, the chosen key and its new value.
 */
@Composable
fun DigitalWalletMockSettings(
    itemMocks: MutableMap<String, Boolean>,
    setValue: (MutableMap<String, Boolean>, String, Boolean) -> Unit
) {
    MockSettingsList(
        listOf(
            "digitalWalletApiMockFullInfo", "digitalWalletApiMockEmptyInfo", "digitalWalletApiMockNoGiftCards",
            "digitalWalletApiMockPaymentProcess", "digitalWalletApiMockHighAmount",
        ),
        0, itemMocks, setValue
    )
}
