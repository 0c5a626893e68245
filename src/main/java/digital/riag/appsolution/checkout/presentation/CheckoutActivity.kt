package digital.riag.appsolution.checkout.presentation

import analytics.Analytics
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import at.billa.international.czech.R
import at.billa.international.czech.databinding.CheckoutActivityBinding
import checkout.CheckoutCollectLambda
import checkout.CheckoutComponent
import checkout.CheckoutComponentHolder
import checkout.CheckoutInitLambda
import javax.inject.Inject
import checkout.CheckoutViewModel
import kotlinx.coroutines.launch

class CheckoutActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val checkoutViewModel: CheckoutViewModel by viewModels { viewModelFactory }

    private val binding: CheckoutActivityBinding by lazy {
        CheckoutActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory must be set before checkoutViewModel is first touched at observeState.
        val component = CheckoutComponentHolder.getComponent(applicationContext) as CheckoutComponent
        viewModelFactory = component.viewModelFactoryProvider.get()

        setContentView(binding.root)

        // The host inflated from the layout holds the controller (the view has none yet in onCreate).
        val navController = (supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment).navController

        checkoutViewModel.observeState()

        // The steps' events are handled for as long as the activity lives; the first one opens the
        // first step the checkout still needs.
        lifecycleScope.launch(block = CheckoutCollectLambda(this, navController))
        if (savedInstanceState == null) {
            lifecycleScope.launch(block = CheckoutInitLambda)
        }

        Analytics.trackScreen(screenName = "checkout", menuCategory = "checkout")
    }
}
