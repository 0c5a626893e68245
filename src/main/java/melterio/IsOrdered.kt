/*
 * Screen state meaning a card is already ordered, with an optional address.
 */
package melterio

import digital.riag.appsolution.models.response.AddressDTO

data class IsOrdered(
    val address: AddressDTO?,
) : PlasticCardViewState()
