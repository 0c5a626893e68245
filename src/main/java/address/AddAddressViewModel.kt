/*
 * Backs an address form by turning a chosen address, search hit or device location into form state
 * and checking typed values against per-field rules. A one-word setter is never used here: each
 * entry point first sets mutableState to LoadingAddress and then launches a coroutine that
 * replaces it, through loadFormState or a helper object given this view-model. loadConfiguration
 * fetches the field configuration for the current addressType and refreshes the chooser option
 * lists as a side effect. validateField reads the field configs held in a ValidAddressState, so
 * checks only pass once a load has finished, and RegexError or location failures reach the UI
 * through events.
 */
package address

import addressconfig.AddressConfig
import addressconfig.AddressFieldConfig as FieldConfig
import addressconfig.AddressRequest
import addressconfig.ChooserOption
import addressconfig.ConfigurableFieldId
import addressconfig.FieldDisplayType
import addresses.Address
import app.address.AddressRepository
import android.location.Location
import android.text.Editable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billa.CountryCodeProvider
import app.model.Coordinates
import com.google.android.gms.tasks.Task
import errors.WrappedThrowableException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.config.GeocodeRepository
import app.model.AddressType
import result.Failure
import result.Success
import app.permissions.PermissionsRepository

/** View-model for the address form (AddAddressViewModel, AddressViewModel name it too). */
open class AddressFormViewModel(
    val addressRepo: AddressRepository,
    val mapsRepo: GeocodeRepository,
    private val countryCodeProvider: CountryCodeProvider,
    val permissionsRepo: PermissionsRepository
) : ViewModel() {

    /**
     * Private alias of addressRepo; loadConfiguration fetches through it.
     */
    private val addAddressRepo get() = addressRepo

    /**
     * The form starts empty with no address, which also makes isLoading false before any load.
     */
    val mutableState: MutableStateFlow<AddressState> =
        MutableStateFlow(EmptyAddressState(null))
    val state: StateFlow<AddressState>
        get() = mutableState

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects events is
     * dropped, not queued.
     */
    val mutableEvents = MutableSharedFlow<AddressEvent>()
    val events: SharedFlow<AddressEvent>
        get() = mutableEvents

    /** True while the form's address loads or the form is being saved. */
    val isLoading: Boolean
        get() = state.value is LoadingAddress || state.value is SavingAddressState
    /**
     * Replaced only when the fetched config has a SALUTATION field with a chooser; otherwise the
     * previous list stays.
     */
    var salutationOptions: List<ChooserOption> = emptyList()
    var academicGradeOptions: List<ChooserOption> = emptyList()
    /**
     * Read by loadConfiguration on every fetch, so set it before starting a load for it to apply.
     */
    var addressType = AddressType.BILLING_ADDRESS
    /**
     * isFieldValid only reads this list: RegexError events go out only for fields listed here.
     */
    val validatedFields: ArrayList<ConfigurableFieldId> = ArrayList()

    /**
     * A missing config gives AddressError for a known request, or an empty state when there is
     * none to retry.
     */
    suspend fun loadFormState(request: AddressRequest?): AddressState {
        val config = loadConfiguration()
        if (config == null) {
            val error = WrappedThrowableException(Throwable("error loading address configuration"))
            return if (request == null) EmptyAddressState(null) else AddressError(request, error)
        }
        // Fields absent from the config still get a config here, so the state never holds a null
        // field config.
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
        // A null request ends in EmptyAddressState only after the config fetch, so the option
        // lists are refreshed anyway.
        return ValidAddressState(
            address = request ?: return EmptyAddressState(null),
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
        // Absent fields are optional, except SALUTATION, which defaults to mandatory; e.g. a
        // config without FLOOR yields FLOOR as OPTIONAL with no validations.
        return config.configurableFields.firstOrNull { it.id == fieldId } ?: FieldConfig(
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
        // Blank input skips the regex rules and never emits a RegexError event.
        if (editable == null || editable.isBlank()) {
            return fieldConfig.displayType != FieldDisplayType.MANDATORY
        }
        val fieldId = fieldConfig.id ?: return false
        // Finds the first rule whose regex fails to match the whole text; e.g. with a rule
        // "[0-9]+", "12a" is caught here and "12" is not.
        val pattern = fieldConfig.validations.firstOrNull { !editable.matches(it.regex.toRegex()) }
        // The event carries the failing rule's error, or null when every rule matched, so listed
        // fields also receive a clearing event.
        if (validatedFields.contains(fieldId)) {
            viewModelScope.launch {
                mutableEvents.emit(RegexError(fieldId, pattern?.error))
            }
        }
        return pattern == null
    }

    suspend fun loadConfiguration(): AddressConfig? {
        // Failure yields null, which loadFormState turns into an error or empty state.
        return when (val result = addAddressRepo.fetchAddressConfig(addressType.isBilling())) {
            is Success -> {
                val config = result.value
                // The first SALUTATION and ACADEMIC_GRADE entries supply the chooser options the
                // UI offers.
                config.configurableFields.firstOrNull { it.id == ConfigurableFieldId.SALUTATION }?.chooser?.let {
                    salutationOptions = it
                }
                config.configurableFields.firstOrNull { it.id == ConfigurableFieldId.ACADEMIC_GRADE }?.chooser?.let {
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
        // AddressRequest takes city before street and postal code last, unlike this method's
        // parameter order.
        val req = AddressRequest(coordinates, city, name, streetNumber, postalCode)
        // Set at once so isLoading is true before the coroutine starts.
        mutableState.value = LoadingAddress(req)
        viewModelScope.launch {
            // Whatever loadFormState returns, including an error state, replaces the loading
            // state.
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
        // Runs in viewModelScope, so the save is cancelled if the view-model is cleared first; the
        // lambda receives the fields in its own order, not this method's.
        viewModelScope.launch {
            SubmitAddressLambda(
                this@AddressFormViewModel, addressId, firstname, lastname, companyName, crNumber, vatNumber,
                staircase, floor, door, note, phoneNumber, salutation, academicGrade
            ).execute()
        }
    }

    /** Opens the form for an address that is edited: its location, then the form configuration. */
    suspend fun loadCheckout(address: Address) = LoadCheckoutLambda(address, this).execute()

    /** An address chosen in the search: its coordinates are checked before the form opens. */
    fun onAddressSelected(coordinates: Coordinates, postalCode: String, city: String, street: String, streetNumber: String) {
        // Same argument order as in selectAddress, with street in the name slot.
        val request = AddressRequest(coordinates, city, street, streetNumber, postalCode)
        mutableState.value = LoadingAddress(request)
        // Unlike selectAddress, the coordinates are passed on separately from the request.
        viewModelScope.launch { FetchAddressLambda(this@AddressFormViewModel, coordinates, request).execute() }
    }

    /** The device's last location is geocoded into the form's address. */
    fun onCurrentLocationResult(task: Task<Location>) {
        // task.result is read only for a successful task; a failed task is handled like a missing
        // location.
        val location = if (task.isSuccessful) task.result else null
        if (location == null) {
            // The state is left as it was, so the form keeps what it showed.
            viewModelScope.launch {
                mutableEvents.emit(UseCurrentLocationFailed(WrappedThrowableException(Throwable("no location"))))
            }
            return
        }
        // No request exists yet, so the loading state carries no address until geocoding fills it.
        mutableState.value = LoadingAddress(null)
        viewModelScope.launch { resolveGeocode(location.latitude, location.longitude) }
    }

    /** Loads the form again for the address it holds (after an error). */
    fun getAddress() {
        // Retries with the address of the current state; if that is null the reload ends in
        // EmptyAddressState.
        val request = state.value.address
        mutableState.value = LoadingAddress(request)
        viewModelScope.launch { mutableState.value = loadFormState(request) }
    }

    /** Returns `true` if the value entered for the given field is valid. */
    fun validateField(editable: Editable?, fieldId: ConfigurableFieldId): Boolean {
        val stateToUse = state.value
        // Any loading, empty, saving or error state counts as invalid, since no field configs are
        // available.
        if (stateToUse !is ValidAddressState) {
            return false
        }
        // Used as an expression with no else branch, so a new ConfigurableFieldId constant needs
        // its own branch here.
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
