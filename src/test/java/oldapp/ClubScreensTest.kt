/*
 * Logs in a customer who has one promotion, then opens the club card and the voucher list through
 * splash routes. The test checks the list's rows, the read marks, the category filter and how the
 * filter holds across a reload, and finally opens a voucher's barcode full screen. open routes
 * through the splash and returns the club activity it starts. texts turns the visible rows into
 * header or title strings. Database state is checked through VtcDataEntityManager, and the list's
 * state through its RecyclerView and the loaders.
 */
package oldapp

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.activity.FullScreenActivity
import at.billa.service.activity.SplashActivity
import at.billa.service.activity.VtcActivity
import at.billa.service.fragment.vtc.VtcVouchersListFragment
import at.billa.service.importer.vtc.VtcDataEntityManager
import at.billa.service.view.VoucherFilterDialog
import org.droidparts.bus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The club's card, the voucher list in its personal and general sections with the
 * category filter and read marks, and a voucher's details with its barcode full screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class, qualifiers = "w411dp-h891dp")
class ClubScreensTest {

    private fun open(route: String): VtcActivity =
        OldApp.follow(OldApp.start(SplashActivity::class.java, Intent().putExtra("route", route)).get(), VtcActivity::class.java).get()

    /**
     * A row is either a section header or a voucher item, so it gives the header text if it has
     * one and the item title otherwise. Only rows currently laid out as children are read, not the
     * adapter's full count.
     */
    private fun texts(list: RecyclerView): List<String> = (0 until list.childCount).map {
        val row = list.getChildAt(it)
        (row.findViewById<TextView>(R.id.voucher_header_tv_text) ?: row.findViewById(R.id.voucher_item_tv_title)).text.toString()
    }

    @Test
    fun cardVouchersFilterAndBarcode() {
        val app = ApplicationProvider.getApplicationContext<BillaApplication>()
        val account = OldApp.backend.addCustomer("karel@shop.test", "secret1", "Karel", "Svoboda", "CZ")
        OldApp.backend.addPromotion(account, 4712, "Fruit: 30 % off apples", "Only in the app")
        val login = OldApp.login("karel@shop.test", "secret1")
        OldApp.waitUntil { login.isFinishing }

        val card = open("inapp/vtc/card/false")
        val cardImage = card.findViewById<ImageView>(R.id.fragment_vtc_card_iv_card)
        // The card image loads asynchronously, so the test waits for a drawable before checking
        // anything else.
        OldApp.waitUntil { cardImage.drawable != null }
        // Showing the card sets the window brightness to full, which is 1f.
        assertEquals(1f, card.window.attributes.screenBrightness)

        // The vouchers must be in the database before the list screen opens, so the list has them
        // on its first load.
        OldApp.waitUntil { VtcDataEntityManager(app).getVouchers(0).size == 2 }
        val vouchers = open("inapp/vtc/voucher/false")
        // Five items: a personal header and its voucher, then a general header and its two
        // vouchers.
        OldApp.waitUntil { vouchers.findViewById<RecyclerView>(R.id.vouchers_list)?.adapter?.itemCount == 5 }
        val list = vouchers.findViewById<RecyclerView>(R.id.vouchers_list)
        assertEquals(listOf("1 personal voucher", "30 % off apples", "2 vouchers", "bread rolls 2 for 1", "20 % off cola"), texts(list))
        // Seeing the list marks the vouchers read (the home badge counts the unread ones).
        OldApp.waitUntil { VtcDataEntityManager(app).newVoucherCount == 0L }

        vouchers.toolbar.menu.performIdentifierAction(R.id.voucher_filter_menu, 0)
        // The filter dialog lives in a child fragment manager of a hosting fragment, so every
        // fragment's children are searched until the dialog's view exists.
        OldApp.waitUntil { vouchers.supportFragmentManager.fragments.any { f -> f.childFragmentManager.fragments.any { it is VoucherFilterDialog && it.view != null } } }
        val dialog = vouchers.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is VoucherFilterDialog }
        val rows = dialog.requireView().findViewById<LinearLayout>(R.id.filterRowsLayout)
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<CheckBox>(R.id.filterCheckbox) }.first { it.text == "Drinks" }.let { it.parent as View }.performClick()
        dialog.requireView().findViewById<View>(R.id.submitButton).performClick()
        // With only Drinks chosen, the personal section drops out and the general section narrows
        // to its header plus the cola voucher.
        OldApp.waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("1 voucher", "20 % off cola"), texts(list))
        // A finished voucher import reloads the list; the chosen category still narrows it.
        EventBus.postEvent("IMPORT_VOUCHER_DONE")
        val listFragment = vouchers.supportFragmentManager.fragments.first { it is VtcVouchersListFragment }
        // The reload runs through a loader, so the test waits until no loader is running before it
        // counts the items.
        OldApp.waitUntil { !LoaderManager.getInstance(listFragment).hasRunningLoaders() }
        assertEquals(2, list.adapter!!.itemCount)

        // Child 1 is the cola voucher, just below its header.
        list.getChildAt(1).performClick()
        OldApp.waitUntil { vouchers.findViewById<ViewPager2>(R.id.vouchers_view_pager)?.findViewById<View>(R.id.voucher_detail_iv_barcode) != null }
        vouchers.findViewById<ViewPager2>(R.id.vouchers_view_pager).findViewById<View>(R.id.voucher_detail_iv_barcode).performClick()
        // Robolectric records the started intent without launching it. The test then checks its
        // target class and its image path extra, and starts the activity by hand.
        val full = shadowOf(vouchers).nextStartedActivity
        assertEquals(FullScreenActivity::class.java.name, full.component!!.className)
        assertNotNull(full.getStringExtra("INTENT_EXTRA_VOUCHER_IMAGE_PATH"))
        OldApp.start(FullScreenActivity::class.java, full)
    }
}
