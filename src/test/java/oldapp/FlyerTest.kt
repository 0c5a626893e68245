/*
 * With the home configuration loaded, opens the flyer by its route, waits for the two CMS pages
 * and selects the second. It then adds that page to a new shopping list through the offers icon
 * and its name dialog. The result is read back from the ORM shopping list and item tables.
 * findEdit finds the dialog's text field by walking the view tree, without relying on an id.
 */
package oldapp

import android.content.DialogInterface
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.activity.FlyerActivity
import at.billa.service.database.OrmLiteDatabaseHelper
import com.j256.ormlite.android.apptools.OpenHelperManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Without a home store leaflet the flyer is the CMS image pager; a page goes onto a shopping list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class FlyerTest {

    @Test
    fun cmsPagesAndAddingAPageToANewList() {
        val app = ApplicationProvider.getApplicationContext<BillaApplication>()
        OldApp.homeLoaded()
        val flyer = OldApp.open("inapp/flyer", FlyerActivity::class.java)
        val pager = flyer.findViewById<ViewPager>(R.id.fragment_flyer_vp_pager)
        // Waits for the two CMS pages, then selects page 2 so that this page is the one added
        // below.
        OldApp.waitUntil { pager.adapter?.count == 2 }
        pager.currentItem = 1

        flyer.toolbar.findViewById<ImageView>(R.id.toolbar_flyer_iv_offers).performClick()
        // The offers icon shows an AlertDialog that asks for the name of the new list.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEdit(dialog).setText("Offers")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val helper = OpenHelperManager.getHelper(app, OrmLiteDatabaseHelper::class.java)
        // Adding the page happens asynchronously, so the test waits for the item row before
        // checking it.
        OldApp.waitUntil { helper.shoppingListItemDao.countOf() == 1L }
        assertEquals("Offers", helper.shoppingListDao.queryForAll().single().name)
        val item = helper.shoppingListItemDao.queryForAll().single()
        // The item is named after the page's position in the pager: 2.
        assertEquals("Add flyer to shopping list 2", item.shopItem.name)
        // The image URL is the mock server's base URL plus the second page's image path.
        assertEquals(OldApp.server.url() + "images/700032", item.imageUrl)
    }

    private fun findEdit(dialog: AlertDialog): EditText {
        // Searches depth first and returns the first EditText found. The caller's !! fails if
        // there is none.
        fun find(v: android.view.View): EditText? = when (v) {
            is EditText -> v
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(dialog.window!!.decorView)!!
    }
}
