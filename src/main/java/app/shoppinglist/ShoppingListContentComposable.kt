package app.shoppinglist

import h6.h_2
import screen.ShoppingListScreens
import t0.n_2
import t0.r_2
import theme.Themes

class ShoppingListContentComposable(
    private val owner: ShoppingListHost,
    private val kind: Int
) : (n_2, Int) -> Unit {
    override fun invoke(composer: n_2, changed: Int) = render(composer, changed)

    fun render(composer: n_2, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0xb) == 2) {
            // Skipping needs both the change bits and the composer's own check.
            val composerImpl = composer as r_2
            if (composerImpl.D()) {
                composerImpl.R()
                return
            }
        }
        // Kind 1 wraps a kind 0 instance in AppTheme, so the screen renders inside the theme.
        when (kind) {
            // The screen gets a kind 0 provider, whose call closes the host.
            0 -> ShoppingListScreens.ShoppingListScreen(owner.viewModel, ViewModelFactoryProvider(owner, 0), composer, 8)
            else -> Themes.AppTheme(
                false,
                h_2.n(composer, -562164033, ShoppingListContentComposable(owner, 0)),
                composer,
                48,
                1
            )
        }
    }
}
