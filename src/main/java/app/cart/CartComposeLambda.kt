package app.cart

import androidx.compose.ui.platform.ComposeView
import app.article.ArticleNavigationLambda
import app.theme.AppTheme
import app.ui.cart.CartComposables
import app.util.ComposeUtils
import h6.h_2
import t0.n_2
import t0.r_2

class CartComposeLambda(val fragment: CartFragment, val composeView: ComposeView, val index: Int) :
  (n_2, Int) -> Unit {
  /**
   * Index 0 renders the cart. Any other index wraps an index-0 instance in AppTheme.
   */
  override fun invoke(c: n_2, changed: Int) {
    when(index) {
      0 -> {
        // Skips through R() only when the flags report no change and the composer allows skipping.
        if ((changed and 11) != 2 || !(c as r_2).D()) {
          with(fragment) {
            // Arguments are positional. Action indexes: 0 show message, 1 invalidate voucher, 2
            // add voucher, 3 voucher, 4 code voucher, 5 link, 6 extend.
            CartComposables(
              ComposeUtils.collectAsState(viewModel.cartFlow, c).value as CartState,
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
              c,
              0,
              0
            )
          }
        } else {
          (c as r_2).R()
        }
      }
      else -> {
        if ((changed and 11) != 2 || !(c as r_2).D()) {
          AppTheme(
            false,
            h_2.n(c, 376131143, CartComposeLambda(this@CartComposeLambda.fragment, this@CartComposeLambda.composeView, 0)),
            c, 48, 1
          )
        } else {
          (c as r_2).R()
        }
      }
    }
  }
}
