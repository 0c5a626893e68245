package digital.riag.appsolution.shoppingcart.ui.cynetix

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.article.ApiCompat
import app.callbacks.ViewCompositionStrategies
import at.billa.international.czech.R
import app.di.CyneTixComponent
import app.di.CyneTixComponentImpl
import kotlinx.coroutines.launch
import navigation.Product
import cynetix.CyneTixViewModel

class CyneTixFragment : Fragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: CyneTixViewModel by viewModels { viewModelFactory }

    private lateinit var navigationKey: Product
    private lateinit var title: String
    private lateinit var subtext: String
    private lateinit var actionButtonText: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The factory must be set here, before viewModel is first accessed, because the viewModels
        // delegate reads it lazily.
        viewModelFactory = (CyneTixComponent.holder.componentFor(requireContext()) as CyneTixComponentImpl)
            .viewModelFactoryProvider.get() as ViewModelProvider.Factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 33 and later, a nav_key that is not a Product makes the cast throw, while on
        // older versions it becomes null and fails the check below.
        val navigationKey = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ApiCompat.getNavKey(args) as Product?
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("nav_key") as? Product
            }
        }
        val title = arguments?.getString("title_key")
        val subtext = arguments?.getString("subtext_key")
        val actionButtonText = arguments?.getString("action_button_key")

        // Only the navigation key is mandatory. A missing title falls back to the checkout flow
        // title, and missing subtext or button text becomes an empty string.
        requireNotNull(navigationKey) {
            "You should pass the navigation argument to navigate to another destination after saving the unavailable products."
        }

        this.navigationKey = navigationKey
        this.title = title ?: getString(R.string.Checkout_FlowTitle)
        this.subtext = subtext ?: ""
        this.actionButtonText = actionButtonText ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategies.disposeStrategy)
        setContent {
            CyneTixScreen(
                screen = viewModel.cyneTixScreenState.collectAsState().value,
                title = title,
                subtext = subtext,
                navigateToScreen = { navigationUiAction ->
                    navigate(navigationUiAction, navigationKey)
                },
                onBackClick = { viewModel.onBackClick() },
                onCloseClick = { viewModel.onCloseClick() },
                actionButtonText = actionButtonText,
            )
        }
    }.also {
        // Navigation events are collected only while the view is at least STARTED, so events are
        // never handled while it is stopped, and collection ends with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigateToScreen.collect { navigationUiAction -> navigate(navigationUiAction, navigationKey) }
            }
        }
    }
}
