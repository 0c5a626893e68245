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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.callbacks.a3_2
import com.adobe.marketing.mobile.MobileCore
import app.prefs.PrefsBackedStore
import app.modules.AppComponent
import app.modules.ProviderFactory
import app.order.OrderSummary
import app.flow.Success
import app.model.EcomConfig
import app.device.AppRatingViewModel
import ub.Analytics
import vh.EcomConfigStore
import analytics.AnalyticsEvent
import analytics.OrderConfirmation
import java.util.Calendar
import java.util.UUID

class OrderConfirmationFragment : Fragment() {
    /**
     * Created on first access through viewModelFactory, which is only assigned in onAttach, so
     * reading this before onAttach throws.
     */
    private val viewModel: AppRatingViewModel by viewModels { viewModelFactory }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = AppComponent.getInstance(requireActivity()) as ProviderFactory
        viewModelFactory = component.viewModelFactoryProvider.get() as ViewModelProvider.Factory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = arguments
        val parcelable: OrderSummary? = if (arguments != null) {
            // From API 33 the typed getParcelable is used. Older versions read it untyped and cast
            // it, so a value of another type becomes null.
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelable("KEY_ORDER", OrderSummary::class.java)
            } else {
                arguments.getParcelable<Parcelable>("KEY_ORDER") as? OrderSummary
            }
        } else {
            null
        }
        // A missing KEY_ORDER, or one of the wrong type, throws IllegalArgumentException here
        // rather than showing an empty confirmation.
        val order: OrderSummary = requireNotNull(parcelable) { "Extra KEY_ORDER must not be null" }

        // Records the purchase for the app rating prompt
        with(viewModel.ratingTracker) {
            val prefsStore = appRatingRepo as PrefsBackedStore
            // Read before the increment below. A missing key counts as 0, so the first order
            // stores 1.
            val orderCount = prefsStore.preferences.sharedPrefs.getInt("orderCount", 0)
            // If the config has not loaded as Success, the rating data and all three settings
            // become null.
            val success = (ecomConfigRepo as EcomConfigStore).ecomConfig.value as? Success
            val ratingData = (success?.value as EcomConfig?)?.appRatingData
            appRatingData = ratingData
            primaryRatingSetting = ratingData?.primaryRatingSetting
            secondaryRatingSetting = ratingData?.secondaryRatingSetting
            tertiaryRatingSetting = ratingData?.tertiaryRatingSetting
            val currentTime = Calendar.getInstance().timeInMillis
            val preferences = prefsStore.preferences
            // commit = true writes to disk synchronously. Each of the three values is committed on
            // its own.
            preferences.sharedPrefs.edit(commit = true) { putLong("lastPurchaseDate", currentTime) }
            preferences.sharedPrefs.edit(commit = true) { putBoolean("isPurchaseFlow", true) }
            preferences.sharedPrefs.edit(commit = true) { putInt("orderCount", orderCount + 1) }
        }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(a3_2.b)
            setContent {
                run {
                    Box(Modifier.fillMaxSize()) {
                        OrderConfirmationComposableLargeHolder(
                            order = order,
                            orderHeader = @Composable {
                                AppRatingNewScreen(viewModel)
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new random id is generated each time the view is created.
        val events: List<AnalyticsEvent> = listOf(OrderConfirmation(UUID.randomUUID().toString()))
        if (!Analytics.trackingDisabled) {
            // LinkedHashMap keeps the events' insertion order. A key repeated by a later event
            // overwrites the earlier value.
            val contextData = LinkedHashMap<String, String>()
            for (event in events) {
                contextData.putAll(event.toContextData())
            }
            MobileCore.g("orderconfirmation", contextData)
        }
    }
}
