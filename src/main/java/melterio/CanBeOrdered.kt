/*
 * Screen state meaning a card may be ordered, carrying an optional address.
 */
package melterio

import digital.riag.appsolution.models.response.AddressDTO

data class CanBeOrdered(
    val address: AddressDTO?,
) : PlasticCardViewState()
