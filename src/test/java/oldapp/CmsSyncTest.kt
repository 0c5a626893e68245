/*
 * Checks the time gate on the home configuration fetch. The first start of the main screen fetches
 * the home folder's pages and stores one content row per page. A second, immediate start issues no
 * fetch. After the stored timestamp is moved back past six minutes, the next start fetches again.
 * The backend's request log counts the fetches, and the HOMESCREEN_UPDATE_TIME preference is the
 * state the gate reads.
 */
package oldapp

import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import at.billa.service.BillaApplication
import at.billa.service.activity.MainActivity
import at.billa.service.config.Config
import at.billa.service.database.OrmLiteDatabaseHelper
import com.j256.ormlite.android.apptools.OpenHelperManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RoboConfig
import java.util.concurrent.TimeUnit

/** The older app's start: the home configuration is fetched at most every 6 minutes and kept in the ORM database. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = BillaApplication::class)
class CmsSyncTest {

    /**
     * The request line as the backend records it.
     */
    private val fetch = "GET cms/v1/folders/47744/pages"

    @Test
    fun homeConfigurationIsStoredAndFetchedAgainOnlyAfterSixMinutes() {
        val app = ApplicationProvider.getApplicationContext<BillaApplication>()
        val contents = OpenHelperManager.getHelper(app, OrmLiteDatabaseHelper::class.java).getCmsContentDao
        OldApp.start(MainActivity::class.java)
        OldApp.waitUntil { contents.countOf() > 0 }
        val pages = OldApp.backend.cmsFolder(OldAppContent.HOME_CONFIG).size().toLong()
        assertEquals(pages, contents.countOf())
        // The contact e-mail is read back through Config, so the stored configuration also feeds
        // the contact data.
        assertEquals("service@shop.test", Config(app).contactData.email)

        OldApp.start(MainActivity::class.java)
        // No wait is needed here: a start inside the window sends no request, so the count stays
        // at 1.
        assertEquals(1, OldApp.backend.requests.count { it == fetch })

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val last = prefs.getLong("HOMESCREEN_UPDATE_TIME", 0)
        // Moves the last update six minutes and one millisecond back, just past the limit.
        prefs.edit().putLong("HOMESCREEN_UPDATE_TIME", last - TimeUnit.MINUTES.toMillis(6) - 1).commit()
        OldApp.start(MainActivity::class.java)
        // The timestamp moving forward shows that the new fetch has finished.
        OldApp.waitUntil { prefs.getLong("HOMESCREEN_UPDATE_TIME", 0) > last }
        assertEquals(2, OldApp.backend.requests.count { it == fetch })
        // The row count is the same as before, so the fetched pages replace the stored content
        // instead of being added to it.
        assertEquals(pages, contents.countOf())
    }
}
