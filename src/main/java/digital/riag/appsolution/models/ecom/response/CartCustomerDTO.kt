package digital.riag.appsolution.models.ecom.response

import digital.riag.appsolution.models.response.CustomerDTO

/** The cart together with the customer, as an address change answers. */
data class CartCustomerDTO(
    val cart: AppCartDTO,
    val customer: CustomerDTO?,
)
