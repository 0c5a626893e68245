/*
 * Holds typed references to the views of the plastic card order screen, taken through the
 * constructor with no lookups of its own. The address fields city, country, street and zip each
 * come as an edit text and an input layout, with a nested FieldBinding of the same name beside
 * them whose label and value are reached through that binding.
 */
package databinding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import digital.riag.appsolution.common.view.StatusView

/** The views of R.layout.fragment_order_plastic_card, made by MelteRioBindingFactory. */
class FragmentOrderPlasticCardBinding(
    private val rootView: FrameLayout,
    val callCustomerSupportLayout: ConstraintLayout,
    val cityEditText: TextInputEditText,
    val cityTextInputLayout: TextInputLayout,
    val city: FieldBinding,
    val countryEditText: TextInputEditText,
    val countryTextInputLayout: TextInputLayout,
    val country: FieldBinding,
    val infoBottom: TextView,
    val infoTop: TextView,
    val isOrderedView: ScrollView,
    val loading: ProgressBar,
    val orderView: ScrollView,
    val pbSubmit: ProgressBar,
    val statusView: StatusView,
    val streetEditText: TextInputEditText,
    val streetTextInputLayout: TextInputLayout,
    val street: FieldBinding,
    val submitButton: Button,
    val submitErrorTextView: TextView,
    val zipCodeEditText: TextInputEditText,
    val zipCodeTextInputLayout: TextInputLayout,
    val zip: FieldBinding,
) {
    /**
     * The getter exposes the private root under its FrameLayout type for callers.
     */
    val root: FrameLayout get() = rootView
}
