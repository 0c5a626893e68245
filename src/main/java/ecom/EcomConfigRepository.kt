package ecom

import app.flow.AddressData
import app.flow.LoadingState2
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The e-commerce configuration, held app-wide (config./app.ecom./ecomconfig.EcomConfigRepository
 * name the same class); its members come with the areas that read them.
 */
class EcomConfigRepository {
    /** The e-commerce configuration: LoadingState2 until it is loaded, then Success with the EcomConfig. */
    val ecomConfig = MutableStateFlow<AddressData>(LoadingState2())
}
