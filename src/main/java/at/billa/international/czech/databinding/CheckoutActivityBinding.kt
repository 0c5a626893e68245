/*
 * Wraps the inflated checkout layout's root view. Like the base binding, it inflates without a
 * parent and looks up no child views.
 */
package at.billa.international.czech.databinding

import android.view.LayoutInflater
import android.view.View
import at.billa.international.czech.R

/** The views of R.layout.checkout_activity: the checkout's navigation host. */
class CheckoutActivityBinding(val root: View) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CheckoutActivityBinding =
            CheckoutActivityBinding(inflater.inflate(R.layout.checkout_activity, null, false))
    }
}
