/*
 * Screen state meaning a card can't be ordered, with an optional address.
 */
package melterio

import digital.riag.appsolution.models.response.AddressDTO

data class CanNotBeOrdered(
    val address: AddressDTO?,
) : PlasticCardViewState()
