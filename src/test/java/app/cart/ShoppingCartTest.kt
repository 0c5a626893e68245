/*
 * Runs the cart screen against an in-process backend whose shop holds two products and a voucher,
 * and each test seeds the cart the server keeps for this install. One test reads rows, totals and
 * vouchers as the screen shows them. One changes quantities through the buttons and checks both
 * the server's cart and the recomputed totals after each step. One goes through checkout as a
 * guest, logs in through the login screen and expects the customer's own cart to replace the
 * install's before checkout goes on. Screens are read through Compose semantics test tags, and
 * each step waits for the screen before asserting.
 */
package app.cart

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.contentpage.ComposeMainThread
import app.contentpage.clickTag
import app.contentpage.semanticsNodes
import app.contentpage.tag
import app.contentpage.textsOf
import app.contentpage.waitUntil
import app.di.TestNetwork
import backend.BackendServer
import backend.ShopState
import com.google.android.material.R
import digital.riag.appsolution.loginint.presentation.LoginIntActivity
import digital.riag.appsolution.shoppingcart.ui.ShoppingCartActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen qualifier leaves room for every row and the summary at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ShoppingCartTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val server = BackendServer().start()
    private lateinit var network: TestNetwork

    @Before
    fun shop() {
        network = TestNetwork(ApplicationProvider.getApplicationContext(), server)
        // Prices are in hundredths: 2990 is shown as 29,90 Kč. Milk's maxQuantity of 3 is what the
        // second test runs into.
        server.state.shop.addProduct(ShopState.Product("111", "Milk", 2990, "Dairy", maxQuantity = 3))
        server.state.shop.addProduct(ShopState.Product("222", "Bread", 4500, "Bakery"))
        // The voucher's 1000 takes 10,00 Kč off the total.
        server.state.shop.addVoucher(ShopState.Voucher("SAVE10", "10 Kč off", 1000))
    }

    @After
    fun stop() = server.close()

    @Test
    fun cartShowsTheServersItemsPricesTotalsAndVouchers() {
        server.installCart().apply {
            lines["111"] = 2
            lines["222"] = 1
            codes += "SAVE10"
        }
        val activity = Robolectric.buildActivity(ShoppingCartActivity::class.java).setup().get()
        val screen = activity.window.decorView
        waitUntil("the cart") { textsOf(screen, "shoppingCartProduct").size == 2 }

        assertEquals("Cart", activity.supportActionBar!!.title)
        val lines = textsOf(screen, "shoppingCartProduct")
        // Each row reads name, unit price, quantity and line total; 2 × 29,90 gives 59,80.
        assertEquals(listOf("Milk", "29,90 Kč / ks", "2", "59,80 Kč"), lines[0])
        assertEquals(listOf("Bread", "45,00 Kč / ks", "1", "45,00 Kč"), lines[1])
        // Subtotal 59,80 + 45,00 = 104,80; the SAVE10 voucher takes 10,00, giving 94,80.
        assertEquals(
            listOf("Subtotal", "104,80 Kč", "Vouchers", "-10,00 Kč", "Total", "94,80 Kč", "Continue to checkout"),
            textsOf(screen, "cartSummary").single(),
        )
        // The card joins the voucher's title with its code in brackets.
        assertEquals(listOf("10 Kč off (SAVE10)"), textsOf(screen, "shoppingCartVoucherCard").flatten())
    }

    @Test
    fun raisingLoweringAndRemovingChangeTheServersCartAndItsTotalsAndTheMaximumIsTold() {
        server.installCart().lines.apply {
            put("111", 2)
            put("222", 1)
        }
        val activity = Robolectric.buildActivity(ShoppingCartActivity::class.java).setup().get()
        val screen = activity.window.decorView
        waitUntil("the cart") { textsOf(screen, "shoppingCartProduct").size == 2 }

        // Milk's maximum is 3: reaching it is told in a snackbar, and raising it further is off.
        clickTag(screen, "shoppingCartIncrementButton", 0)
        waitUntil("3 milk") { textsOf(screen, "shoppingCartProduct")[0].contains("3") }
        // The raise reached the server's cart, not just the screen.
        assertEquals(3, server.installCart().lines["111"])
        assertEquals("You can add no more of Milk.", activity.findViewById<TextView>(R.id.snackbar_text).text.toString())
        // 3 × 29,90 + 45,00 = 134,70 Kč, with no voucher in this cart.
        assertTrue(textsOf(screen, "cartSummary").single().contains("134,70 Kč"))
        // Index 0 is Milk's row; at its maximum its increment button carries the Disabled
        // semantics property.
        assertTrue(semanticsNodes(screen).filter { it.tag() == "shoppingCartIncrementButton" }[0].config.contains(SemanticsProperties.Disabled))

        // Bread is at its minimum: lowering it takes the line out.
        clickTag(screen, "shoppingCartDecrementButton", 1)
        waitUntil("no bread") { textsOf(screen, "shoppingCartProduct").size == 1 }
        // The server's cart now maps only Milk's sku to 3.
        assertEquals(mapOf("111" to 3), server.installCart().lines.toMap())
        // 3 × 29,90 = 89,70 Kč once the bread is gone.
        assertTrue(textsOf(screen, "cartSummary").single().contains("89,70 Kč"))

        // Index 0 is now the only row left, Milk.
        clickTag(screen, "shoppingCartRemoveProduct", 0)
        waitUntil("the empty cart") { semanticsNodes(screen).any { it.tag() == "emptyCartMessage" } }
        assertTrue(server.installCart().lines.isEmpty())
    }

    @Test
    fun checkoutAsksForTheLoginFirstAndGoesOnWithTheCustomersCartOnceLoggedIn() {
        server.installCart().lines["222"] = 1
        server.state.addAccount("eva@mail.example", "secret", "Eva", "Nova")
        // The customer's own cart holds only Milk under another id, so after the login the screen
        // can be told apart from the install's Bread cart.
        server.state.shop.carts["eva@mail.example"] = ShopState.Cart("cart-eva").apply { lines["111"] = 1 }
        val activity = Robolectric.buildActivity(ShoppingCartActivity::class.java).setup().get()
        val screen = activity.window.decorView
        waitUntil("the cart") { textsOf(screen, "shoppingCartProduct").size == 1 }

        clickTag(screen, "cartCheckout")
        // peekNextStartedActivity leaves the intent in place; nextStartedActivity below takes it.
        waitUntil("the login") { shadowOf(activity).peekNextStartedActivity() != null }
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginIntActivity::class.java.name, login.component!!.className)
        val loginScreen = Robolectric.buildActivity(LoginIntActivity::class.java, login).setup().get()
        val form = loginScreen.window.decorView
        waitUntil("the form") { semanticsNodes(form).any { it.tag() == "emailField" } }
        // Text is entered by invoking the fields' SetText semantics action directly.
        semanticsNodes(form).first { it.tag() == "emailField" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("eva@mail.example"))
        semanticsNodes(form).first { it.tag() == "passwordField" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("secret"))
        // Waits until the email text is actually in the field before the button is pressed.
        waitUntil("the form filled") {
            semanticsNodes(form).first { it.tag() == "emailField" }.config.getOrNull(SemanticsProperties.EditableText)?.text == "eva@mail.example"
        }
        clickTag(form, "loginButton")
        waitUntil("the login's end") { loginScreen.isFinishing }

        // The cart is now the customer's, and the checkout goes on with it.
        waitUntil("the customer's cart") { textsOf(screen, "shoppingCartProduct").map { it.first() } == listOf("Milk") }
        // The cart manager switched to the customer's cart id.
        assertEquals("cart-eva", network.graph.cartManager.currentCartId())
        clickTag(screen, "cartCheckout")
        waitUntil("the checkout") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(
            "digital.riag.appsolution.checkout.presentation.CheckoutActivity",
            shadowOf(activity).nextStartedActivity.component!!.className,
        )
    }
}
