/*
 * Logs in a new customer who has one promotion, starts the home screen until three countries are
 * stored, then opens the club screen through a splash route so the club import runs. The test then
 * reads what the import stored through VtcDataEntityManager and the ORM helper: vouchers by
 * section, card images, savings and the drives table.
 */
package oldapp

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import at.billa.service.BillaApplication
import at.billa.service.activity.MainActivity
import at.billa.service.activity.SplashActivity
import at.billa.service.activity.VtcActivity
import at.billa.service.database.OrmLiteDatabaseHelper
import at.billa.service.importer.vtc.VtcDataEntityManager
import com.j256.ormlite.android.apptools.OpenHelperManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The club import fetches and stores customer, vouchers, card images and countries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class ClubImportTest {

    @Test
    fun clubDataIsFetchedAndStored() {
        val app = ApplicationProvider.getApplicationContext<BillaApplication>()
        val account = OldApp.backend.addCustomer("petr@shop.test", "secret1", "Petr", "Novák", "CZ")
        // The added promotion is expected as the only voucher of section 1. Section 0's two
        // vouchers, in Drinks and Bakery, need no setup here.
        OldApp.backend.addPromotion(account, 4711, "Fruit: 30 % off apples", "Only in the app")
        val login = OldApp.login("petr@shop.test", "secret1")
        OldApp.waitUntil { login.isFinishing }
        val helper = OpenHelperManager.getHelper(app, OrmLiteDatabaseHelper::class.java)

        OldApp.start(MainActivity::class.java)
        OldApp.waitUntil { helper.countryDAO.countOf() == 3L }
        OldApp.follow(OldApp.start(SplashActivity::class.java, Intent().putExtra("route", "inapp/vtc")).get(), VtcActivity::class.java)
        val data = VtcDataEntityManager(app)
        // The wait covers both voucher sections and the card data, so the assertions below never
        // read a half-finished import.
        OldApp.waitUntil { data.getVouchers(0).size == 2 && data.getVouchers(1).size == 1 && data.cardData.isNotEmpty() }

        assertEquals("Fruit: 30 % off apples", data.getVouchers(1)[0].campaignText)
        assertEquals(setOf("Drinks", "Bakery"), data.getVouchers(0).map { it.category }.toSet())
        // The count of 3 is 2 general vouchers plus 1 personal voucher, none yet marked read
        // because no voucher list has been shown.
        assertEquals(3L, data.newVoucherCount)
        assertNotNull(data.cardData[0].binaryCard)
        assertNotNull(data.savingsData)
        // Exactly one row in the drives table is expected after the import.
        assertEquals(1L, helper.drivesDao.countOf())
    }
}
