/*
 * Composable lambda object that captures a modifier, view model, color scheme, index and callback,
 * and passes them unchanged to AddAddressContent on each invoke.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composable
import app.ui.addaddress.AddAddressViewModel
import app.ui.cart.AddAddressContent
import app.ui.compose2.ColorScheme
import app.ui.modifier.Modifier

class ContentUpdateLambda(
    val modifier: Modifier,
    val viewModel: AddAddressViewModel,
    val colorScheme: ColorScheme,
    val index: Int,
    val copies: (Any?, Any?, Any?) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AddAddressContent(modifier, viewModel, colorScheme, index, copies)
    }
}
