package address.search

import address.AddressSearchType
import address.lookup.AddressRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.PlaceSuggestion
import app.config.Geocode
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import result.Failure
import result.Success

/** What the address search shows: nothing yet, a search running, its suggestions (null: it failed), or the failure. */
sealed class AddressSearchUiState {
    object Empty : AddressSearchUiState()
    object Searching : AddressSearchUiState()
    data class Results(val places: List<PlaceSuggestion>?) : AddressSearchUiState()
}

object SearchFailed : AddressSearchUiState()

/** Suggests addresses for the typed text and finds the address of a chosen suggestion. */
class AddressSearchViewModel(private val repository: AddressRepository) : ViewModel() {

    var addressType = AddressSearchType.DELIVERY

    val uiState = MutableStateFlow<AddressSearchUiState>(AddressSearchUiState.Empty)
    val state: StateFlow<AddressSearchUiState> get() = uiState

    private var searching: Job? = null

    /** A newer query replaces the running search; a blank one shows nothing. */
    fun search(query: String) {
        searching?.cancel()
        if (query.isBlank()) {
            uiState.value = AddressSearchUiState.Empty
            return
        }
        uiState.value = AddressSearchUiState.Searching
        searching = viewModelScope.launch {
            uiState.value = when (val result = repository.searchPlaces(query, addressType)) {
                is Success -> AddressSearchUiState.Results(result.value)
                is Failure -> AddressSearchUiState.Results(null)
            }
        }
    }

    /** Finds the chosen suggestion's address; a complete one goes to [found], otherwise the search shows its failure. */
    fun choose(place: PlaceSuggestion, found: (Geocode) -> Unit) {
        viewModelScope.launch {
            val result = repository.geocode(place.id, place.primaryPart, place.secondaryPart)
            val geocode = (result as? Success)?.value
            if (geocode?.streetName != null && geocode.streetNumber != null && geocode.postalCode != null && geocode.city != null) {
                found(geocode)
            } else {
                uiState.value = SearchFailed
            }
        }
    }
}
