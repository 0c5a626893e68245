package address.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.callbacks.a3_2
import app.places2.ApplicationComponent
import app.places2.ServiceFactory
import model.AddressSearchType

class AddressSearchFragment : Fragment() {

    companion object

    /**
     * Lazy: viewModelFactory must be set before first access, or lateinit throws.
     */
    val viewModel: AddressSearchViewModel by viewModels {
        viewModelFactory
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set in onAttach because onCreate reads viewModel right after this.
        viewModelFactory =
            (ServiceFactory.get(requireContext()) as ApplicationComponent).viewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
                // A missing type throws, and an unknown name makes valueOf throw. Without
                // arguments the type stays unset.
                viewModel.addressType = when (val type = it.getString("ARG_ADDRESS_SEARCH_TYPE")) {
                        null -> throw Exception("no value found")
                        else -> AddressSearchType.valueOf(type)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With no query argument, both the search and the text field start from the empty string.
        val query = arguments?.getString("ARG_QUERY") ?: ""
        // Runs on every view creation, so a recreated view searches again.
        viewModel.search(query)
        return ComposeView(requireContext()).also {
                it.setViewCompositionStrategy(a3_2.b)
                it.setContent { SearchContentLambda(this, queryExtra = query, 1).Content() }
        }
    }

}
