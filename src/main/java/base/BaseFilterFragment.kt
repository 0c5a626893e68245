package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.config.ConfigRepository
import kotlinx.coroutines.launch

/**
 * A screen with an article list and its filter: the list of [createViewModel]'s view model, the
 * chosen filter above it; the filter's options are handed to [showFilterOptions] as they are known,
 * and its button calls [showDialog].
 */
abstract class BaseFilterFragment : Fragment() {

    /** The app's configuration, as the subclass's graph hands it out. */
    lateinit var storeRepo: ConfigRepository

    private val listViewModel by lazy { createViewModel() }

    private val activeFilters = mutableStateOf<Map<String, List<String>>?>(null)

    abstract fun createViewModel(): BaseViewModel

    open fun showDialog() {}

    open fun showFilterOptions(filterOptions: FilterOptions) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ArticleListContent(
                    listViewModel.state.collectAsState().value,
                    activeFilters.value,
                    openFilter = ::showDialog,
                    loadMore = listViewModel::loadNextPage,
                    retry = listViewModel::reload,
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                for (event in listViewModel.events) {
                    when (event) {
                        is FilterDisplayEvent -> {
                            activeFilters.value = event.activeFilters
                            showFilterOptions(listViewModel.filters)
                        }
                        CloseEvent -> requireActivity().finish()
                    }
                }
            }
        }
    }
}
