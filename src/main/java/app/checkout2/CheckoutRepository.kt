/*
 * Wraps two EcomApi cart-address calls behind suspend methods that return Result2. Each method
 * builds a request DTO and awaits the API. On Success it maps the response through its mapper into
 * a domain model: Cart for shipping and CartCustomer for billing. A Failure is returned as it is,
 * carrying the ApiError.
 */
package app.checkout2

import result.Failure
import result.Result2
import result.Success
import app.ecom.api.EcomApi
import app.mapper.CartCustomerMapper
import app.mapper.CartMapper
import app.model.Cart
import app.model.CartCustomer
import digital.riag.appsolution.models.ecom.request.AddressRequestDTO
import digital.riag.appsolution.models.ecom.request.CartBillingAddressRequestDTO
import digital.riag.appsolution.models.ecom.request.CartSetAddressRequestDTO
import errors.ApiError

/**
 * Holds no state of its own, so the two methods can be called in any order. setBillingAddress
 * turns the numeric salutation into decimal text (3 becomes "3") and keeps null as null. It always
 * sends id, door, companyRegistrationNumber and note as null.
 */
class CheckoutRepository (
    private val checkoutApi: EcomApi,
    private val cartCustomerToDomainMapper: CartCustomerMapper,
    private val cartToDomainMapper: CartMapper,
){

        /**
         * Updates the shipping address of an cart, but also fetching the cart, e.g. to get the distribution type.
         */
        suspend fun setShippingAddress(appointableId: Int, velraLix: Boolean): Result2<ApiError, Cart> {
            // The first request argument is sent as null. The flag goes out as
            // deliveryAddressIsBillingAddress. Because the response body is mapped into a Cart,
            // the caller gets the updated cart from this one call.
            return when (val result = checkoutApi.setCartAddress(
                CartSetAddressRequestDTO(null, appointableId = appointableId, deliveryAddressIsBillingAddress = velraLix)
            )) {
                is Success -> Success(cartToDomainMapper.toCart(result.data))
                is Failure -> result
            }
        }

        /**
         * Updates the billing address of an customer
         */
        suspend fun setBillingAddress(
            cartId: String,
            salutation: Int?,
            firstName: String?,
            lastName: String?,
            company: String?,
            floor: String?,
            city: String?,
            zip: String?,
            email: String?,
            mobileNumber: String?,
            academicDegree: String?,
            streetName: String?,
            staircase: String?,
            streetNumber: String?,
            country: String?,
            vatNr: String?,
            storeId: String?,
            coordinates: String?
        ): Result2<ApiError, CartCustomer> {
            // Every field is passed on as given, with no checks; missing address lines go as empty
            // text. The request has no place for the e-mail, the store or the coordinates given as
            // text.
            return when (val result = checkoutApi.updateBillingAddress(
                CartBillingAddressRequestDTO(
                    cartId,
                    address = AddressRequestDTO(
                        id = null,
                        salutation = salutation?.toString(),
                        academicGrade = academicDegree,
                        firstName = firstName,
                        lastName = lastName,
                        companyName = company,
                        phoneNumber = mobileNumber,
                        street = streetName ?: "",
                        houseNumber = streetNumber ?: "",
                        staircase = staircase,
                        floor = floor,
                        door = null,
                        city = city ?: "",
                        postalCode = zip ?: "",
                        country = country ?: "",
                        companyTaxNumber = vatNr,
                        companyRegistrationNumber = null,
                        note = null,
                        coordinates = null,
                    )
                )
            )) {
                is Success -> Success(cartCustomerToDomainMapper.toCartCustomer(result.data))
                is Failure -> result
            }
        }
    }
