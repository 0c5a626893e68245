@file:OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package articles

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main looper with the clock going on, while the stand-in server answers on its own threads. */
fun settle(until: () -> Boolean = { false }) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (until()) return
        Thread.sleep(10)
    }
}

/**
 * The semantics nodes of every Compose root under [view], depth first. Each root is measured and laid
 * out first, as a frame would (the host draws no frames here), so lazy lists compose their rows.
 */
fun nodes(view: View): List<SemanticsNode> {
    fun roots(v: View): List<RootForTest> = when {
        v is RootForTest -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }
    fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
    return roots(view).onEach { it.measureAndLayoutForTest() }.flatMap { walk(it.semanticsOwner.rootSemanticsNode) }
}

fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** Every text shown under [view]. */
fun texts(view: View) = nodes(view).flatMap { it.texts() }

/** Taps the clickable node that shows [text] (or holds it among its children). */
fun click(view: View, text: String) {
    val node = nodes(view).first { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && (text in node.texts() || node.children.any { text in it.texts() })
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Types [text] into the first text field under [view]. */
fun type(view: View, text: String) {
    nodes(view).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}
