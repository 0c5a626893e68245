/*
 * Runs the login flow as a Compose screen and reports to the caller how it ended. onCreate sets
 * the opening animation, logs the screen, and fetches the LoginIntComponent. It then copies the
 * core managers into inherited fields before setting the view model factory, which must happen
 * before viewModel is first read. When the screen reports a result, finishWithResult sets
 * RESULT_OK or RESULT_CANCELED, finishes, and launches loginResult. onPause plays the closing
 * animation only while the activity is finishing.
 */
package digital.riag.appsolution.loginint.presentation

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.billa.LoginIntComponent
import app.billa.ViewModelFactory
import app.flow.BaseActivity
import dagger.internal.Preconditions as ComponentPreconditions
import app.login.LoginIntScreen
import app.login.LoginTransitions
import app.login.LoginViewModel
import at.billa.international.czech.R
import kotlinx.coroutines.launch

class LoginIntActivity : BaseActivity() {

    private val viewModel by viewModels<LoginViewModel> { viewModelFactory }
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private fun finishWithResult(success: Boolean) {
        // loginResult runs in lifecycleScope, which is cancelled once the finished activity is
        // destroyed.
        lifecycleScope.launch { loginResult(success) }
        setResult(if (success) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API level 34 and later use LoginTransitions. Older levels use the deprecated
        // overridePendingTransition with the same pair of animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            LoginTransitions.applyOpenTransition(this)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.slide_in, R.anim.stay)
        }
        Analytics.trackScreen(menuCategory = "login", screenName = "login")
        val loginIntComponent = ViewModelFactory.holder.getComponent(this) as LoginIntComponent
        val coreComponent = loginIntComponent.coreComponent
        val serviceSelectionManager = coreComponent.serviceSelectionManager
        // Throws when the component provides null, before the value reaches the inherited field.
        ComponentPreconditions.checkNotNullFromComponent(serviceSelectionManager)
        this.serviceSelectionManager = serviceSelectionManager
        val cartManager = coreComponent.cartManager
        ComponentPreconditions.checkNotNullFromComponent(cartManager)
        this.cartManager = cartManager
        val favoritesManager = coreComponent.favoritesManager
        ComponentPreconditions.checkNotNullFromComponent(favoritesManager)
        this.favoritesManager = favoritesManager
        val applicationScope = coreComponent.applicationScope
        ComponentPreconditions.checkNotNullFromComponent(applicationScope)
        this.applicationScope = applicationScope
        // Must be set before viewModel is read in the composed screen, because the lazy delegate
        // calls this factory on first access.
        viewModelFactory = loginIntComponent.factory.get()

        setContent { LoginIntScreen(viewModel, onResult = ::finishWithResult) }
    }

    /**
     * Records how the login ended. After a login the cart and the favourites are the customer's: the
     * cart is loaded again (for the service and address chosen, when there are) and the favourites follow.
     */
    private suspend fun loginResult(success: Boolean) {
        Analytics.trackEvent("login", if (success) "login_success" else "login_cancelled")
        if (!success) return
        val service = serviceSelectionManager.getServiceFlow().value
        val addressId = serviceSelectionManager.getAddressIdFlow().value
        // For example, if both a service and an address id are set, the time range selection is
        // set for that pair. If either is null, the cart is just updated.
        if (service != null && addressId != null) cartManager.setTimeRangeSelection(service, addressId) else cartManager.updateCartAsync()
        favoritesManager.tryLoadData()
    }

    override fun onPause() {
        super.onPause()
        // Only when the activity is leaving for good, not when another screen covers it.
        if (isFinishing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                LoginTransitions.applyCloseTransition(this)
            } else {
                @Suppress("DEPRECATION")
                overridePendingTransition(R.anim.stay, R.anim.slide_out)
            }
        }
    }
}
