/*
 * Acts as a one-argument callback whose behaviour depends on a fixed index. Index 0 closes the
 * hosting activity, index 1 passes the current state's address to the view model, and any other
 * index treats its argument as a location. A location of null asks the fragment's location helper
 * for one. A real fix sets a loading state and starts reverse geocoding in the view model's scope.
 */
package address

import android.location.Location
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

@Suppress("SpellCheckingInspection")
class AddressActionHandler(val index: Int, val fragment: AddAddressFragment) : Lambda<Unit>(1), (Any?) -> Unit {

    // Index 0 closes the screen, any other index selects the address held by the current state.
    fun handleClick(view: View) {
        if (index == 0) {
            fragment.requireActivity().finish()
        } else {
            // The cast throws a ClassCastException if the state holds anything other than an
            // AddressState. A null address makes the click do nothing.
            val address = (fragment.viewModel.state.value as AddressState).address
            if (address != null) {
                val viewModel = fragment.viewModel
                viewModel.selectAddress(address.country, address.city, address.street, address.houseNumber, address.zipCode)
            }
        }
    }

    // Indices 0 and 1 receive a clicked view, any other index receives the last known location.
    override fun invoke(value: Any?) {
        if (index != 0 && index != 1) {
            val location = value as Location?
            if (location == null) {
                fragment.locationHelper.requestLocation(fragment)
            } else {
                val viewModel = fragment.viewModel
                val latitude = location.latitude
                val longitude = location.longitude
                // The loading state is published before the geocoding coroutine starts, so the
                // screen shows loading for the whole lookup.
                viewModel.viewState.update(LoadingState(null))
                viewModel.viewModelScope.launch(block = GeocodeLocationBlock(viewModel, latitude, longitude, null))
            }
        } else {
            // A value that is not a View throws a ClassCastException here.
            handleClick(value as View)
        }
    }
}
