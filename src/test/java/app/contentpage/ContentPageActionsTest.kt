/*
 * Opens content pages built from modules the in-process backend serves and acts on them as a user
 * would, checking the screen and the server's recorded calls or local repositories. The long test
 * goes through a confirmed link button, cart and shopping-list quantities, favourites, a voucher
 * redeemed and then removed from its detail screen, and logout, after which the page is rebuilt
 * for a guest. The other tests cover an article's shopping-list quantity and the service banner,
 * whose address and time slot parts open their own screens and follow the service chosen.
 */
package app.contentpage

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.customer.Customer
import app.di.TestNetwork
import app.model.VoucherDetail
import backend.BackendServer
import backend.ContentState
import backend.ContentState.Companion.image
import backend.ContentState.Companion.link
import backend.ContentState.Companion.module
import backend.ShopState
import digital.riag.appsolution.MainActivity
import digital.riag.appsolution.serviceselection.presentation.ServiceSelectionActivity
import digital.riag.appsolution.voucherdetail.presentation.VoucherDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import shoppinglistdi.ShoppingListComponent
import shoppinglistdi.ShoppingListComponentHolder

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ContentPageActionsTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    /**
     * One server per test instance, closed in stop() after the main looper is idled.
     */
    private val server = BackendServer().start()

    @After
    fun stop() {
        // Runs what Compose still queued on the main thread: its dispatcher is one per thread and would stay stuck.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        server.close()
    }

    /**
     * Joins the Text values of the first node with this test tag, comma separated, or returns an
     * empty string when it has none; first throws if no node has the tag.
     */
    private fun tagged(view: android.view.View, tag: String) =
        semanticsNodes(view).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            .config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    @Test
    fun modulesOpenLinksLogOutChangeTheCartMarkFavouritesAndOpenVouchers() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val network = TestNetwork(app, server)
        server.state.addAccount("anna@example.com", "secret", "Anna", "Novak")
        server.state.shop.addProduct(ShopState.Product("1001", "Milk 1 l", 2490, "Dairy"))
        server.state.shop.addVoucher(ShopState.Voucher("7", "Coffee -20 %", 500))
        // One voucher map is used by both voucher modules, so a guest and a logged-in user see the
        // same tile.
        val voucher = mapOf("id" to "7", "title" to "Coffee -20 %", "type" to "product", "image" to image("v7"), "canBeUsedOnline" to true)
        // Each module is a lambda of the viewing account, null for a guest. The first two ignore
        // it, and the voucher list takes its login-required form for a guest. The Log out item
        // exists only for an account, which is how the page differs after logout.
        server.state.content.pages["actions"] = ContentState.Page("Actions", listOf(
            { module("ContentPageButton", "style" to "PRIMARY", "text" to "Leave the app", "link" to link("https://partner.example/"),
                "userConfirmation" to mapOf("title" to "Leave?", "description" to "You go to our partner.", "confirmButtonTitle" to "Go")) },
            { module("ArticleList", "scrollOrientation" to "VERTICAL", "articles" to listOf(mapOf("name" to "Milk 1 l", "sku" to "1001", "price" to mapOf("amountText" to "24,90 Kč")))) },
            { account -> if (account == null) module("VoucherListLoginRequired", "scrollOrientation" to "VERTICAL", "vouchers" to listOf(voucher))
                else module("VoucherList", "scrollOrientation" to "VERTICAL", "vouchers" to listOf(voucher)) },
            { account -> account?.let { module("MenuItem", "style" to "DESTRUCTIVEACTION", "text" to "Log out") } },
        ))
        assertEquals(200, network.login("anna@example.com", "secret"))
        // The customer is saved locally as well as logged in on the server.
        network.accountManager.saveCustomer(Customer("anna@example.com", "Anna", "Novak"))
        val fragment = openContentPage("actions")
        val screen = fragment.binding.contentSuccessScreenView
        val activity = shadowOf(fragment.requireActivity())
        // The article's name shows that the page's modules have arrived.
        waitUntil("the page") { "Milk 1 l" in texts(screen) }

        // A button with a confirmation opens its link only once the user confirmed.
        click(screen, "Leave the app")
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button of the confirmation dialog stands for the user's Go.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { true }
        // The link is started as an activity whose data is the link's URL.
        assertEquals("https://partner.example/", activity.nextStartedActivity.data.toString())

        // The cart quantity goes to the server's cart, and the page shows it.
        clickTag(screen, "cartQuantity+")
        waitUntil("the cart quantity") { tagged(screen, "cartQuantity") == "1" }
        // The server got an add to the cart items with the article's sku in the JSON body.
        assertTrue(server.calls.any { it.path == "api/v1/shoppingCart/items" && it.json()["sku"] == "1001" })

        // The list quantity puts the article on the shopping list.
        val list = (ShoppingListComponentHolder.instance.fromContext(app) as ShoppingListComponent).shoppingListRepository
        clickTag(screen, "listQuantity+")
        // first() takes the current list each time the condition is polled.
        waitUntil("the list item") { runBlocking { list.observeItems().first() }.any { it.productId == "1001" && it.quantity == 1 } }

        // Favourite.
        click(screen, "Add to favourites")
        waitUntil("the favourite") { "Remove from favourites" in texts(screen) }

        // Redeem a voucher into the cart; its tile opens the voucher's detail.
        click(screen, "Redeem")
        waitUntil("the voucher in the cart") { "Remove from cart" in texts(screen) }
        // The tile's test tag carries the voucher's id.
        clickTag(screen, "voucher_7")
        val detail = activity.nextStartedActivity
        assertEquals("digital.riag.appsolution.voucherdetail.presentation.VoucherDetailActivity", detail.component!!.className)
        // The detail intent carries a VoucherDetail parcelable under VOUCHER with exactly one
        // voucher.
        val vouchers = androidx.core.content.IntentCompat.getParcelableExtra(detail, "VOUCHER", VoucherDetail::class.java)!!
        assertEquals("Coffee -20 %", vouchers.vouchers.single().title)
        // The detail shows it as its ticket, and there it leaves the cart again.
        val ticketScreen = Robolectric.buildActivity(VoucherDetailActivity::class.java, detail).setup()
        val ticket = ticketScreen.get().window.decorView
        waitUntil("the ticket") { "Coffee -20 %" in texts(ticket) && "Remove from cart" in texts(ticket) }
        click(ticket, "Remove from cart")
        // Redeem shows again on the detail and on the page behind it, so removing the voucher
        // there changed the state both screens read.
        waitUntil("the voucher out of the cart") { "Redeem" in texts(ticket) && "Redeem" in texts(screen) }
        // The detail activity is taken down through its lifecycle before the later steps.
        ticketScreen.pause().stop().destroy()

        // Log out: the dialog, then the backend's logout; the page comes back for a guest.
        click(screen, "Log out")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The voucher tile stays for the guest, as the login-required list, while the Log out item
        // is gone.
        waitUntil("the guest page") { "Log out" !in texts(screen) && "Coffee -20 %" in texts(screen) }
        assertTrue(server.calls.any { it.path == "api/v1/logout" })
        assertFalse(network.accountManager.loggedIn.value)

        // A guest's voucher tile opens the login.
        clickTag(screen, "voucher_7")
        assertEquals("digital.riag.appsolution.loginint.presentation.LoginIntActivity", activity.nextStartedActivity.component!!.className)
    }

    /**
     * Pressing plus twice must add to the one existing row, not make a second one, and the page
     * must show the new quantity.
     */
    @Test
    fun theArticleShowsItsShoppingListQuantityAndPlusRaisesItsRow() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        TestNetwork(app, server)
        server.state.content.pages["list"] = ContentState.Page("List", listOf(
            { module("ArticleList", "scrollOrientation" to "VERTICAL", "articles" to listOf(mapOf("name" to "Milk 1 l", "sku" to "1001", "price" to mapOf("amountText" to "24,90 Kč")))) },
        ))
        val screen = openContentPage("list").binding.contentSuccessScreenView
        waitUntil("the page") { "Milk 1 l" in texts(screen) }
        val list = (ShoppingListComponentHolder.instance.fromContext(app) as ShoppingListComponent).shoppingListRepository

        clickTag(screen, "listQuantity+")
        waitUntil("the list quantity") { tagged(screen, "listQuantity") == "1" }
        clickTag(screen, "listQuantity+")
        // The whole list is compared, so a second row for the sku would fail here.
        waitUntil("the raised row") { runBlocking { list.observeItems().first() }.map { it.productId to it.quantity } == listOf("1001" to 2) }
        waitUntil("the raised quantity") { tagged(screen, "listQuantity") == "2" }
        val minus = semanticsNodes(screen).first { it.tag() == "listQuantity-" }
        // At quantity 2 the minus button is enabled.
        assertFalse(minus.config.contains(SemanticsProperties.Disabled))
    }

    /**
     * The cart already has DELIVERY with address id "7", so the banner shows that address with no
     * choice made.
     */
    @Test
    fun theServiceBannerShowsTheCartsAddressAndItsTimeSlotOpensTheTimeSlots() {
        val network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        server.state.addAccount("eva@mail.example", "secret", "Eva", "Nova")
        // The address's id is the number 7, while the cart names it as the string "7".
        server.state.accounts.getValue("eva@mail.example").customer["addresses"] = listOf(
            mapOf("id" to 7, "isDefault" to true, "firstName" to "Eva", "lastName" to "Nova", "streetName" to "Dlouhá",
                "streetNumber" to "5", "postalCode" to "11000", "city" to "Praha", "country" to "CZ"),
        )
        server.state.shop.carts["eva@mail.example"] = ShopState.Cart("cart-1").apply { service = "DELIVERY"; addressId = "7" }
        server.state.content.pages["delivery"] = ContentState.Page("Delivery", listOf({ module("ServiceBanner") }))
        assertEquals(200, network.login("eva@mail.example", "secret"))
        // Starts a cart update once logged in, so the banner can find the server's cart.
        network.graph.cartManager.updateCartAsync()

        val fragment = openContentPage("delivery")
        val screen = fragment.binding.contentSuccessScreenView
        // The address is shown as street and number, then postal code and city.
        waitUntil("the banner with the cart's address") { "Dlouhá 5, 11000 Praha" in texts(screen) }
        assertEquals(listOf(listOf("Delivery", "Dlouhá 5, 11000 Praha")), textsOf(screen, "serviceBannerService"))
        // With no slot set on the cart, the time slot part shows its prompt.
        assertEquals(listOf(listOf("Choose a time slot")), textsOf(screen, "serviceBannerTimeslot"))

        clickTag(screen, "serviceBannerTimeslot")
        val timeslots = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals("digital.riag.appsolution.timeslots.presentation.TimeslotsActivity", timeslots.component!!.className)
    }

    /**
     * The cart starts with no service, so the banner asks for one. Choosing Delivery on the
     * selection screen must reach the server with the default address and come back onto the
     * banner.
     */
    @Test
    fun theServiceBannersServicePartOpensTheServiceSelectionAndTheChosenServiceShowsOnTheBanner() {
        val network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        server.state.addAccount("eva@mail.example", "secret", "Eva", "Nova")
        server.state.accounts.getValue("eva@mail.example").customer["addresses"] = listOf(
            mapOf("id" to 7, "isDefault" to true, "firstName" to "Eva", "lastName" to "Nova", "streetName" to "Dlouhá",
                "streetNumber" to "5", "postalCode" to "11000", "city" to "Praha", "country" to "CZ"),
        )
        server.state.content.pages["delivery"] = ContentState.Page("Delivery", listOf({ module("ServiceBanner") }))
        assertEquals(200, network.login("eva@mail.example", "secret"))
        network.graph.cartManager.updateCartAsync()
        // Refreshes the customer, whose addresses include the default one with id 7.
        network.graph.customerRepository.refreshCustomer(true)
        // The main screen lies under the page, as in the app: the cart follows the service chosen.
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()

        val fragment = openContentPage("delivery")
        val screen = fragment.binding.contentSuccessScreenView
        // A cart without a service shows this prompt on the banner.
        waitUntil("the banner") { "Choose your service" in texts(screen) }
        clickTag(screen, "serviceBannerService")
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals("digital.riag.appsolution.serviceselection.presentation.ServiceSelectionActivity", intent.component!!.className)
        // The selection screen is told it was opened from the banner.
        assertTrue(intent.getBooleanExtra("EXTRA_OPENED_FROM_BANNER", false))

        val selection = Robolectric.buildActivity(ServiceSelectionActivity::class.java, intent).setup()
        val choices = selection.get().window.decorView
        waitUntil("the services") { "Delivery" in texts(choices) && "Click and collect" in texts(choices) }
        // The cart was to be collected at a store: delivery ends that choice.
        server.state.shop.carts.values.forEach { server.state.clickAndCollect.choices[it.id] = "cc-2" }
        click(choices, "Delivery")
        // Waits for a selected node before confirming the choice.
        waitUntil("delivery chosen") { semanticsNodes(choices).any { it.config.getOrNull(SemanticsProperties.Selected) == true } }
        clickTag(choices, "distributionTypeConfirm")
        // Confirming closes the selection screen.
        waitUntil("the screen closed") { selection.get().isFinishing }
        selection.pause().stop().destroy()
        // The banner follows the chosen service with the address marked isDefault.
        waitUntil("the chosen service on the banner") { "Dlouhá 5, 11000 Praha" in texts(screen) }
        assertEquals(listOf(listOf("Delivery", "Dlouhá 5, 11000 Praha")), textsOf(screen, "serviceBannerService"))
        // The service call sent the default address's id, as the string "7".
        assertTrue(server.calls.any { it.path == "api/v1/shoppingCart/service" && it.json()["addressId"] == "7" })
        // The main activity built under the page is torn down at the end.
        main.pause().stop().destroy()
    }
}
