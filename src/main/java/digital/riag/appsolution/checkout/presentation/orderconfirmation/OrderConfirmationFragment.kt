/*
 * Shows the confirmation screen for an order passed in the fragment arguments and records the
 * purchase in shared preferences for the app-rating flow. onAttach must run first, because the
 * viewModels delegate reads viewModelFactory from the checkout component on first access.
 * onCreateView reads the OrderSummary under "KEY_ORDER" and stops if it is missing. It then copies
 * rating data from the loaded ecom config into the rating manager and stores the purchase time, a
 * purchase-flow flag and the raised order count. After that it returns a Compose view, and
 * onViewCreated reports the screen to analytics.
 */
package digital.riag.appsolution.checkout.presentation.orderconfirmation

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.prefs.PrefsBackedStore
import checkout.CheckoutComponent
import checkout.CheckoutComponentHolder
import app.order.OrderSummary
import app.flow.Success
import app.model.EcomConfig
import app.device.AppRatingViewModel
import ecom.EcomConfigRepository as EcomConfigStore
import java.util.Calendar
import java.util.UUID

class OrderConfirmationFragment : Fragment() {
    /**
     * The factory is only read when viewModel is first touched in onCreateView, after onAttach has
     * set it.
     */
    private val viewModel: AppRatingViewModel by viewModels { viewModelFactory }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the holder returns a component of another type.
        val component = CheckoutComponentHolder.getComponent(requireActivity()) as CheckoutComponent
        viewModelFactory = component.viewModelFactoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = arguments
        val parcelable: OrderSummary? = if (arguments != null) {
            // API 33 added the typed getParcelable. Older versions use the untyped overload with a
            // safe cast, so a value of the wrong type also gives null there.
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelable("KEY_ORDER", OrderSummary::class.java)
            } else {
                arguments.getParcelable<Parcelable>("KEY_ORDER") as? OrderSummary
            }
        } else {
            null
        }
        // Throws IllegalArgumentException with this message when the argument is absent or is not
        // an OrderSummary.
        val order: OrderSummary = requireNotNull(parcelable) { "Extra KEY_ORDER must not be null" }

        // Records the purchase for the app rating prompt
        with(viewModel.appRatingManager) {
            val prefsStore = appRatingRepo as PrefsBackedStore
            // Read before the writes below. With no stored value the count starts at 0, so the
            // first order stores 1, and a stored 4 becomes 5.
            val orderCount = prefsStore.prefs.sharedPrefs.getInt("orderCount", 0)
            // If the config has not loaded as Success, the rating data and its labels and link
            // become null.
            val success = (ecomConfigRepo as EcomConfigStore).ecomConfig.value as? Success<*>
            val ratingData = (success?.data as EcomConfig?)?.appRatingData
            ratingOptions = ratingData
            buttonConfig = ratingData?.dialogAppRatingLabels
            dialogConfig = ratingData?.dialogFeedbackLabels
            ratingState = ratingData?.questionnaireLink
            val currentTime = Calendar.getInstance().timeInMillis
            val preferences = prefsStore.prefs
            // With commit = true each edit is written synchronously on the calling thread, so the
            // three values are stored one after another before the view is built.
            preferences.sharedPrefs.edit(commit = true) { putLong("lastPurchaseDate", currentTime) }
            preferences.sharedPrefs.edit(commit = true) { putBoolean("isPurchaseFlow", true) }
            preferences.sharedPrefs.edit(commit = true) { putInt("orderCount", orderCount + 1) }
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                run {
                    Box(Modifier.fillMaxSize()) {
                        OrderConfirmationComposableLargeHolder(
                            order = order,
                            // The app-rating prompt (rating area) is not in the build yet.
                            orderHeader = {},
                            onAction = { openOrderLink(order) },
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new random UUID is sent on each call, so a recreated view logs another event with a
        // different id.
        Analytics.trackEvent("orderconfirmation", UUID.randomUUID().toString())
    }
}
