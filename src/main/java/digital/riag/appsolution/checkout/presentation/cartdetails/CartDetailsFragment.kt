package digital.riag.appsolution.checkout.presentation.cartdetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.callbacks.a3_2
import checkout.CheckoutViewModel
import app.modules.AppComponent
import app.modules.ProviderFactory

class CartDetailsFragment : Fragment() {

    private lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory must be set before the lazily created viewModel is first read.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appModule = ProviderFactory.create(context) as AppComponent
        viewModelFactory = appModule.viewModelFactoryProvider.get()
    }

    /**
     * This model is scoped to this fragment, so it is a separate CheckoutViewModel instance from
     * the activity-scoped one in DistributionTypeSelectionFragment. State is not shared between
     * them.
     */
    private val viewModel by viewModels<CheckoutViewModel> { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.apply {
            setViewCompositionStrategy(a3_2.b)
            setContent {
                CartDetailsContent(fragment = this@CartDetailsFragment)
            }
        }
        return composeView
    }
}
