package app.cart

import app.di.AppComponentOwner
import backend.BackendServer
import backend.ShopState
import org.robolectric.RuntimeEnvironment

/** The install's cart on the server (the app sends its install id with each call). */
fun BackendServer.installCart(): ShopState.Cart {
    val graph = (RuntimeEnvironment.getApplication() as AppComponentOwner).applicationGraph
    val owner = "install:" + graph.installationIdProvider.installIdStore.value
    return state.shop.carts.getOrPut(owner) { ShopState.Cart("cart-1") }
}
