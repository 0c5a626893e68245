package app.ui.cart

import analytics.Event2
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** The analytics context of a cart change: the menu category and the screen it came from. */
fun trackingInfo(menuCategory: String, screenName: String) = Event2(menuCategory, screenName)

/** Tells the user something about the cart in a snackbar over the fragment's screen. */
fun showMessage(fragment: Fragment, message: String) {
    Snackbar.make(fragment.requireView(), message, Snackbar.LENGTH_LONG).show()
}
