package ecom

import app.ecom.api.EcomApi
import app.flow.AddressData
import app.flow.LoadingState2
import app.flow.Success
import app.flow.ThrowableErrorState
import kotlinx.coroutines.flow.MutableStateFlow
import result.Failure
import javax.inject.Provider

/**
 * The e-commerce configuration, held app-wide (config./app.ecom./ecomconfig.EcomConfigRepository
 * name the same class); its members come with the areas that read them.
 */
class EcomConfigRepository(private val ecomApi: Provider<EcomApi>) {
    /** The e-commerce configuration: LoadingState2 until it is loaded, then Success with the EcomConfig. */
    val ecomConfig = MutableStateFlow<AddressData>(LoadingState2())

    /** Loads the configuration from the backend (at the app's start): Success with it, or the error. */
    suspend fun load() {
        ecomConfig.value = when (val result = ecomApi.get().getEcomConfig()) {
            is result.Success -> Success(result.value)
            is Failure -> ThrowableErrorState(result.error)
        }
    }
}
