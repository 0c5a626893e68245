/*
 * Maps the customer DTO to the app's Customer, copying its five fields by name unchanged.
 */
package app.extensions

import app.customer.Customer
import digital.riag.appsolution.models.response.CustomerDTO

fun CustomerDTO.toCustomer(): Customer = Customer(
    email = email,
    firstName = firstName,
    lastName = lastName,
    addresses = addresses,
    fixLegacyAddressesInWebviewFeature = fixLegacyAddressesInWebviewFeature,
)
