/*
 * Checks two ways into screens: a tile on the main screen and a "route" extra given to the splash.
 * The main screen is reached by following the intent the splash started. Its first tile gets its
 * label only after loading, so the test waits for the label before clicking. A routed splash must
 * start the routed screen, with extras taken from the route, and must not also start the main
 * screen. A route to a missing app must end the splash with nothing started.
 */
package oldapp

import android.content.Intent
import android.widget.TextView
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.activity.FlyerActivity
import at.billa.service.activity.MainActivity
import at.billa.service.activity.SplashActivity
import at.billa.service.activity.VtcActivity
import at.billa.service.view.SwipeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The older app's start: tiles and a splash "route" extra open screens through the in-app routes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class RouterTest {

    @Test
    fun tileAndRouteExtraOpenTheirScreens() {
        val main = OldApp.follow(OldApp.start(SplashActivity::class.java).get(), MainActivity::class.java).get()
        val first = main.findViewById<SwipeView>(R.id.action_one)
        // The tile's second child is its label, which reads "Flyer" only once the home content has
        // loaded.
        OldApp.waitUntil { (first.getChildAt(1) as TextView).text == "Flyer" }
        first.performClick()
        assertEquals(FlyerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // After "inapp/vtc", the route parts "card" and "false" become the "fragment" and
        // "backstack" extras checked below.
        val routed = Intent().putExtra("route", "inapp/vtc/card/false")
        val splash = OldApp.start(SplashActivity::class.java, routed).get()
        val started = shadowOf(splash).nextStartedActivity
        assertEquals(VtcActivity::class.java.name, started.component!!.className)
        assertEquals("card", started.getStringExtra("fragment"))
        assertEquals("false", started.getStringExtra("backstack"))
        // Drains every further intent the splash started, until the queue returns null, to prove
        // none of them opens the main screen.
        val rest = generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(MainActivity::class.java.name in rest)
    }

    @Test
    fun routeExtraToAnAppThatIsNotInstalledStartsNothing() {
        val routed = Intent().putExtra("route", "app/com.example.notinstalled")
        val splash = OldApp.start(SplashActivity::class.java, routed).get()
        // The package in this route cannot be resolved, so the splash finishes without starting
        // any activity.
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
