/*
 * Groups the store finder settings: filters, navigation type, phone number display, country and
 * sub-brands.
 */
package app.model

import digital.riag.appsolution.models.response.NavigationType
import digital.riag.appsolution.models.response.PhoneNumberDisplayOptions

data class StorefinderConfig(
    val filters: List<Any>,
    val navigationType: NavigationType,
    val displayPhoneNumber: PhoneNumberDisplayOptions,
    val country: StoreFinderCountry,
    val subBrands: List<Any>
)
