/*
 * Holds a form address with one AddressFieldConfig for each additional field, plus flags for
 * showing company details and for whether saving is allowed. As a data class, it treats two states
 * as equal only when the address, every config and both flags match.
 */
package address

import addressconfig.AddressRequest
import addressconfig.AddressFieldConfig

data class ValidAddressState(
    override val address: AddressRequest,
    val staircaseConfig: AddressFieldConfig,
    val floorConfig: AddressFieldConfig,
    val doorConfig: AddressFieldConfig,
    val firstNameConfig: AddressFieldConfig,
    val lastNameConfig: AddressFieldConfig,
    val salutationConfig: AddressFieldConfig,
    val academicGradeConfig: AddressFieldConfig,
    val phoneNumberConfig: AddressFieldConfig,
    val companyNameConfig: AddressFieldConfig,
    val crNumberConfig: AddressFieldConfig,
    val vatNumberConfig: AddressFieldConfig,
    val noteConfig: AddressFieldConfig,
    val showCompanyDetails: Boolean,
    val canBeSaved: Boolean,
) : AddressState(address) {

    /**
     * Lists every property under the short name "Valid", matching the naming used by the Saved and
     * Saving states.
     */
    override fun toString(): String =
        "Valid(address=$address, staircaseConfig=$staircaseConfig, floorConfig=$floorConfig, " +
            "doorConfig=$doorConfig, firstNameConfig=$firstNameConfig, lastNameConfig=$lastNameConfig, " +
            "salutationConfig=$salutationConfig, academicGradeConfig=$academicGradeConfig, " +
            "phoneNumberConfig=$phoneNumberConfig, companyNameConfig=$companyNameConfig, " +
            "crNumberConfig=$crNumberConfig, vatNumberConfig=$vatNumberConfig, noteConfig=$noteConfig, " +
            "showCompanyDetails=$showCompanyDetails, canBeSaved=$canBeSaved)"
}
