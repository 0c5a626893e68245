/*
 * Writes each collected CartState into the view model's cartState value, replacing the previous
 * one.
 */
package app.cart

class SectionCollectorLambda(
    private val viewModel: CartViewModel
) : suspend (CartState) -> Unit {
    override suspend fun invoke(
        state: CartState
    ) {
        viewModel.cartState.value = state
    }
}
