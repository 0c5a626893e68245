/*
 * Reads the delivery mode saved for each store type from a preferences DataStore and combines it
 * with the EcomConfig's feature flags to decide whether the feature is enabled for that store
 * type.
 */
package dordatia

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.flow.Success
import app.model.EcomConfig
import ecom.EcomConfigRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class StoreSelectionRepository(
    val dataStore: DataStore<Preferences>,
    private val ecomConfigRepo: EcomConfigRepository,
) {
    /**
     * Reads one snapshot of the preferences via first(), keyed by the store type's name; a missing
     * value falls back to GATEWAY, and a stored string must match a DeliveryMode constant for
     * valueOf.
     */
    suspend fun getDeliveryMode(storeType: StoreType): DeliveryMode {
        val deliveryMode: String? = dataStore.data
            .map { preferences -> preferences[stringPreferencesKey(storeType.name)] }
            .first()
        return if (deliveryMode == null) {
            DeliveryMode.GATEWAY
        } else {
            DeliveryMode.valueOf(deliveryMode)
        }
    }

    suspend fun isFeatureEnabled(storeType: StoreType): Boolean {
        // If the config is not loaded this is null, so BUY_AUTO under GATEWAY reads as disabled.
        val ecomConfig = (ecomConfigRepo.ecomConfig.value as? Success<*>)?.data as EcomConfig?
        val featuresConfig = ecomConfig?.featureFlags
        val deliveryMode = getDeliveryMode(storeType)
        // Example: a BUY_AUTO store with nothing saved resolves to GATEWAY and returns
        // useV2PaymentFlow; DIRECT always returns false.
        return when (deliveryMode) {
            DeliveryMode.DIRECT -> false
            DeliveryMode.GATEWAY -> when (storeType) {
                StoreType.CART -> true
                StoreType.BUY_AUTO -> featuresConfig?.useV2PaymentFlow ?: false
            }

            DeliveryMode.CLICK_AND_COLLECT -> true
        }
    }
}
