/*
 * Hosts the shopping list in a ComposeView and shares the host activity's view model. The factory
 * comes from the shopping list component in onCreate, and it must be set before viewModel is first
 * read.
 */
package app.shoppinglist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import shoppinglistdi.ShoppingListComponent
import shoppinglistdi.ShoppingListComponentHolder

/**
 * The shopping list, shown by ShoppingListActivity: it shares the activity's view model.
 */
class ShoppingListFragment : Fragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is created on first read and scoped to the activity, so other fragments of
     * the same activity that ask for it with this factory get the same instance.
     */
    val viewModel: ShoppingListViewModel by activityViewModels { viewModelFactory }

    /** The list's actions dialog, one instance for the fragment's life. */
    val shoppingListDialog = lazy { ShoppingListDialog() }

    /**
     * Fills the lateinit factory before super.onCreate and before anything reads viewModel.
     * Reading viewModel earlier throws on the unset property.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        viewModelFactory = (ShoppingListComponentHolder.instance.fromContext(requireContext()) as ShoppingListComponent)
            .viewModelFactoryProvider.get()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent { ShoppingListContentComposable(this@ShoppingListFragment, 1)(currentComposer, 0) }
        }

    /** Closes the screen. */
    fun close() {
        // Finishes the whole host activity, not just this fragment.
        requireActivity().finish()
    }
}
