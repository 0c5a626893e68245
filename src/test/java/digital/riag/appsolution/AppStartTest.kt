/*
 * Checks the app's setup under Robolectric: the application class, its graph, and which of the
 * package's activities handle the launcher and a set of browsable links. The app's own scheme
 * links and the website's profile and redirect pages must go only to MainActivity. Another host
 * and the website's forgot-password page must match no activity in the package.
 */
package digital.riag.appsolution

import android.content.Intent
import android.net.Uri
import app.contentpage.ComposeMainThread
import app.di.ApplicationGraphHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * setPackage limits the query to this package, so the result lists by class name only this
     * app's activities that match the intent.
     */
    private fun handlerOf(intent: Intent): List<String> =
        app.packageManager.queryIntentActivities(intent.setPackage(app.packageName), 0).map { it.activityInfo.name }

    @Test
    fun appHoldsOneComponentAndStartsOnMainActivityForItsLinks() {
        val main = "digital.riag.appsolution.MainActivity"
        assertEquals(MainApplication::class.java, app.javaClass)
        // The graph the application holds must be the very instance ApplicationGraphHolder returns
        // for the base context.
        assertSame((app as MainApplication).applicationGraph, ApplicationGraphHolder.getInstance(app.baseContext))

        assertEquals(listOf(main), handlerOf(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)))
        for (link in listOf("shopapp://onetrust", "shopapp://appinbox", "https://www.retailco-shop.example/profile", "https://www.retailco-shop.example/app-redirect")) {
            assertEquals(link, listOf(main), handlerOf(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)))
        }
        // The website's other pages (the login's forgot-password link) stay with the browser.
        for (link in listOf("https://elsewhere.example.org/profile", "https://www.retailco-shop.example/forgot-password")) {
            assertEquals(link, emptyList<String>(), handlerOf(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)))
        }
    }
}
