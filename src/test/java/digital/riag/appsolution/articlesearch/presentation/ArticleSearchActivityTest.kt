package digital.riag.appsolution.articlesearch.presentation

import app.di.TestNetwork
import articles.settle
import articles.texts
import articles.click
import articles.type
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The article search as the user opens it (ArticleSearchActivity in the running MainApplication), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class ArticleSearchActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer().start()
        TestNetwork(app, server)
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun searchesByTextAndOpensTheArticle() {
        val activity = Robolectric.buildActivity(ArticleSearchActivity::class.java).setup().get()
        val root = activity.window.decorView
        settle()

        type(root, "milk")
        settle { "Milk chocolate" in texts(root) }

        assertEquals("milk", server.calls.last { it.path == "api/v1/articles/search" }.query["query"])
        assertTrue(texts(root).containsAll(listOf("Whole milk 3.5 %", "Semi-skimmed milk 1.5 %", "Milk chocolate")))
        click(root, "Milk chocolate")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("digital.riag.appsolution.articledetail.presentation.ArticleDetailActivity", opened.component!!.className)
        assertEquals("100004", opened.getStringExtra("SKU"))
    }
}
