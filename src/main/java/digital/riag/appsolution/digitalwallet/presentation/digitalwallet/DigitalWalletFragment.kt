/*
 * Shows the digital wallet as a Compose screen backed by a GiftCardViewModel, whose factory comes
 * from the WalletComponent fetched in onAttach. onAttach must run before viewModel is first read,
 * because the lazy viewModels delegate asks for the factory at that moment. Creating the view
 * starts a load in the fragment's lifecycle scope. Once the view exists, a fragment result under
 * the key giftCardListener triggers a refresh, and an action coroutine runs in the view's
 * lifecycle scope.
 */
package digital.riag.appsolution.digitalwallet.presentation.digitalwallet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.startup.ServiceInitializer
import app.wallet.di.WalletComponent
import app.wallet.ui.DigitalWalletScreen
import app.wallet.ui.GiftCardViewModel
import kotlinx.coroutines.launch

class DigitalWalletFragment : Fragment() {

    /**
     * Created on first access. Reading it before onAttach throws, because viewModelFactory is
     * still uninitialised then.
     */
    val viewModel by viewModels<GiftCardViewModel> { viewModelFactory }
    lateinit var viewModelFactory: ViewModelProvider.Factory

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
        // This runs in the fragment's scope rather than the view's, so it outlives a destroyed
        // view. It is launched again each time the view is recreated.
        lifecycleScope.launch { digitalWalletLoad() }
        return ComposeView(context = requireContext()).apply {
            setContent {
                DigitalWalletScreen(this@DigitalWalletFragment, this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered once per view. Its request key is also passed to the refresh
        // call.
        setFragmentResultListener("giftCardListener") { _, _ -> digitalWalletRefresh("giftCardListener") }
        viewLifecycleOwner.lifecycleScope.launch { digitalWalletAction() }
    }

    internal companion object {
        const val DEFAULT_VALUE = 0
    }
}
