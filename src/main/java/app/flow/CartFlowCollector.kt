/*
 * Routes each value from a cart screen flow by its kind. Kind 14 takes a CartEvent and starts the
 * checkout or the login screen from the CartFragment in target. Kind 15 takes a CartState and
 * tracks one cart view in analytics through the CartViewModel in target. Kind 16 takes an
 * UnavailableState and runs the CyneTixFragment's navigation action on a refresh signal. The value
 * and target must have the types their kind casts them to, or the cast throws; any other kind
 * ignores the value.
 */
package app.flow

import analytics.Analytics
import analytics.CartArticle
import analytics.Event2
import analytics.Product
import analytics.ProductList
import analytics.ShoppingCart
import android.content.Intent
import app.billa.IntentExtrasSetter
import app.cart.CartEvent
import app.cart.CartFragment
import app.cart.CartState
import app.cart.CartSuccess
import app.cart.CartViewModel
import app.cart.NavigateLogin
import app.cart.NavigateMain
import app.location.LocationTarget
import app.model.CartCategory
import app.model.CartItem
import app.util.ComposeUtils
import cynetix.CartRefreshSignal
import cynetix.UnavailableState
import digital.riag.appsolution.shoppingcart.ui.cynetix.CyneTixFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the cart screen's flows (the cart kinds of app.callbacks.ActionLambda): kind 14 the
 * screen's events, kind 15 its state, kind 16 the unavailable-products step's state.
 */
class CartFlowCollector(@JvmField val target: Any, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            14 -> {
                val event = value as CartEvent
                // Both navigations are given this setter. The login intent applies it itself
                // before it starts.
                val configureIntent = IntentExtrasSetter.NO_OP_ALT
                when {
                    event == NavigateMain -> {
                        val fragment = target as CartFragment
                        var handled = false
                        if (!handled) {
                            ComposeUtils.launch(fragment.requireContext(), LocationTarget, configureIntent)
                        }
                    }

                    event == NavigateLogin -> {
                        val context = (target as CartFragment).requireContext()
                        // Names the login activity by its class name inside this app's own
                        // package, with the VIEW action set explicitly.
                        val intent = Intent("android.intent.action.VIEW").setClassName(context.packageName, "digital.riag.appsolution.loginint.presentation.LoginIntActivity")
                        configureIntent(intent)
                        context.startActivity(intent)
                    }

                    else -> Unit
                }
            }

            15 -> {
                val state = value as CartState
                if (state is CartSuccess) {
                    val viewModel = target as CartViewModel
                    // syncing works as a once-flag. Only the first CartSuccess is tracked, and
                    // setting the flag at the end skips every later state until something resets
                    // it.
                    if (!viewModel.syncing) {
                        val cart = state.cart
                        // Flattens sections into categories, then categories into items; itemsList
                        // is used only for its count. For example, two sections holding categories
                        // with 3, 0 and 2 items give 3 categories and 5 items.
                        val categories = ArrayList<CartCategory>()
                        val items = cart.sections.iterator()
                        while (items.hasNext()) categories.addAll(items.next().categories)
                        val itemsList = ArrayList<CartItem>()
                        val categoriesIterator = categories.iterator()
                        while (categoriesIterator.hasNext()) itemsList.addAll(categoriesIterator.next().items)
                        val products = ArrayList<Product>()
                        val productCategories = categories.iterator()
                        while (productCategories.hasNext()) {
                            val category = productCategories.next()
                            val categoryProducts = ArrayList<Product>(category.items.size)
                            // A category without a name reports an empty string. Quantity and
                            // price are sent as their toString text, so a null value becomes
                            // "null".
                            category.items.forEach { item ->
                                categoryProducts.add(
                                    Product(
                                        item.product.sku,
                                        item.product.name,
                                        category.name ?: "",
                                        item.quantity.toString(),
                                        item.price.toString(),
                                    )
                                )
                            }
                            products.addAll(categoryProducts)
                        }
                        val total = cart.priceInfo.total.toString()
                        val size = itemsList.size
                        // Three events go with the single ShoppingCartView action: the total and
                        // item count as text, the product list, and the cart page name.
                        val events = listOf(ShoppingCart(total, size.toString()), ProductList(products), Event2("cart", "cart"))
                        Analytics.track(CartArticle.ShoppingCartView, events)
                        viewModel.syncing = true
                    }
                }
            }

            16 -> {
                // Only the refresh signal acts here; every other unavailable-products state is
                // ignored.
                if ((value as UnavailableState) == CartRefreshSignal) {
                    (target as CyneTixFragment).navigationKey.action()
                }
            }
        }
    }
}
