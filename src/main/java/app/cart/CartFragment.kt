/*
 * Hosts the cart screen as a single ComposeView and ties the cart view model's work to the
 * fragment's lifecycle. The factory must be set in onAttach before viewModel is first read. Events
 * are collected for the view's lifetime, while cart syncing runs only between onResume and
 * onPause.
 */
package app.cart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import app.callbacks.CartListener
import app.flow.CartFlowCollector
import app.state2.ProviderState
import app.state2.StoreFinderProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ViewCompositionStrategy
import kotlinx.coroutines.launch

class CartFragment : Fragment() {

  val viewModel by viewModels<CartViewModel> { viewModelFactory }
  lateinit var viewModelFactory: ViewModelProvider.Factory
  var listener: CartListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // viewModel resolves lazily through this factory, so reading it before onAttach throws because
    // the lateinit property is still unset.
    viewModelFactory = (StoreFinderProvider.getComponent(requireContext()) as ProviderState).provider.get() as ViewModelProvider.Factory
    if (context is CartListener)
      listener = context
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Collection stops when the view lifecycle is destroyed, so a recreated view starts a new
    // collector.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.eventFlow.collect(CartFlowCollector(this@CartFragment, 14))
    }
    return ComposeView(requireContext()).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent(composableLambdaInstance(1883084171, true, CartComposeLambda(this@CartFragment, this, 1)) as @Composable () -> Unit)
    }
  }

  override fun onPause() {
    super.onPause()
    with(viewModel) {
      syncing = false
      // The job runs in viewModelScope, which outlives the fragment, so it has to be cancelled
      // here.
      syncJob?.cancel()
    }
  }

  override fun onResume() {
    super.onResume()
    with(viewModel) {
      syncJob = viewModelScope.launch {
        cartFlow.collect(CartFlowCollector(this@with, 15))
      }
      with(cartManager) {
        val success = viewModel.cartState.value as? CartSuccess
        if (success != null) {
          // Marks a loaded cart as unsynced. Because CartSuccess is a data class, this emits
          // nothing when synced was already false.
          viewModel.cartState.value = CartSuccess(success.cart, false)
        } else {
          updateCartAsync()
        }
      }
      Analytics.trackScreen("cart", "cart")
    }
  }
}
