package digital.riag.appsolution.articlesearch.presentation

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.di.TestNetwork
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The article search as the user opens it (ArticleSearchActivity in the running MainApplication), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class ArticleSearchActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()

    init {
        TestNetwork(app, server)
    }

    @After
    fun stop() = server.close()

    @Test
    fun searchesByTextAndOpensTheArticle() {
        // Closed at the end, so no live activity is left to the next test class in this JVM.
        ActivityScenario.launch<ArticleSearchActivity>(Intent(app, ArticleSearchActivity::class.java)).use {
            compose.onNode(hasSetTextAction()).performTextInput("milk")
            compose.waitUntil(5_000) {
                shadowOf(Looper.getMainLooper()).idle()
                compose.onAllNodesWithText("Milk chocolate").fetchSemanticsNodes().isNotEmpty()
            }

            assertEquals("milk", server.calls.last { it.path == "api/v1/articles/search" }.query["query"])
            listOf("Whole milk 3.5 %", "Semi-skimmed milk 1.5 %").forEach { compose.onNodeWithText(it).assertExists() }
            compose.onNodeWithText("Milk chocolate").performClick()
            val opened = shadowOf(app).nextStartedActivity
            assertEquals("digital.riag.appsolution.articledetail.presentation.ArticleDetailActivity", opened.component!!.className)
            assertEquals("100004", opened.getStringExtra("SKU"))
        }
    }
}
