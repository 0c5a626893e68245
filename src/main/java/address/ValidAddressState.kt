package address

import qe.AddressData
import qe.FieldConfig

/**
 * Holds the display config for each optional field, plus whether company details show and whether
 * saving is allowed.
 */
data class ValidAddressState(
    override val address: AddressData,
    val staircaseConfig: FieldConfig,
    val floorConfig: FieldConfig,
    val doorConfig: FieldConfig,
    val firstNameConfig: FieldConfig,
    val lastNameConfig: FieldConfig,
    val salutationConfig: FieldConfig,
    val academicGradeConfig: FieldConfig,
    val phoneNumberConfig: FieldConfig,
    val companyNameConfig: FieldConfig,
    val crNumberConfig: FieldConfig,
    val vatNumberConfig: FieldConfig,
    val noteConfig: FieldConfig,
    val showCompanyDetails: Boolean,
    val canBeSaved: Boolean,
) : AddressState(address) {

    /**
     * Lists every property under the short name "Valid", in the same style as the Saved and Saving
     * states.
     */
    override fun toString(): String =
        "Valid(address=$address, staircaseConfig=$staircaseConfig, floorConfig=$floorConfig, " +
            "doorConfig=$doorConfig, firstNameConfig=$firstNameConfig, lastNameConfig=$lastNameConfig, " +
            "salutationConfig=$salutationConfig, academicGradeConfig=$academicGradeConfig, " +
            "phoneNumberConfig=$phoneNumberConfig, companyNameConfig=$companyNameConfig, " +
            "crNumberConfig=$crNumberConfig, vatNumberConfig=$vatNumberConfig, noteConfig=$noteConfig, " +
            "showCompanyDetails=$showCompanyDetails, canBeSaved=$canBeSaved)"
}
