@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.contentpage

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import digital.riag.appsolution.contentpage.presentation.ContentPageActivity
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Frees Compose's main-thread dispatcher when a test starts. Robolectric clears the main looper after each test; a
 * frame or task the dispatcher had posted then is lost while it still counts it as posted, and no later state change
 * would be recomposed. Gives the Choreographer back unpaused when the test ends.
 */
class ComposeMainThread : TestWatcher() {
    override fun starting(description: Description) {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext) {}
    }

    override fun finished(description: Description) = ShadowChoreographer.setPaused(false)
}

/** Runs the main looper (frames, coroutines, network answers) until [done] holds, for up to 30 s. */
fun waitUntil(message: String = "condition", done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting for $message" }
        Thread.sleep(10)
    }
}

/** On a Compose test rule: idles the main looper and checks [condition] until it holds, for up to 30 s. */
fun ComposeTestRule.waitIdling(condition: () -> Boolean) =
    waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

/** Whether a node with [text] is shown under a Compose test rule. */
fun ComposeTestRule.shown(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

/** The semantics nodes of every Compose view under [view]. */
fun semanticsNodes(view: View): List<SemanticsNode> = when {
    view is ViewRootForTest -> {
        // Compose lays out in its draw pass, which Robolectric does not run.
        if (view.hasPendingMeasureOrLayout) view.measureAndLayoutForTest()
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        walk(view.semanticsOwner.unmergedRootSemanticsNode)
        all
    }
    view is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts the Compose views under [view] show. */
fun texts(view: View): List<String> =
    semanticsNodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Clicks the node that shows [text] (or the nearest clickable node above it). */
fun click(view: View, text: String) {
    val node = semanticsNodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    var target: SemanticsNode? = node
    while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
    checkNotNull(target) { "nothing clickable shows $text" }.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Clicks the node tagged [tag] (the [index]-th where several are). */
fun clickTag(view: View, tag: String, index: Int = 0) {
    semanticsNodes(view).filter { it.tag() == tag }[index].config[SemanticsActions.OnClick].action!!.invoke()
}

fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

/** The texts of this node and of the nodes under it. */
fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

/** The texts under each node tagged [tag], in order. */
fun textsOf(view: View, tag: String) = semanticsNodes(view).filter { it.tag() == tag }.map { it.texts() }

/** Opens the content page [codename] the way the app does: ContentPageActivity with CODENAME. */
fun openContentPage(codename: String): ContentPageFragment {
    val intent = Intent(Intent.ACTION_VIEW).putExtra("CODENAME", codename)
    val activity = Robolectric.buildActivity(ContentPageActivity::class.java, intent).setup().get()
    waitUntil("the content page fragment") { activity.supportFragmentManager.findFragmentByTag("ContentPageFragment")?.view != null }
    return activity.supportFragmentManager.findFragmentByTag("ContentPageFragment") as ContentPageFragment
}
