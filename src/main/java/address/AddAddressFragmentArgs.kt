package address

import addresses.Address
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import app.model.AddressType
import at.billa.international.czech.R

/** The address form's navigation arguments: the type of address and, to edit one, the saved address. */
data class AddAddressFragmentArgs(val type: AddressType, val address: Address?) {
    companion object {
        /** Without a type the form adds a delivery address; the type is kept by its name. */
        fun fromBundle(bundle: Bundle): AddAddressFragmentArgs {
            val type = bundle.getString("KEY_ADDRESS_TYPE")?.let(AddressType::valueOf) ?: AddressType.DELIVERY_ADDRESS
            val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("KEY_PREVIOUS_ADDRESS", Address::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("KEY_PREVIOUS_ADDRESS") as? Address
            }
            return AddAddressFragmentArgs(type, address)
        }
    }
}

/** Where the address form leads: the address search, for the kind of address being entered. */
object AddAddressFragmentDirections {
    fun addAddressToProfile2FragmentAddresslocationslist(type: AddressType): NavDirections = object : NavDirections {
        override val actionId = R.id.addAddressToProfile2FragmentAddresslocationslist
        override val arguments = bundleOf(
            "ARG_ADDRESS_SEARCH_TYPE" to (if (type.isDelivery()) AddressSearchType.DELIVERY else AddressSearchType.BILLING).name,
        )
    }
}

/** Which addresses the search suggests. */
enum class AddressSearchType { DELIVERY, BILLING }
