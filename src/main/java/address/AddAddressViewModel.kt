package address

import addressconfig.AddressConfig
import addressconfig.AddressRequest
import addressconfig.ConfigurableFieldId
import addressconfig.FieldConfig
import addressconfig.FieldDisplayType
import app.address.AddressRepository
import android.text.Editable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billa.CountryCodeProvider
import errorhandling.toApiError
import geo.Coordinates
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.config.GeocodeRepository
import app.model.AddressType
import outcome.Failure
import outcome.Success
import permissions.PermissionsRepository

/** View-model for the address form. */
open class AddAddressViewModel(
    private val addAddressRepo: AddressRepository,
    private val mapsRepo: GeocodeRepository,
    private val countryCodeProvider: CountryCodeProvider,
    private val permissionsRepo: PermissionsRepository
) : ViewModel() {

    private val mutableState: MutableStateFlow<AddressState> =
        MutableStateFlow(EmptyAddressState(null))
    val state: StateFlow<AddressState>
        get() = mutableState

    private val mutableEvents = MutableSharedFlow<AddressEvent>()
    val events: SharedFlow<AddressEvent>
        get() = mutableEvents

    private var isLoading: Boolean = false
    private var salutationOptions: List<String> = emptyList()
    private var academicGradeOptions: List<String> = emptyList()
    private var addressType = AddressType.BILLING_ADDRESS
    private val validatedFields: ArrayList<ConfigurableFieldId> = ArrayList()

    private suspend fun loadFormState(request: AddressRequest): AddressState {
        val config = loadConfiguration()
        if (config == null) {
            // The repository's own error is not passed on; every fetch failure yields this same
            // generic error.
            val error = Throwable("error loading address configuration").toApiError()
            return AddressError(request, error)
        }
        val staircaseConfig = findFieldConfig(config, ConfigurableFieldId.STAIRCASE)
        val floorConfig = findFieldConfig(config, ConfigurableFieldId.FLOOR)
        val doorConfig = findFieldConfig(config, ConfigurableFieldId.DOOR)
        val firstNameConfig = findFieldConfig(config, ConfigurableFieldId.FIRST_NAME)
        val lastNameConfig = findFieldConfig(config, ConfigurableFieldId.LAST_NAME)
        val companyNameConfig = findFieldConfig(config, ConfigurableFieldId.COMPANY_NAME)
        val salutationConfig = findFieldConfig(config, ConfigurableFieldId.SALUTATION)
        val academicGradeConfig = findFieldConfig(config, ConfigurableFieldId.ACADEMIC_GRADE)
        val phoneNumberConfig = findFieldConfig(config, ConfigurableFieldId.PHONE_NUMBER)
        val crNumberConfig =
            findFieldConfig(config, ConfigurableFieldId.COMPANY_REGISTRATION_NUMBER)
        val vatNumberConfig = findFieldConfig(config, ConfigurableFieldId.COMPANY_TAX_NUMBER)
        val noteConfig = findFieldConfig(config, ConfigurableFieldId.NOTE)
        return ValidAddressState(
            originalRequest = request,
            staircaseConfig = staircaseConfig,
            floorConfig = floorConfig,
            doorConfig = doorConfig,
            firstNameConfig = firstNameConfig,
            lastNameConfig = lastNameConfig,
            salutationConfig = salutationConfig,
            academicGradeConfig = academicGradeConfig,
            phoneNumberConfig = phoneNumberConfig,
            companyNameConfig = companyNameConfig,
            crNumberConfig = crNumberConfig,
            vatNumberConfig = vatNumberConfig,
            noteConfig = noteConfig,
            false,
            false
        )
    }

    private fun findFieldConfig(
        config: AddressConfig,
        fieldId: ConfigurableFieldId
    ): FieldConfig {
        // A field the configuration leaves out still gets a config: salutation then counts as
        // mandatory and every other field as optional, so the form can always build its full set
        // of field configs.
        return config.fields.firstOrNull { it.id == fieldId } ?: FieldConfig(
            fieldId,
            if (fieldId == ConfigurableFieldId.SALUTATION)
                FieldDisplayType.MANDATORY
            else
                FieldDisplayType.OPTIONAL
        )
    }

    /**
     * A blank value is valid unless the field is mandatory; any other value is valid
     * only when it matches the pattern of every rule of the field.
     */
    private fun isFieldValid(fieldConfig: FieldConfig, editable: Editable?): Boolean {
        // The blank check comes before the id check, so a blank value in a non-mandatory field
        // passes even when its config has no id.
        if (editable == null || editable.isBlank()) {
            return fieldConfig.displayType != FieldDisplayType.MANDATORY
        }
        // A non-blank value is never valid for a config without an id.
        val fieldId = fieldConfig.id ?: return false
        // The first rule whose pattern does not match the whole value (`matches` needs a full
        // match, not a substring), or null when every rule passes. For rules ["[0-9]+", ".{1,3}"]
        // the value "1234" fails the second rule, so that rule is kept.
        val pattern = fieldConfig.rules.firstOrNull { !editable.matches(it.pattern.toRegex()) }
        // A FieldValidation event goes out only for fields listed in validatedFields. It carries
        // the failing rule, or null when the value passed.
        if (validatedFields.contains(fieldId)) {
            viewModelScope.launch {
                mutableEvents.emit(FieldValidation(fieldId, pattern))
            }
        }
        return pattern == null
    }

    private suspend fun loadConfiguration(): AddressConfig? {
        return when (val result = addAddressRepo.fetchAddressConfig(addressType.isBilling())) {
            is Success -> {
                val config = result.config
                // Options are cached only when the configuration supplies them; otherwise the
                // earlier lists are kept.
                config.fields.firstOrNull { it.id == ConfigurableFieldId.SALUTATION }?.options?.let {
                    salutationOptions = it
                }
                config.fields.firstOrNull { it.id == ConfigurableFieldId.ACADEMIC_GRADE }?.options?.let {
                    academicGradeOptions = it
                }
                config
            }
            is Failure -> {
                val error = result.error
                null
            }
        }
    }

    /** Selects an address and loads the form configuration for it. */
    fun selectAddress(
        coordinates: Coordinates?,
        postalCode: String,
        city: String,
        name: String,
        streetNumber: String
    ) {
        val req = AddressRequest(coordinates, city, name, streetNumber, postalCode)
        // Loading is set at once, before the coroutine runs, so observers see it immediately. It
        // is then replaced by either ValidAddressState or AddressError.
        mutableState.value = LoadingAddress(req)
        viewModelScope.launch {
            mutableState.value = loadFormState(req)
        }
    }

    /** Save address with the given fields. */
    open fun saveAddress(
        addressId: Int?,
        firstname: String,
        lastname: String,
        staircase: String?,
        floor: String?,
        door: String?,
        salutation: String,
        academicGrade: String?,
        phoneNumber: String?,
        companyName: String?,
        crNumber: String?,
        vatNumber: String?,
        note: String?
    ) {
        viewModelScope.launch {
            // Saving does nothing until a form configuration has loaded. A failed update emits no
            // event.
            if (state.value is ValidAddressState) {
                val result = addAddressRepo.updateAddress(
                    addressId ?: 0,
                    salutation,
                    academicGrade,
                    firstname,
                    lastname,
                    staircase,
                    floor,
                    door
                )
                when (result) {
                    is Success -> {
                        // The request reported is the one held in state when the update returns.
                        val address = (state.value as ValidAddressState).originalRequest
                        mutableEvents.emit(
                            AddressChanged(
                                address,
                                addressId
                            )
                        )
                        // Finish is emitted after AddressChanged, so collectors get the change
                        // first. With no replay, events emitted while nothing collects are lost.
                        mutableEvents.emit(Finish())
                    }
                    is Failure -> Unit
                }
            }
        }
    }

    /** Returns `true` if the value entered for the given field is valid. */
    fun validateField(editable: Editable?, fieldId: ConfigurableFieldId): Boolean {
        val stateToUse = state.value
        // Until the configuration has loaded, every field reports invalid.
        if (stateToUse !is ValidAddressState) {
            return false
        }
        return when (fieldId) {
            ConfigurableFieldId.SALUTATION -> isFieldValid(stateToUse.salutationConfig, editable)
            ConfigurableFieldId.ACADEMIC_GRADE -> isFieldValid(stateToUse.academicGradeConfig, editable)
            ConfigurableFieldId.STAIRCASE -> isFieldValid(stateToUse.staircaseConfig, editable)
            ConfigurableFieldId.FLOOR -> isFieldValid(stateToUse.floorConfig, editable)
            ConfigurableFieldId.DOOR -> isFieldValid(stateToUse.doorConfig, editable)
            ConfigurableFieldId.FIRST_NAME -> isFieldValid(stateToUse.firstNameConfig, editable)
            ConfigurableFieldId.LAST_NAME -> isFieldValid(stateToUse.lastNameConfig, editable)
            ConfigurableFieldId.PHONE_NUMBER -> isFieldValid(stateToUse.phoneNumberConfig, editable)
            ConfigurableFieldId.COMPANY_NAME -> isFieldValid(stateToUse.companyNameConfig, editable)
            ConfigurableFieldId.COMPANY_REGISTRATION_NUMBER -> isFieldValid(
                stateToUse.crNumberConfig,
                editable
            )
            ConfigurableFieldId.COMPANY_TAX_NUMBER -> isFieldValid(stateToUse.vatNumberConfig, editable)
            ConfigurableFieldId.NOTE -> isFieldValid(stateToUse.noteConfig, editable)
        }
    }
}
