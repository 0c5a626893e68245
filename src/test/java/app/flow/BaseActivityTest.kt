/*
 * Checks what BaseActivity gives an empty subclass: the same cart and service selection holders as
 * the application graph, an up button, fragments shown in its container, and dialogs closed when a
 * new service type is emitted. The main looper is idled before each check, because fragment
 * transactions and the coroutine's emission run there.
 */
package app.flow

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.contentpage.ComposeMainThread
import at.billa.international.czech.R
import digital.riag.appsolution.MainApplication
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Adds nothing, so only BaseActivity's behaviour is tested.
 */
class HostActivity : BaseActivity()

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    @Test
    fun screenGetsTheAppWideHoldersShowsItsFragmentAndClosesSheetsOnANewService() {
        val graph = (RuntimeEnvironment.getApplication() as MainApplication).applicationGraph
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // assertSame requires the graph's own instances.
        assertSame(graph.cartManager, activity.cartManager)
        assertSame(graph.serviceSelectionManager, activity.serviceSelectionManager)
        // The home-as-up bit must be set in the action bar's display options.
        assertEquals(true, activity.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP != 0)

        val page = Fragment()
        activity.showFragment(page, "page")
        // Idling commits the pending fragment transaction.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(page, activity.findFragment("page"))
        assertEquals(R.id.fragment_container, page.id)

        val sheet = DialogFragment()
        sheet.show(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()
        // Emitting a service type while the sheet is open must dismiss it once the looper has run.
        activity.lifecycleScope.launch { graph.serviceSelectionManager.serviceType.emit("DELIVERY") }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.findFragment("sheet"))
    }
}
