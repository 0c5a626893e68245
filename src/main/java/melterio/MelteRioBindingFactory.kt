package melterio

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import at.billa.international.czech.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import databinding.FieldBinding
import databinding.FragmentOrderPlasticCardBinding
import digital.riag.appsolution.common.view.StatusView

/**
 * Builds the binding by hand from the inflated layout. Every id looked up here must be present,
 * otherwise an exception names the first one missing.
 */
object MelteRioBindingFactory : (View) -> FragmentOrderPlasticCardBinding {
    override fun invoke(rootView: View): FragmentOrderPlasticCardBinding {
        // `i` always holds the id currently being looked up, so the message after the block names
        // the exact view that was not found.
        var i = R.id.callCustomerSupport
        // A null lookup returns from this labelled block only and falls through to the throw
        // below.
        run missingId@{
            // callCustomerSupport, callCustomerSupportImage and callCustomerSupportNumber are only
            // checked for presence. They are not kept in the binding.
            if (ViewBindings.findChildViewById<TextView>(rootView, i) == null) return@missingId
            i = R.id.callCustomerSupportImage
            if (ViewBindings.findChildViewById<ImageView>(rootView, i) == null) return@missingId
            i = R.id.callCustomerSupportLayout
            val callCustomerSupportLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(rootView, i) ?: return@missingId
            i = R.id.callCustomerSupportNumber
            if (ViewBindings.findChildViewById<TextView>(rootView, i) == null) return@missingId
            i = R.id.cityEditText
            val cityEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, i) ?: return@missingId
            i = R.id.cityTextInputLayout
            val cityTextInputLayout = ViewBindings.findChildViewById<TextInputLayout>(rootView, i) ?: return@missingId
            i = R.id.cityView
            val cityView = ViewBindings.findChildViewById<View>(rootView, i) ?: return@missingId
            // Each field view is bound as its own FieldBinding. Its inner views must exist too, or
            // bind fails.
            val cityFieldBinding = FieldBinding.bind(cityView)
            i = R.id.countryEditText
            val countryEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, i) ?: return@missingId
            i = R.id.countryTextInputLayout
            val countryTextInputLayout =
                ViewBindings.findChildViewById<TextInputLayout>(rootView, i) ?: return@missingId
            i = R.id.countryView
            val countryView = ViewBindings.findChildViewById<View>(rootView, i) ?: return@missingId
            val countryFieldBinding = FieldBinding.bind(countryView)
            i = R.id.info_bottom
            val infoBottom = ViewBindings.findChildViewById<TextView>(rootView, i) ?: return@missingId
            i = R.id.info_top
            val infoTop = ViewBindings.findChildViewById<TextView>(rootView, i) ?: return@missingId
            i = R.id.isOrderedView
            val isOrderedView = ViewBindings.findChildViewById<ScrollView>(rootView, i) ?: return@missingId
            i = R.id.loading
            val loading = ViewBindings.findChildViewById<ProgressBar>(rootView, i) ?: return@missingId
            i = R.id.order_view
            val orderView = ViewBindings.findChildViewById<ScrollView>(rootView, i) ?: return@missingId
            i = R.id.pbSubmit
            val pbSubmit = ViewBindings.findChildViewById<ProgressBar>(rootView, i) ?: return@missingId
            i = R.id.statusView
            val statusView = ViewBindings.findChildViewById<StatusView>(rootView, i) ?: return@missingId
            i = R.id.streetEditText
            val streetEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, i) ?: return@missingId
            i = R.id.streetTextInputLayout
            val streetTextInputLayout =
                ViewBindings.findChildViewById<TextInputLayout>(rootView, i) ?: return@missingId
            i = R.id.streetView
            val streetView = ViewBindings.findChildViewById<View>(rootView, i) ?: return@missingId
            val streetFieldBinding = FieldBinding.bind(streetView)
            i = R.id.submitBtn
            val submitBtn = ViewBindings.findChildViewById<Button>(rootView, i) ?: return@missingId
            i = R.id.submitErrorTextView
            val submitErrorTextView = ViewBindings.findChildViewById<TextView>(rootView, i) ?: return@missingId
            i = R.id.zipCodeEditText
            val zipCodeEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, i) ?: return@missingId
            i = R.id.zipCodeTextInputLayout
            val zipCodeTextInputLayout =
                ViewBindings.findChildViewById<TextInputLayout>(rootView, i) ?: return@missingId
            i = R.id.zipView
            val zipView = ViewBindings.findChildViewById<View>(rootView, i) ?: return@missingId
            val zipFieldBinding = FieldBinding.bind(zipView)
            // the root view has to be a FrameLayout
            rootView as FrameLayout
            // Arguments are positional and must follow the binding constructor's parameter order.
            return FragmentOrderPlasticCardBinding(
                callCustomerSupportLayout, cityEditText, cityTextInputLayout, cityFieldBinding,
                countryEditText, countryTextInputLayout, countryFieldBinding, infoBottom, infoTop,
                isOrderedView, loading, orderView, pbSubmit, statusView, streetEditText,
                streetTextInputLayout, streetFieldBinding, submitBtn, submitErrorTextView, zipCodeEditText,
                zipCodeTextInputLayout, zipFieldBinding
            )
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // full resource name.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i))
    }
}
