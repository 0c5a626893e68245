/*
 * Hosts the cart details composable in a ComposeView. onAttach takes the view model factory from
 * the checkout component found through the activity. The view model is scoped to this fragment and
 * exposed as a Lazy, so the content, which receives the fragment, resolves it on first read. That
 * read must come after attach.
 */
package digital.riag.appsolution.checkout.presentation.cartdetails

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
import app.cartdetails.CartDetailsContent
import checkout.CheckoutComponent
import checkout.CheckoutComponentHolder
import checkout.CheckoutViewModel

class CartDetailsFragment : Fragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Looks the component up from the hosting activity rather than from the context passed in;
        // the two are normally the same object.
        val component = CheckoutComponentHolder.getComponent(requireActivity()) as CheckoutComponent
        viewModelFactory = component.viewModelFactoryProvider.get()
    }

    /**
     * Holding the delegate itself means nothing is created until value is read, which is after
     * onAttach has set the factory.
     */
    val viewModel: Lazy<CheckoutViewModel> = viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The content object is built and its Content composable is called on each
                // composition of this setContent block.
                CartDetailsContent(fragment = this@CartDetailsFragment, variant = 1).Content()
            }
        }
        return composeView
    }
}
