package digital.riag.appsolution.models.request

import digital.riag.appsolution.models.response.AddressDTO

/** Orders the plastic loyalty card to this address. */
data class PlasticCardRequestDTO(val address: AddressDTO)
