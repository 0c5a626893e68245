package app.shoppinglist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import screen.ShoppingListScreens
import shoppinglistdi.ShoppingListComponent
import shoppinglistdi.ShoppingListComponentHolder

/**
 * The shopping list, shown by ShoppingListActivity: it shares the activity's view model.
 */
class ShoppingListFragment : Fragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: ShoppingListViewModel by activityViewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModelFactory = (ShoppingListComponentHolder.instance.fromContext(requireContext()) as ShoppingListComponent)
            .viewModelFactoryProvider.get()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // ShoppingListContentComposable (kind 1 runs it in AppTheme) comes in with app.theme.AppTheme.
            setContent { ShoppingListScreens.ShoppingListScreen(viewModel, ViewModelFactoryProvider(this@ShoppingListFragment, 0)) }
        }

    /** Closes the screen. */
    fun close() {
        requireActivity().finish()
    }
}
