/*
 * A Compose-backed fragment for a checkout step that shows a title, subtext and action button over
 * state from CyneTixViewModel. onAttach builds the view model factory, onCreate reads and checks
 * the arguments, and onCreateView renders the state and starts collecting the step's events. The
 * order matters: the factory must exist before the lazy view model is first read, and the
 * arguments must be set before the composition uses them.
 */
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
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.flow.LoadingState2
import app.state2.ProviderState
import app.state2.StoreFinderProvider
import at.billa.international.czech.R
import kotlinx.coroutines.launch
import navigation.NavKey
import cynetix.CyneTixViewModel
import cynetix.FragmentActionLambda
import cynetix.UiStateCollector

class CyneTixFragment : Fragment() {

    /**
     * Assigned in onAttach, and reading viewModel before then throws because this is still
     * uninitialized.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * A lazy holder whose factory lambda runs only on the first access to value, inside the
     * composition.
     */
    val viewModel = viewModels<CyneTixViewModel> { viewModelFactory }

    lateinit var navigationKey: NavKey
    private lateinit var title: String
    private lateinit var subtext: String
    private lateinit var actionButtonText: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = (StoreFinderProvider.getComponent(requireContext()) as ProviderState)
            .provider.get() as ViewModelProvider.Factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 33 and later, a nav_key that is not a NavKey reads as null, and on
        // older versions it becomes null and fails the check below.
        val navigationKey = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("nav_key", NavKey::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("nav_key") as? NavKey
            }
        }
        val title = arguments?.getString("title_key")
        val subtext = arguments?.getString("subtext_key")
        val actionButtonText = arguments?.getString("action_button_key")

        // A missing or wrongly typed nav_key throws IllegalArgumentException here, so the fragment
        // cannot be created without it.
        requireNotNull(navigationKey) {
            "You should pass the navigation argument to navigate to another destination after saving the unavailable products."
        }

        this.navigationKey = navigationKey
        // Absent arguments fall back to the checkout flow title and to empty subtext and button
        // text.
        this.title = title ?: getString(R.string.Checkout_FlowTitle)
        this.subtext = subtext ?: ""
        this.actionButtonText = actionButtonText ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, matching the
        // fragment's view rather than the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            CyneTixScreen(
                screen = viewModel.value.uiState.collectAsState(LoadingState2()).value,
                title = title,
                subtext = subtext,
                isTablet = viewModel.value.isTablet,
                onActionClick = FragmentActionLambda(this@CyneTixFragment, 0),
                onBackClick = FragmentActionLambda(this@CyneTixFragment, 1),
                actionButtonText = actionButtonText,
            )
        }
    }.also {
        // The step's events are collected only while the view is at least STARTED, so events are
        // never handled while it is stopped, and collection ends with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                UiStateCollector(this@CyneTixFragment).run()
            }
        }
    }
}
