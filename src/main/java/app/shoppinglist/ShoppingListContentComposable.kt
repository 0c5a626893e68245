/*
 * Renders the shopping list fragment's content by kind. Kind 0 draws the list screen with the
 * fragment's view model. Any other kind draws a new kind-0 instance inside AppTheme, so the screen
 * ends up nested in the theme.
 */
package app.shoppinglist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.theme.AppTheme
import app.ui.compose
import screen.ShoppingListScreens

class ShoppingListContentComposable(
    private val owner: ShoppingListFragment,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = render(composer, changed)

    fun render(composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0xb) == 2) {
            val composerImpl = composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                return
            }
        }
        when (kind) {
            // The kind-0 provider closes the fragment when invoked.
            0 -> composer.compose(8) { ShoppingListScreens.ShoppingListScreen(owner.viewModel, ViewModelFactoryProvider(owner, 0)) }
            else -> composer.compose(48) {
                AppTheme(
                    false,
                    { ShoppingListContentComposable(owner, 0)(currentComposer, 0) }
                )
            }
        }
    }
}
