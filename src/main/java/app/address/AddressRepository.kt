/*
 * Loads the address form configuration, checks map coordinates and saves a cart's delivery and
 * billing addresses. Each method calls AddressApi and, on ApiSuccess, maps the response data into
 * a domain type. On ApiFailure it returns the failure unchanged. Saving is a fixed two-call
 * sequence: the delivery address is saved first, and the billing address only after that succeeds.
 * The delivery step also writes the returned customer into CustomerRepository's stateFlow, which
 * is shared with other code.
 */
package app.address

import app.address.api.AddressApi
import app.address.mapper.AddressConfigMapper
import addressconfig.AddressConfig
import addressconfig.AddressFieldConfig
import addressconfig.AddressValidationResult
import addressconfig.ChooserOption
import addressconfig.ConfigurableFieldId
import addressconfig.FieldDisplayType
import addressconfig.ValidationRule
import app.config.CustomerRepository
import app.model.Coordinates
import app.mapper.CartCustomerMapper
import app.mapper.InfoViewMapper
import app.model.CartCustomer
import errors.ApiError
import result.Failure as ApiFailure
import result.Result2
import result.Success as ApiSuccess
import digital.riag.appsolution.models.ecom.request.AddressRequestDTO
import digital.riag.appsolution.models.ecom.request.CartBillingAddressRequestDTO
import digital.riag.appsolution.models.ecom.request.CartDeliveryAddressRequestDTO
import digital.riag.appsolution.models.ecom.request.CoordinatesRequestDTO
import digital.riag.appsolution.models.ecom.request.ValidateCoordinatesDTO
import digital.riag.appsolution.models.ecom.response.ConfigurableAddressField
import digital.riag.appsolution.models.ecom.response.ConfigurableAddressFieldDisplayType

/**
 * Keeps no mutable state of its own; the only side effect outside the API calls is the write into
 * customerRepo.stateFlow in saveDeliveryAddress.
 */
