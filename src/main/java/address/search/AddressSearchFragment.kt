/*
 * Hosts a Compose address search screen and returns the chosen address to the calling activity.
 * onAttach fetches the ViewModel factory from the address component, onCreate sets the search type
 * from the arguments, and onCreateView starts a search with the query argument before building the
 * Compose view. returnAddress sets the geocode fields as the activity result with RESULT_OK and
 * finishes the activity.
 */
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
import address.AddressSearchType
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.config.Geocode
import app.di.AddressComponent
import app.di.AddressComponentImpl

class AddressSearchFragment : Fragment() {

    companion object

    /**
     * The view model is created on first read, so onAttach must already have set viewModelFactory,
     * or reading the lateinit property throws.
     */
    val viewModel: AddressSearchViewModel by viewModels {
        viewModelFactory
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory =
            (AddressComponent.get(requireContext()) as AddressComponentImpl).viewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
                // A missing type key throws, and a name outside AddressSearchType makes valueOf
                // throw; with no arguments at all, addressType is left as it is.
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
        // With no query argument, an empty string is still searched.
        val query = arguments?.getString("ARG_QUERY") ?: ""
        viewModel.search(query)
        return ComposeView(requireContext()).also {
                it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // Kind 1 renders the search screen inside the app theme.
                it.setContent { SearchContentLambda(this, queryExtra = query, 1).Content() }
        }
    }

    /** Hands the chosen address back to the form that opened the search, in the extras its picker reads. */
    fun returnAddress(geocode: Geocode) {
        val data = Intent()
            .putExtra("POSTAL_CODE", geocode.postalCode)
            .putExtra("EXTRA_LAT_LNG", geocode.coordinates)
            .putExtra("STREET_NUMBER", geocode.streetNumber)
            .putExtra("STREET_NAME", geocode.streetName)
            .putExtra("CITY", geocode.city)
        requireActivity().setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }

}
