package digital.riag.appsolution.checkout

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.contentpage.clickTag
import app.contentpage.textsOf
import app.contentpage.waitUntil
import app.model.DistributionType
import at.billa.international.czech.R
import digital.riag.appsolution.checkout.presentation.CheckoutActivity
import digital.riag.appsolution.shoppingcart.ui.ShoppingCartActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Opens the cart and goes on to the checkout the way the user does; the checkout's navigation. Both activities join [controllers]. */
fun openCheckout(controllers: MutableList<ActivityController<*>>): Pair<CheckoutActivity, NavController> {
    val cartScreen = Robolectric.buildActivity(ShoppingCartActivity::class.java).also { controllers += it }.setup().get()
    val screen = cartScreen.window.decorView
    waitUntil("the cart") { textsOf(screen, "cartSummary").isNotEmpty() }
    clickTag(screen, "cartCheckout")
    waitUntil("the checkout") { shadowOf(cartScreen).peekNextStartedActivity() != null }
    val intent: Intent = shadowOf(cartScreen).nextStartedActivity
    assertEquals(CheckoutActivity::class.java.name, intent.component!!.className)
    val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, intent).also { controllers += it }.setup().get()
    val host = checkout.supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment
    return checkout to host.navController
}

/** Delivery chosen on the first step: the address step's screen. */
fun addressStep(checkout: CheckoutActivity, navigation: NavController): View {
    waitUntil("the distribution-type step") { navigation.currentDestination?.id == R.id.distributionTypeSelectionFragment }
    checkout.checkoutViewModel.fulfillmentType.value = DistributionType.DELIVERY
    runBlocking { checkout.checkoutViewModel.confirmSelection() }
    waitUntil("the address step") { navigation.currentDestination?.id == R.id.addressSelectionFragment }
    return checkout.window.decorView
}

/** The form opened over the checkout, filled once its configuration has loaded. */
fun CheckoutActivity.filledForm(navigation: NavController) = waitUntil("the filled form") {
    navigation.currentDestination?.id == R.id.addAddressFragment && findViewById<View>(R.id.validState)?.isShown == true
}

/** Types [text] into the field and leaves it, as a user moving on does. */
fun CheckoutActivity.enter(id: Int, text: String) = findViewById<TextView>(id).apply { requestFocus(); this.text = text; clearFocus() }
