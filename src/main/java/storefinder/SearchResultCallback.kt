/*
 * Routes activity results back into StoreFinderFragment. A permission answer either starts a
 * last-location lookup or refreshes stores directly, and a place search result moves the map
 * camera to the picked place. Because one class serves both launchers, the result is cast by type,
 * so a wrong pairing throws.
 */
package storefinder

import analytics.Analytics
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.places.widget.Autocomplete
import kotlinx.coroutines.launch
import timber.log.Timber

/** Handles the location permission result ([type] 0) and the place search result (other types). */
class SearchResultCallback(
    private val fragment: StoreFinderFragment,
    private val type: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                val isGranted = result as Boolean
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.trackLocationPermission(isGranted)
                }
                if (isGranted) {
                    // Once the last location arrives, the type 0 callback refreshes stores, so
                    // both branches end in a refresh.
                    fragment.requestLastLocation(StorefinderCallbackLambda(fragment, 0))
                } else {
                    fragment.refreshStores()
                }
                fragment.bottomSheetHelper?.updateMyLocationEnabled(isGranted)
                // The fragment is marked ready after either answer, even before the location
                // lookup finishes.
                fragment.isReady = true
            }
            else -> {
                val result = result as ActivityResult
                fragment.viewModel.hasLoaded = false
                val intent = result.data
                // -1 is Activity.RESULT_OK. A missing intent or a place without coordinates leaves
                // the camera unchanged.
                if (result.resultCode == -1) {
                    Analytics.trackEvent("storefinder:searchResults", "storefinder")
                    if (intent != null) {
                        Autocomplete.getPlaceFromIntent(intent).latLng?.let {
                            fragment.viewModel.moveCamera(true, it)
                        }
                    }
                } else if (result.resultCode == 2 && intent != null) {
                    val status = Autocomplete.getStatusFromIntent(intent)
                    Timber.e("PlaceAutocomplete Activity returned an error with status: ${status.statusMessage}")
                }
            }
        }
    }
}