class AddressRepository(
    val api: AddressApi,
    private val addressConfigMapper: AddressConfigMapper,
    private val cartCustomerToDomainMapper: CartCustomerMapper,
    private val infoViewToDomainMapper: InfoViewMapper,
    private val customerRepo: CustomerRepository
) {

    /**
     * Builds one AddressFieldConfig per configurable field in the response, keeping the server's
     * order.
     */
    suspend fun fetchAddressConfig(refresh: Boolean): Result2<ApiError, AddressConfig> {
        // A true refresh goes to refreshAddressConfig and false goes to fetchAddressConfig; the
        // mapping below is the same for both.
        val response = if (refresh) api.refreshAddressConfig() else api.fetchAddressConfig()
        return when (response) {
            is ApiSuccess -> {
                val dto = response.data
                ApiSuccess(
                    AddressConfig(
                        configurableFields = dto.configurableFields.map {
                            AddressFieldConfig(
                                id = when (it.id) {
                                    ConfigurableAddressField.SALUTATION -> ConfigurableFieldId.SALUTATION
                                    ConfigurableAddressField.ACADEMIC_GRADE -> ConfigurableFieldId.ACADEMIC_GRADE
                                    ConfigurableAddressField.STAIRCASE -> ConfigurableFieldId.STAIRCASE
                                    ConfigurableAddressField.DOOR -> ConfigurableFieldId.DOOR
                                    ConfigurableAddressField.FLOOR -> ConfigurableFieldId.FLOOR
                                    ConfigurableAddressField.PHONE_NUMBER -> ConfigurableFieldId.PHONE_NUMBER
                                    ConfigurableAddressField.COMPANY_REGISTRATION_NUMBER -> ConfigurableFieldId.COMPANY_REGISTRATION_NUMBER
                                    ConfigurableAddressField.COMPANY_TAX_NUMBER -> ConfigurableFieldId.COMPANY_TAX_NUMBER
                                    ConfigurableAddressField.FIRST_NAME -> ConfigurableFieldId.FIRST_NAME
                                    ConfigurableAddressField.LAST_NAME -> ConfigurableFieldId.LAST_NAME
                                    ConfigurableAddressField.COMPANY_NAME -> ConfigurableFieldId.COMPANY_NAME
                                    ConfigurableAddressField.NOTE -> ConfigurableFieldId.NOTE
                                    // fields without a configurable counterpart keep no id
                                    else -> null
                                },
                                displayType = when (it.displayType) {
                                    ConfigurableAddressFieldDisplayType.HIDE -> FieldDisplayType.HIDDEN
                                    ConfigurableAddressFieldDisplayType.OPTIONAL -> FieldDisplayType.OPTIONAL
                                    ConfigurableAddressFieldDisplayType.MANDATORY -> FieldDisplayType.MANDATORY
                                },
                                chooser = it.chooser?.map { chooserItem ->
                                    ChooserOption(key = chooserItem.key, value = chooserItem.value)
                                } ?: emptyList(),
                                validations = it.validations?.map { validation ->
                                    ValidationRule(
                                        regex = validation.regex,
                                        error = validation.error
                                    )
                                } ?: emptyList()
                            )
                        }
                    )
                )
            }
            is ApiFailure -> response
        }
    }

    /**
     * Sends lat as latitude and lng as longitude, then returns the server's verdict as an
     * AddressValidationResult.
     */
    suspend fun validateCoordinates(coordinates: Coordinates): Result2<ApiError, AddressValidationResult> {
        val response = api.validateCoordinates(
            ValidateCoordinatesDTO(
                latitude = coordinates.lat,
                longitude = coordinates.lng
            )
        )
        return when (response) {
            is ApiSuccess -> {
                val validation = response.data
                ApiSuccess(
                    AddressValidationResult(
                        error = validation.error?.let(infoViewToDomainMapper::toDomain),
                        success = validation.success
                    )
                )
            }
            is ApiFailure -> response
        }
    }

    /**
     * Builds one address from the flat fields and saves it as the delivery address. It then saves
     * billingAddress, or that same address when billingAddress is null. The result comes from the
     * billing call, so a billing failure is returned even though the delivery address and customer
     * state were already updated.
     */
    suspend fun saveDeliveryAddress(
        cartId: String,
        firstName: String,
        lastName: String,
        street: String,
        houseNumber: String,
        postalCode: String,
        city: String,
        staircase: String,
        door: String,
        salutation: String,
        floor: String,
        companyName: String,
        academicGrade: String,
        phoneNumber: String,
        companyRegistrationNumber: String,
        companyTaxNumber: String,
        note: String,
        country: String,
        coordinates: Coordinates?,
        billingAddress: AddressRequestDTO?
    ): Result2<ApiError, CartCustomer> {
        // The id is null, so the request carries no existing address id.
        val address = AddressRequestDTO(
            id = null,
            salutation = salutation,
            firstName = firstName,
            lastName = lastName,
            street = street,
            staircase = staircase,
            door = door,
            floor = floor,
            academicGrade = academicGrade,
            companyName = companyName,
            houseNumber = houseNumber,
            postalCode = postalCode,
            city = city,
            phoneNumber = phoneNumber,
            companyRegistrationNumber = companyRegistrationNumber,
            companyTaxNumber = companyTaxNumber,
            note = note,
            country = country,
            coordinates = coordinates?.run {
                // Runs only when coordinates is non-null; otherwise the request's coordinates
                // field is null.
                CoordinatesRequestDTO(lat, lng)
            }
        )
        val deliveryResponse = api.saveDeliveryAddress(
            CartDeliveryAddressRequestDTO(
                cartId = cartId,
                address = address
            )
        )
        val deliveryResult = when (deliveryResponse) {
            is ApiSuccess -> {
                val cartCustomer = cartCustomerToDomainMapper.toCartCustomer(deliveryResponse.data)
                // Only a non-null customer is published, wrapped in app.flow.Success; a null
                // customer leaves the previous state in place.
                cartCustomer.customer?.let {
                    customerRepo.stateFlow.value =
                        app.flow.Success(it)
                }
                ApiSuccess(cartCustomer)
            }
            is ApiFailure -> deliveryResponse
        }
        // On a delivery failure the method returns here, so the billing address is never sent.
        if (deliveryResult !is ApiSuccess) {
            return deliveryResult
        }
        // the billing address falls back to the delivery address
        val billingResponse = api.saveBillingAddress(
            CartBillingAddressRequestDTO(
                cartId = cartId,
                address = billingAddress ?: address
            )
        )
        // The CartCustomer from the delivery step is discarded here. The billing response is
        // mapped again but is not written to customerRepo.stateFlow.
        return when (billingResponse) {
            is ApiSuccess -> ApiSuccess(cartCustomerToDomainMapper.toCartCustomer(billingResponse.data))
            is ApiFailure -> billingResponse
        }
    }
}
