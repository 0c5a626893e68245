// Stand-in for the app's own backend (tests only): the e-commerce configuration. The services it offers
// follow the shop's state (delivery while the shop delivers, click and collect while it has stores to
// collect at); the privacy notice, service selection, rating dialog and feature flags are held here.
package backend

import backend.BackendServer.Reply

class EcomConfigState {

    /** Whether the shop delivers home. */
    @Volatile
    var delivers = true

    /** The notice shown before an order is placed. */
    @Volatile
    var privacyNotice: String? = "Your data is processed to deliver your order."

    /** Whether a service must be chosen before shopping, and after how many days it is asked again. */
    @Volatile
    var serviceSelection: Map<String, Any?> = mapOf("mandatory" to false, "interactionInterval" to 7)

    /** The rating dialog (as the app reads it); null while the shop asks for no rating. */
    @Volatile
    var appRatingData: Map<String, Any?>? = null

    val featureFlags: MutableMap<String, Any?> = mutableMapOf("useV2PaymentFlow" to false)
}

internal fun BackendServer.ecomConfigRoutes() {
    val config = state.ecomConfig
    routes["GET api/v1/ecomConfig"] = {
        val services = listOfNotNull(
            "DELIVERY".takeIf { config.delivers },
            "CLICK_AND_COLLECT".takeIf { state.clickAndCollect.stores.isNotEmpty() },
        )
        Reply(200, mapOf(
            "availableServices" to services, "serviceSelection" to config.serviceSelection,
            "privacyNotice" to config.privacyNotice, "appRatingData" to config.appRatingData,
            "featureFlags" to config.featureFlags,
        ))
    }
}
