package digital.riag.appsolution.checkout.presentation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import at.billa.international.czech.R
import fg.CheckoutActivityBinding
import app.modules.AppComponent
import app.modules.ProviderFactory
import javax.inject.Inject
import checkout.CheckoutViewModel
import kotlinx.coroutines.launch
import ub.trackPage

class CheckoutActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val checkoutViewModel: CheckoutViewModel by viewModels { viewModelFactory }

    private val binding: CheckoutActivityBinding by lazy {
        CheckoutActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory must be set before checkoutViewModel is first touched at observeState.
        val component = AppComponent.getInstance(applicationContext) as ProviderFactory
        viewModelFactory = component.viewModelFactoryProvider.get()

        setContentView(binding.root)

        val navController = findNavController(R.id.checkout_nav_host)

        checkoutViewModel.observeState()

        // Collects until the activity is destroyed, including while it is stopped.
        lifecycleScope.launch {
            checkoutViewModel.state.collect { state ->
                binding.lockOrientation(state.placingOrder || state.paymentRequest != null)

                val errorDialog = state.errorDialog
                // Shown on every emission where it is non-null.
                if (errorDialog != null) {
                    errorDialog(navController.context) {
                        whenConfirm(checkoutViewModel::onConfirm)
                        whenDismiss(checkoutViewModel::onDismiss)
                    }
                }
            }
        }

        trackPage(
            pageCategory = "checkout",
            pageType = "checkout",
        )
    }
}
