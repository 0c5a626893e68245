/*
 * Opens the article detail for a product added to the backend, clicks its image and builds
 * FullscreenImageViewerActivity from the intent the click started. The viewer's PhotoView must
 * load the product image from the server through Coil, and its close button must finish the
 * activity. The scenario is closed before the viewer is built, so only the captured intent carries
 * over. stop closes the server and then drains the main looper.
 */
package inbox

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.contentpage.waitUntil
import app.contentpage.ComposeMainThread
import app.contentpage.waitIdling
import app.contentpage.shown
import app.di.TestNetwork
import at.billa.international.czech.R
import backend.BackendServer
import backend.ShopState
import coil.request.SuccessResult
import coil.util.CoilUtils
import uk.co.senab.photoview.PhotoView
import digital.riag.appsolution.articledetail.presentation.ArticleDetailActivity
import digital.riag.appsolution.common.view.FullscreenImageViewerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The article's image opens full screen, the viewer loads it from the backend and its close button ends it. */
@RunWith(RobolectricTestRunner::class)
class FullscreenImageViewerTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()

    init {
        // Connects the app to the server before any activity starts; the instance is not kept.
        TestNetwork(app, server)
    }

    @After
    fun stop() {
        server.close()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theArticleImageOpensFullScreenAndCloses() {
        // A price of 3490 shows as "34,90 Kč", which is the text awaited below.
        server.state.shop.addProduct(ShopState.Product("100004", "Milk chocolate", 3490, "Sweets"))
        val opened = ActivityScenario.launch<ArticleDetailActivity>(
            Intent(app, ArticleDetailActivity::class.java).putExtra("SKU", "100004")
        ).use {
            // Seeing the price means the product data arrived before the image is clicked.
            compose.waitIdling { compose.shown("34,90 Kč") }
            compose.onNodeWithContentDescription("Milk chocolate").performClick()
            // The block returns the intent the click started, and use closes the scenario
            // afterwards.
            shadowOf(app).nextStartedActivity
        }

        val viewer = Robolectric.buildActivity(FullscreenImageViewerActivity::class.java, opened).setup()
        val image = viewer.get().findViewById<PhotoView>(R.id.iv_fullscreen_image)
        // Coil loads asynchronously, and its result stays null until the request ends.
        waitUntil("the image request") { CoilUtils.result(image) != null }
        // The stand-in serves the catalogue's images itself.
        assertEquals(server.url + "images/100004.png", CoilUtils.result(image)!!.request.data)
        // A SuccessResult means the server delivered the image.
        assertTrue(CoilUtils.result(image) is SuccessResult)

        viewer.get().findViewById<android.view.View>(R.id.btn_close).performClick()
        // The close button finishes the activity, which is then torn down by hand.
        assertTrue(viewer.get().isFinishing)
        viewer.pause().stop().destroy()
    }
}
