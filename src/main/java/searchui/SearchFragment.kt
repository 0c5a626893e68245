package searchui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.shoppinglist.ShoppingListViewModel
import app.theme.AppTheme
import screen.ShoppingListScreens
import shoppinglistdi.ShoppingListComponent
import shoppinglistdi.ShoppingListComponentHolder

/**
 * The shopping list search, shown by ShoppingListSearchActivity: the typed text and the items it
 * finds, added to the list with their + button.
 */
class SearchFragment : Fragment() {

    val viewModel: ShoppingListViewModel by viewModels {
        (ShoppingListComponentHolder.instance.fromContext(requireContext()) as ShoppingListComponent).viewModelFactoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                AppTheme(false) { ShoppingListScreens.ShoppingListSearchScreen(viewModel) { requireActivity().finish() } }
            }
        }
}
