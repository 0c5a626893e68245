package cart

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The service the user chose (delivery or click and collect) and the address it goes to, app-wide.
 * The cart and the favourites follow them (MainActivity); serviceType tells the open screens of each
 * new choice.
 */
class ServiceSelectionManager {
    val service = MutableStateFlow<String?>(null)
    val addressId = MutableStateFlow<String?>(null)

    /** Each service chosen, as it is chosen (no replay). */
    val serviceType = MutableSharedFlow<String>()

    fun getServiceFlow(): StateFlow<String?> = service

    fun getAddressIdFlow(): StateFlow<String?> = addressId
}
