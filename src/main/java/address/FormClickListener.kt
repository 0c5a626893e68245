/*
 * Dispatches clicks on the address form by id. The ids cover opening the delivery address search,
 * switching to a searching state, requesting location, and running the school-year or invoice
 * actions with focus cleared. Id 5 saves the form, and any other id confirms discard before the
 * invoice dialog.
 */
package address

import android.view.View
import bk.Address
import ca.SearchIntents

class FormClickListener(
    private val address: AddAddressFragment,
    private val id: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                val context = address.requireContext()
                val state = address.viewModel.state.value
                val deliveryAddressSearchIntent = SearchIntents.createIntent(
                    context,
                    "DELIVERY",
                    state.address?.let { it.street + " " + it.houseNumber } ?: ""
                )
                address.pickerLauncher.launch(deliveryAddressSearchIntent)
            }
            1 -> {
                val viewModel = address.viewModel
                // Entering the searching state with a null address clears the shown address.
                viewModel.mutableState.setValue(SearchingAddressState(null))
            }
            2 -> address.requestLocation()
            3 -> address.runAndClearFocus(address.SchoolYear)
            4 -> address.runAndClearFocus(address.showInvoiceMessage)
            5 -> {
                // Focus is dropped before the field texts are read for saving.
                address.binding2.formLayout.clearFocus()

                val viewModel = address.viewModel
                // The initial address's id is passed on and is null when there is no initial
                // Address.
                val kotlinFunction = address.initialAddress.value
                // Optional fields turn empty text into null, while street, house number and postal
                // code are passed as typed, even when empty.
                viewModel.saveAddress(
                    (kotlinFunction as Address?)?.id,
                    address.binding2.streetInput.text.toString(),
                    address.binding2.houseNumberInput.text.toString(),
                    address.binding2.doorInput.text.toString().ifEmpty { null },
                    address.binding2.floorInput.text.toString().ifEmpty { null },
                    address.binding2.staircaseInput.text.toString().ifEmpty { null },
                    address.binding2.postalCodeInput.text.toString(),
                    address.binding2.firstNameInput.text.toString().ifEmpty { null },
                    address.binding2.lastNameInput.text.toString().ifEmpty { null },
                    address.binding2.salutationInput.text.toString().ifEmpty { null },
                    address.binding2.academicGradeInput.text.toString().ifEmpty { null },
                    address.binding2.phoneInput.text.toString().ifEmpty { null },
                    address.binding2.companyInput.text.toString().ifEmpty { null },
                )
            }
            else -> address.confirmDiscardOrRun(address.invoiceDialog)
        }
    }
}
