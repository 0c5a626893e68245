/*
 * Builds a FragmentOrderPlasticCardBinding from an inflated root view by looking up each required
 * child by ID, in the manner of generated view binding. The variable i holds the ID currently
 * being looked up, so when a lookup returns null the labeled run block is left early and the
 * exception after it names exactly that ID. The city, country, street and zip containers are
 * wrapped with FieldBinding.bind. The support text, image and number are only checked for presence
 * and are not passed to the binding.
 */
package melterio

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import at.billa.international.czech.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import databinding.FieldBinding
import databinding.FragmentOrderPlasticCardBinding
import digital.riag.appsolution.common.view.StatusView

/**
 * As a (View) -> binding function object, it can be called like a lambda wherever such a factory
 * is expected.
 */
object MelteRioBindingFactory : (View) -> FragmentOrderPlasticCardBinding {
    override fun invoke(rootView: View): FragmentOrderPlasticCardBinding {
        // i starts at the first ID checked, so even the first failure reports the right name.
        var i = R.id.callCustomerSupport
        // The only way out of a successful run is the return inside this block; falling off its
        // end means a lookup failed, which is why the throw follows it.
        run missingId@{
            // Presence-only check: the found view is discarded, it just has to exist in the
            // layout.
            if (rootView.findViewById<TextView>(i) == null) return@missingId
            i = R.id.callCustomerSupportImage
            if (rootView.findViewById<ImageView>(i) == null) return@missingId
            i = R.id.callCustomerSupportLayout
            val callCustomerSupportLayout =
                rootView.findViewById<ConstraintLayout>(i) ?: return@missingId
            i = R.id.callCustomerSupportNumber
            if (rootView.findViewById<TextView>(i) == null) return@missingId
            i = R.id.cityEditText
            val cityEditText = rootView.findViewById<TextInputEditText>(i) ?: return@missingId
            i = R.id.cityTextInputLayout
            val cityTextInputLayout = rootView.findViewById<TextInputLayout>(i) ?: return@missingId
            i = R.id.cityView
            val cityView = rootView.findViewById<View>(i) ?: return@missingId
            // The sub-binding is made from the container found just above, so that container must
            // exist before its fields are bound.
            val cityFieldBinding = FieldBinding.bind(cityView)
            i = R.id.countryEditText
            val countryEditText = rootView.findViewById<TextInputEditText>(i) ?: return@missingId
            i = R.id.countryTextInputLayout
            val countryTextInputLayout =
                rootView.findViewById<TextInputLayout>(i) ?: return@missingId
            i = R.id.countryView
            val countryView = rootView.findViewById<View>(i) ?: return@missingId
            val countryFieldBinding = FieldBinding.bind(countryView)
            i = R.id.info_bottom
            val infoBottom = rootView.findViewById<TextView>(i) ?: return@missingId
            i = R.id.info_top
            val infoTop = rootView.findViewById<TextView>(i) ?: return@missingId
            i = R.id.isOrderedView
            val isOrderedView = rootView.findViewById<ScrollView>(i) ?: return@missingId
            i = R.id.loading
            val loading = rootView.findViewById<ProgressBar>(i) ?: return@missingId
            i = R.id.order_view
            val orderView = rootView.findViewById<ScrollView>(i) ?: return@missingId
            i = R.id.pbSubmit
            val pbSubmit = rootView.findViewById<ProgressBar>(i) ?: return@missingId
            i = R.id.statusView
            val statusView = rootView.findViewById<StatusView>(i) ?: return@missingId
            i = R.id.streetEditText
            val streetEditText = rootView.findViewById<TextInputEditText>(i) ?: return@missingId
            i = R.id.streetTextInputLayout
            val streetTextInputLayout =
                rootView.findViewById<TextInputLayout>(i) ?: return@missingId
            i = R.id.streetView
            val streetView = rootView.findViewById<View>(i) ?: return@missingId
            val streetFieldBinding = FieldBinding.bind(streetView)
            i = R.id.submitBtn
            val submitBtn = rootView.findViewById<Button>(i) ?: return@missingId
            i = R.id.submitErrorTextView
            val submitErrorTextView = rootView.findViewById<TextView>(i) ?: return@missingId
            i = R.id.zipCodeEditText
            val zipCodeEditText = rootView.findViewById<TextInputEditText>(i) ?: return@missingId
            i = R.id.zipCodeTextInputLayout
            val zipCodeTextInputLayout =
                rootView.findViewById<TextInputLayout>(i) ?: return@missingId
            i = R.id.zipView
            val zipView = rootView.findViewById<View>(i) ?: return@missingId
            val zipFieldBinding = FieldBinding.bind(zipView)
            // the root view has to be a FrameLayout
            rootView as FrameLayout
            // The arguments are positional, so their order must match the binding's constructor;
            // the order of the lookups above only decides which missing ID is reported first.
            return FragmentOrderPlasticCardBinding(
                rootView, callCustomerSupportLayout, cityEditText, cityTextInputLayout, cityFieldBinding,
                countryEditText, countryTextInputLayout, countryFieldBinding, infoBottom, infoTop,
                isOrderedView, loading, orderView, pbSubmit, statusView, streetEditText,
                streetTextInputLayout, streetFieldBinding, submitBtn, submitErrorTextView, zipCodeEditText,
                zipCodeTextInputLayout, zipFieldBinding
            )
        }
        // Reached only through return@missingId; if zipView were absent, i would still be
        // R.id.zipView and the message would carry its full resource name.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i))
    }
}
