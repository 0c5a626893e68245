/*
 * Composable lambda that shows the digital wallet mock settings for kind 0 and the general mock
 * settings otherwise, both editing params through block.
 */
package developer.settings

import androidx.compose.runtime.Composable
import common.MockSettings
import wallet.DigitalWalletMockSettings

class ComposableLambda(
    private val params: MutableMap<String, Boolean>,
    private val block: (MutableMap<String, Boolean>, String, Boolean) -> Unit,
    private val kind: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = when (kind) {
        0 -> DigitalWalletMockSettings(itemMocks = params, setValue = block)
        else -> MockSettings(itemMocks = params, setValue = block)
    }
}
