/*
 * Builds the cart screen's Compose content. Index 1 wraps index 0 in AppTheme, and index 0 reads
 * the current cart state and passes it with a set of callbacks to CartComposables. Each callback
 * captures the fragment, so user actions inside the screen end up in the fragment's view model.
 */
package app.cart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.platform.ComposeView
import app.article.ArticleNavigationLambda
import app.theme.AppTheme
import app.ui.cart.CartComposables
import app.ui.compose

class CartComposeLambda(val fragment: CartFragment, val composeView: ComposeView, val index: Int) :
  (Composer, Int) -> Unit {
  override fun invoke(c: Composer, changed: Int) {
    when(index) {
      0 -> {
        // The body is skipped only when changed masked with 11 equals 2 and the composer reports
        // that it may skip. Otherwise it recomposes.
        if ((changed and 11) != 2 || !c.skipping) {
          with(fragment) {
            // Argument order decides behaviour: CartActionLambda 1 and 2 invalidate and add
            // vouchers, 6 extends one and 0 shows a message, while CartFragmentAction 0 launches
            // CartSyncLambda and 1 refreshes the cart.
            c.compose(0) { CartComposables(
              viewModel.cartFlow.collectAsState().value as CartState,
              viewModel.isTablet,
              CartItemUpdateLambda(this@CartComposeLambda.fragment, 0),
              ArticleNavigationLambda(composeView, 2),
              CartActionLambda(this@CartComposeLambda.fragment, 1),
              CartActionLambda(this@CartComposeLambda.fragment, 2),
              CartActionLambda(this@CartComposeLambda.fragment, 3),
              CartActionLambda(this@CartComposeLambda.fragment, 4),
              CartActionLambda(this@CartComposeLambda.fragment, 5),
              CartItemUpdateLambda(this@CartComposeLambda.fragment, 1),
              CartActionLambda(this@CartComposeLambda.fragment, 6),
              CartFragmentAction(this@CartComposeLambda.fragment, 0),
              CartActionLambda(this@CartComposeLambda.fragment, 0),
              CartFragmentAction(this@CartComposeLambda.fragment, 1),
            ) }
          }
        } else {
          c.skipToGroupEnd()
        }
      }
      else -> {
        if ((changed and 11) != 2 || !c.skipping) {
          c.compose(48) { AppTheme(
            false,
            rememberComposableLambda(376131143, true, CartComposeLambda(this@CartComposeLambda.fragment, this@CartComposeLambda.composeView, 0)) as @Composable () -> Unit,
          ) }
        } else {
          c.skipToGroupEnd()
        }
      }
    }
  }
}
