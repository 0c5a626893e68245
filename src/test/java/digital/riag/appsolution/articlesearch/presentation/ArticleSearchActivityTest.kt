/*
 * Opens ArticleSearchActivity against a local BackendServer, types a query into the Compose text
 * field and follows the results. The tests cover opening an article and narrowing results by a
 * brand facet with the filter's apply, reset and show-all buttons. They also cover retrying a
 * failed filtered search. The filter buttons are views, so they are read and clicked inside
 * scenario.onActivity, while results are checked as Compose nodes.
 */
package digital.riag.appsolution.articlesearch.presentation

import android.content.Intent
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.contentpage.ComposeMainThread
import app.contentpage.waitIdling
import app.contentpage.shown
import app.di.TestNetwork
import at.billa.international.czech.R
import backend.BackendServer
import backend.articleJson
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
    val composeMainThread = ComposeMainThread()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()

    /**
     * The TestNetwork is built only for what its construction sets up in the application; the
     * instance itself isn't kept.
     */
    init {
        TestNetwork(app, server)
    }

    @After
    fun stop() = server.close()

    @Test
    fun searchesByTextAndOpensTheArticle() {
        // Closed at the end, so no live activity is left to the next test class in this JVM.
        ActivityScenario.launch<ArticleSearchActivity>(Intent(app, ArticleSearchActivity::class.java)).use {
            // hasSetTextAction finds the editable search field.
            compose.onNode(hasSetTextAction()).performTextInput("milk")
            compose.waitIdling {
                compose.shown("Milk chocolate")
            }

            // The typed text reaches the server as the "query" parameter.
            assertEquals("milk", server.calls.last { it.path == "api/v1/articles/search" }.query["query"])
            listOf("Whole milk 3.5 %", "Semi-skimmed milk 1.5 %").forEach { compose.onNodeWithText(it).assertExists() }
            compose.onNodeWithText("Milk chocolate").performClick()
            val opened = shadowOf(app).nextStartedActivity
            assertEquals("digital.riag.appsolution.articledetail.presentation.ArticleDetailActivity", opened.component!!.className)
            // The detail is opened with the article's SKU in the "SKU" extra, the key
            // ArticleDetailActivity reads.
            assertEquals("100004", opened.getStringExtra("SKU"))
        }
    }

    @Test
    fun filtersTheResultsByTheirTermsAndResetsThem() {
        // Adds four dairy articles with SKUs 200000 to 200003, each named after its brand plus
        // "milk", so the query matches all of them.
        listOf("Madeta", "Olma", "Kunín", "Tatra").forEachIndexed { i, brand ->
            server.state.articles += articleJson(server.url, "20000$i", "$brand milk", brand, "Dairy", "25,90 Kč")
        }
        ActivityScenario.launch<ArticleSearchActivity>(Intent(app, ArticleSearchActivity::class.java)).use { scenario ->
            fun click(id: Int) = scenario.onActivity { it.findViewById<View>(id).performClick() }
            compose.onNode(hasSetTextAction()).performTextInput("milk")
            // The count of eight includes the four articles added above.
            compose.waitIdling { compose.shown("8 articles") }

            compose.onNodeWithText("Filter").performClick()
            compose.waitIdling { compose.shown("Farma (2)") }
            // The brand facet shows its first five terms until it is opened.
            compose.onNodeWithText("Tatra (1)").assertDoesNotExist()
            compose.onNodeWithText("Show more").performClick()
            compose.onNodeWithText("Tatra (1)").assertExists()
            compose.onNodeWithText("Show less").performClick()
            compose.onNodeWithText("Tatra (1)").assertDoesNotExist()

            // Choosing the two-hit brand term only updates the apply button's label with the
            // expected count; the search runs on apply.
            compose.onNodeWithText("Farma (2)").performClick()
            compose.waitIdling {
                var label = ""
                // The label is read inside onActivity because the button is a view, and the poll
                // repeats until it shows the count.
                scenario.onActivity { label = it.findViewById<android.widget.Button>(R.id.applyBtn).text.toString() }
                label == "Show 2 articles"
            }
            click(R.id.applyBtn)
            compose.waitIdling { compose.shown("2 articles") }
            compose.onNodeWithText("Whole milk 3.5 %").assertExists()
            compose.onNodeWithText("Oat milk drink").assertDoesNotExist()
            // The filtered request carries the brand facet with exactly the one chosen term.
            assertEquals(listOf(mapOf("key" to "brand", "terms" to listOf("Farma"))), server.calls.last { it.path == "api/v1/articles/search" }.json()["facets"])

            compose.onNodeWithText("Filter").performClick()
            compose.waitIdling { compose.shown("Farma (2)") }
            // Reset clears the selection; the show-all button appears and, once clicked, brings
            // back the unfiltered count.
            click(R.id.resetBtn)
            compose.waitIdling {
                var shown = false
                scenario.onActivity { shown = it.findViewById<View>(R.id.showAllArticlesBtn).visibility == View.VISIBLE }
                shown
            }
            click(R.id.showAllArticlesBtn)
            compose.waitIdling { compose.shown("8 articles") }
            compose.onNodeWithText("Oat milk drink").assertExists()
        }
    }

    @Test
    fun retryAfterAFailedFilteredSearchKeepsTheFilter() {
        ActivityScenario.launch<ArticleSearchActivity>(Intent(app, ArticleSearchActivity::class.java)).use { scenario ->
            compose.onNode(hasSetTextAction()).performTextInput("milk")
            compose.waitIdling { compose.shown("Milk chocolate") }
            compose.onNodeWithText("Filter").performClick()
            compose.waitIdling { compose.shown("Farma (2)") }
            compose.onNodeWithText("Farma (2)").performClick()
            compose.waitIdling {
                var label = ""
                scenario.onActivity { label = it.findViewById<android.widget.Button>(R.id.applyBtn).text.toString() }
                label == "Show 2 articles"
            }
            // The working search handler is kept, replaced with one answering 500, and restored
            // before the retry.
            val search = server.routes.getValue("POST api/v1/articles/search")
            server.routes["POST api/v1/articles/search"] = { BackendServer.Reply(500, mapOf("errorMessage" to "down")) }
            scenario.onActivity { it.findViewById<View>(R.id.applyBtn).performClick() }
            compose.waitIdling { compose.shown("Try again") }

            server.routes["POST api/v1/articles/search"] = search
            // The retry must repeat the filtered request: its facets still hold the chosen brand
            // term.
            compose.onNodeWithText("Try again").performClick()
            compose.waitIdling { compose.shown("2 articles") }
            assertEquals(listOf(mapOf("key" to "brand", "terms" to listOf("Farma"))), server.calls.last { it.path == "api/v1/articles/search" }.json()["facets"])
        }
    }
}
