/*
 * Hosts the shopping list's categories screen in a ComposeView. The view model comes from the
 * shopping-list component found for the fragment's context. Its categoriesState is collected into
 * CategoriesScreen, which starts from an empty placeholder state until the flow first emits.
 */
package categoriesui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.shoppinglist.ShoppingListUiState
import app.shoppinglist.ShoppingListViewModel
import app.theme.AppTheme
import app.util.CategoriesScreen
import shoppinglistdi.ShoppingListComponent
import shoppinglistdi.ShoppingListComponentHolder

/**
 * The categories of the shopping list, shown by CategoriesActivity: open them and add their items.
 */
class CategoriesFragment : Fragment() {

    /**
     * The factory is resolved lazily on first access, so requireContext runs only once the
     * fragment is attached.
     */
    val viewModel: ShoppingListViewModel by viewModels {
        (ShoppingListComponentHolder.instance.fromContext(requireContext()) as ShoppingListComponent).viewModelFactoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                AppTheme(false) {
                    val state by viewModel.categoriesState.collectAsState(ShoppingListUiState(emptyList(), false))
                    // The first callback toggles all categories; the second finishes the hosting
                    // activity, which closes the screen.
                    CategoriesScreen(state, { viewModel.toggleAllCategories() }, { requireActivity().finish() }, currentComposer, 0)
                }
            }
        }
}
