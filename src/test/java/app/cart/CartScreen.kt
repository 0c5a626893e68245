@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.cart

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.AppComponentOwner
import backend.BackendServer
import backend.ShopState
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (frames, coroutines, the server's answers) until [done] holds, for up to 30 s. */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

/** The semantics nodes of the Compose views under [view]. */
fun nodes(view: View): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> {
        // Compose lays out in its draw pass, which Robolectric does not run.
        view.measureAndLayoutForTest()
        buildList {
            fun walk(node: SemanticsNode) {
                add(node)
                node.children.forEach(::walk)
            }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
        }
    }
    is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    else -> emptyList()
}

fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

/** The texts under each node tagged [tag], in order. */
fun textsOf(view: View, tag: String) = nodes(view).filter { it.tag() == tag }.map { it.texts() }

fun clickTag(view: View, tag: String, index: Int = 0) {
    nodes(view).filter { it.tag() == tag }[index].config[SemanticsActions.OnClick].action!!.invoke()
}

/** The install's cart on the server (the app sends its install id with each call). */
fun BackendServer.installCart(): ShopState.Cart {
    val graph = (RuntimeEnvironment.getApplication() as AppComponentOwner).applicationGraph
    val owner = "install:" + graph.installationIdProvider.installIdStore.value
    return state.shop.carts.getOrPut(owner) { ShopState.Cart("cart-1") }
}
