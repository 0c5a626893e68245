/*
 * Opens the screens the article detail can lead to, choosing by `kind`. Kind 0 opens a fullscreen
 * image viewer for an image URL. Kind 1 navigates to the add-address destination, passing a
 * billing address type and an optional previous address. Any other kind opens another article's
 * detail activity. Both activities are launched by class name within this app's package, after
 * their intent is configured.
 */
package app.article

import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import digital.riag.appsolution.models.request.checkout.Address
import app.article.ui.ArticleIntentConfigurer
import app.common.StoreConfig
import app.model.AddressType
import app.model.Article
import at.billa.international.czech.R

class ArticleNavigationLambda(val view: ComposeView, val kind: Int) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val imageUrl = p1 as String
                val context = view.context
                // Targeting by package and class name needs no compile-time reference to the
                // activity. If the class is not found, `startActivity` throws
                // `ActivityNotFoundException`.
                val intent = Intent(Intent.ACTION_VIEW).setClassName(
                    context.packageName,
                    "digital.riag.appsolution.common.view.FullscreenImageViewerActivity",
                )
                // The image URL is applied to the intent before launch.
                StoreConfig(imageUrl, 8).invoke(intent)
                context.startActivity(intent)
            }

            1 -> {
                // A null address is put in the bundle as null, so the destination gets no previous
                // address.
                val address = p1 as Address?
                Navigation.findNavController(view).navigate(
                    R.id.addAddressFragment,
                    bundleOf(
                        "KEY_SHOW_CHECKOUT_TITLE" to true,
                        "KEY_PREVIOUS_ADDRESS" to address,
                        "KEY_CLICK_AND_COLLECT_SELECTED" to true,
                        "KEY_CHECKOUT_FLOW" to false,
                    ).apply {
                        // The enum is added as a Serializable after the `bundleOf` map is built.
                        putSerializable("KEY_ADDRESS_TYPE", AddressType.BILLING_ADDRESS)
                    })
            }

            else -> {
                val article = p1 as Article
                val context = view.context
                val intent = Intent(Intent.ACTION_VIEW).setClassName(
                    context.packageName,
                    "digital.riag.appsolution.articledetail.presentation.ArticleDetailActivity",
                )
                // The article is applied to the intent before launch.
                ArticleIntentConfigurer(article, 2).invoke(intent)
                context.startActivity(intent)
            }
        }
    }
}
