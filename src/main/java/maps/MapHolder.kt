package maps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/** Makes the view models of a feature graph, each from its provider in the class-keyed map. */
class MapHolder(private val providers: Map<Class<*>, Provider<*>>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        requireNotNull(providers[modelClass]) { "No view model $modelClass in this graph" }.get() as T
}
