/*
 * Shows the add-gift-card screen in Compose, backed by a GiftCardViewModel built from the
 * WalletComponent factory that is set in onAttach. When the view is made, the screen_source
 * argument is read into source. Each resume reports a screen view to Analytics. Once the view
 * exists, GiftCardCollectJob collects events in the view's lifecycle scope, so collection ends
 * with the view.
 */
package digital.riag.appsolution.digitalwallet.presentation.giftcard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import androidx.compose.runtime.currentComposer
import app.startup.ServiceInitializer
import app.wallet.di.WalletComponent
import giftcard.GiftCardCollectJob
import giftcard.GiftCardScreenContent
import giftcard.GiftCardViewModel
import kotlinx.coroutines.launch

class AddGiftCardFragment : Fragment() {

    val viewModel by viewModels<GiftCardViewModel> { viewModelFactory }
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set only in onCreateView, so reading it earlier throws. It is empty when there are no
     * arguments or no screen_source entry.
     */
    lateinit var source: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory =
            (ServiceInitializer.getComponent(requireActivity()) as WalletComponent).factory.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        source = arguments?.getString("screen_source").orEmpty()
        return ComposeView(context = requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, which
            // for a fragment is its view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {

                    GiftCardScreenContent(this@AddGiftCardFragment, 1).render(currentComposer, 0)

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen is counted again.
        Analytics.trackScreen(menuCategory = "giftcard", screenName = "giftcard")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { GiftCardCollectJob(this@AddGiftCardFragment).collectEvents() }
    }
}
