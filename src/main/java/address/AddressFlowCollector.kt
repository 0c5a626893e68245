/*
 * Renders the add-address screen from what its view model emits. With context 0, each value is
 * cast to AddressState and sets the search bar text, which of four panels (initial, valid, status,
 * loading) is visible and the state of the save button. With any other context, each value is cast
 * to AddressEvent and shows snackbars, field errors or field text. The only state kept between
 * calls is saveButtonText: a SavingAddressState writes it when clearing the save button, and the
 * next ValidAddressState writes it back. A null or wrongly typed value makes the cast throw.
 */
package address

import android.view.View
import at.billa.international.czech.R
import errors.NetworkError
import address.AddAddressFragment.Companion.setErrorText
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector
import viewext.hide as hideView
import viewext.setVisible

/**
 * Reacts to values collected from the [AddAddressFragment]'s view model: screen states when
 * [context] is 0, one-off events otherwise.
 *
 * @param fragment The fragment whose views are updated.
 * @param context Selects whether states or events are handled.
 */
class AddressFlowCollector (
    val fragment: AddAddressFragment,
    val context: Int
) : FlowCollector<Any?> {

    // Text of the save button from before it was cleared while saving.
    private var saveButtonText: CharSequence? = null

    /**
     * Called for each collected value and updates the fragment's views accordingly.
     *
     * @param value The new [AddressState] or [AddressEvent].
     */
    override suspend fun emit(value: Any?) {
        // The mode is fixed for each instance, so one collector handles only states or only
        // events. The value 0 picks states, and every other value, negative ones included, picks
        // events.
        when (context) {
            0 -> {
                val viewState = value as AddressState
                fragment.binding.searchBar.search.apply {
                    // A set address is shown as street and house number, a comma, then postal code
                    // and city. A null address falls back to the placeholder string, so the text
                    // is replaced on every state.
                    text = viewState.address?.run {
                        "$street $houseNumber, $postalCode $city"
                    } ?: fragment.getString(R.string.Address_DeliveryAddress_SearchPlaceholder)
                }

                // The clear button uses the same null check as the text above, so it shows exactly
                // when an address is displayed.
                fragment.binding.searchBar.clearSearch.setVisible(viewState.address != null)


                // Each branch except SavingAddressState and SavedAddressState shows one of the
                // four panels and hides the other three. Those two branches leave the panels as
                // they were.
                when (viewState) {
                    is EmptyAddressState -> {
                        fragment.binding.initialState.visibility = View.VISIBLE
                        fragment.binding.validState.hideView()
                        fragment.binding.statusView.hideView()
                        fragment.binding.loadingView.hideView()
                        // Only this line sets the current-location button visible, and no branch
                        // in this method hides it.
                        fragment.binding.btnUseCurrentLocation.setVisible(true)
                    }

                    is ValidAddressState -> {
                        fragment.binding.initialState.hideView()
                        fragment.binding.validState.visibility = View.VISIBLE
                        fragment.binding.statusView.hideView()
                        fragment.binding.loadingView.hideView()
                        for ((layout, input) in listOf(
                            fragment.binding.tilAcademicgrade to viewState.academicGradeConfig,
                            fragment.binding.tilSalutation to viewState.salutationConfig,
                            fragment.binding.tilStaircase to viewState.staircaseConfig,
                            fragment.binding.tilFloor to viewState.floorConfig,
                            fragment.binding.tilDoor to viewState.doorConfig,
                            fragment.binding.tilFirstname to viewState.firstNameConfig,
                            fragment.binding.tilLastname to viewState.lastNameConfig,
                            fragment.binding.tilPhonenumber to viewState.phoneNumberConfig,
                            fragment.binding.tilNote to viewState.noteConfig
                        )) {
                            fragment.bindFieldValidation(layout, input)
                        }

                        // The three company fields are bound only when the state asks for company
                        // details. Otherwise they are hidden here, so a state that turns the flag
                        // off hides them again.
                        if (viewState.showCompanyDetails) {
                            fragment.bindFieldValidation(fragment.binding.tilCompanyName, viewState.companyNameConfig)
                            fragment.bindFieldValidation(fragment.binding.tilCrNr, viewState.crNumberConfig)
                            fragment.bindFieldValidation(fragment.binding.tilTaxNr, viewState.vatNumberConfig)
                        } else {
                            fragment.binding.tilCompanyName.setVisible(false)
                            fragment.binding.tilCrNr.setVisible(false)
                            fragment.binding.tilTaxNr.setVisible(false)
                        }

                        // From here on, this branch undoes what the SavingAddressState branch set.
                        fragment.binding.searchBar.searchView.isEnabled = true
                        fragment.binding.pbSave.setVisible(false)
                        fragment.binding.overlay.setVisible(false)
                        // Enablement comes from canBeSaved rather than being forced on, so a form
                        // that cannot be saved stays blocked after a save.
                        fragment.binding.btnSave.isEnabled = viewState.canBeSaved
                        // If no save has happened yet, saveButtonText is null and the current
                        // label is kept.
                        saveButtonText?.let { fragment.binding.btnSave.text = it }
                        fragment.updateValidationState()
                    }


                    is InvalidAddress -> {
                        fragment.binding.initialState.hideView()
                        fragment.binding.validState.hideView()
                        fragment.binding.statusView.visibility = View.VISIBLE
                        fragment.binding.loadingView.hideView()
                        fragment.binding.statusView.bind(
                            viewState.infoView.title,
                            viewState.infoView.subtitle,
                            viewState.infoView.image,
                            viewState.infoView.action?.title,
                            null
                        )
                    }

                    is LoadingAddress -> {
                        fragment.binding.initialState.hideView()
                        fragment.binding.validState.hideView()
                        fragment.binding.statusView.hideView()
                        fragment.binding.loadingView.visibility = View.VISIBLE
                    }

                    is AddressError -> {
                        fragment.binding.initialState.hideView()
                        fragment.binding.validState.hideView()
                        fragment.binding.statusView.visibility = View.VISIBLE
                        fragment.binding.loadingView.hideView()
                        // Only a NetworkError gets the offline message; every other error type
                        // gets the generic one.
                        if (viewState.error is NetworkError) {
                            fragment.binding.statusView.showOfflineError()
                        } else {
                            fragment.binding.statusView.showGenericError()
                        }
                        // The button asks the view model to load the address again, and the
                        // listener is set anew on every error state.
                        fragment.binding.statusView.setOnButtonClickListener { fragment.viewModel.getAddress() }
                    }

                    is SavingAddressState -> {
                        fragment.binding.pbSave.setVisible(true)
                        fragment.binding.btnSave.isEnabled = false
                        // The label is stored only while it is non-empty. The next line clears it,
                        // so without this guard a second SavingAddressState would overwrite the
                        // stored label with empty text and leave the button blank.
                        if (fragment.binding.btnSave.text.isNotEmpty()) saveButtonText = fragment.binding.btnSave.text
                        fragment.binding.btnSave.text = null
                        fragment.binding.overlay.setVisible(true)
                        fragment.binding.searchBar.searchView.isEnabled = false
                    }

                    is SavedAddressState -> fragment.finishWithResult(viewState.savedAddressId, viewState.addressType)
                }

            }

            else ->  {
                val viewEvent = value as AddressEvent
                // Event types not listed below fall into the empty else and are ignored.
                when (viewEvent) {
                    is UseCurrentLocationFailed -> {
                        // The message may be null; then nothing is shown for this event.
                        val message = viewEvent.error.message
                        if (message != null) {
                            // The snackbar is shown on the fragment's root view without an anchor,
                            // and requireView throws if the fragment has no view.
                            val snackbar = Snackbar.make(fragment.requireView(), message, Snackbar.LENGTH_SHORT)
                            snackbar.show()
                        }
                    }

                    is SnackbarEvent -> {
                        // A null message shows nothing, as in the branch above, but this snackbar
                        // is anchored so that it appears above the save button.
                        viewEvent.error.message?.let { feedback ->
                            val snackbar = Snackbar.make(fragment.requireView(), feedback, Snackbar.LENGTH_SHORT)
                            // anchor the snackbar to the save button
                            val anchorView = fragment.binding.btnSave
                            snackbar.setAnchorView(anchorView)
                            snackbar.show()
                        }
                    }

                    is PlainSnackbarEvent -> {
                        val snackbar = Snackbar.make(fragment.requireView(), viewEvent.text, Snackbar.LENGTH_SHORT)
                        snackbar.show()
                    }

                    is RegexError -> {
                        // the field's position selects the input layout that shows the error
                        when (viewEvent.id.ordinal) {
                            // This relies on the declaration order of the id's enum, so reordering
                            // its entries sends errors to the wrong layout. The order differs from
                            // the field list above: ordinal 3 is door and 4 is floor. Ordinals
                            // from 12 up are ignored.
                            0 -> fragment.binding.tilSalutation.setErrorText(viewEvent.error)
                            1 -> fragment.binding.tilAcademicgrade.setErrorText(viewEvent.error)
                            2 -> fragment.binding.tilStaircase.setErrorText(viewEvent.error)
                            3 -> fragment.binding.tilDoor.setErrorText(viewEvent.error)
                            4 -> fragment.binding.tilFloor.setErrorText(viewEvent.error)
                            5 -> fragment.binding.tilFirstname.setErrorText(viewEvent.error)
                            6 -> fragment.binding.tilLastname.setErrorText(viewEvent.error)
                            7 -> fragment.binding.tilPhonenumber.setErrorText(viewEvent.error)
                            8 -> fragment.binding.tilCompanyName.setErrorText(viewEvent.error)
                            9 -> fragment.binding.tilCrNr.setErrorText(viewEvent.error)
                            10 -> fragment.binding.tilTaxNr.setErrorText(viewEvent.error)
                            11 -> fragment.binding.tilNote.setErrorText(viewEvent.error)
                            else -> {}
                        }
                    }

                    is SalutationSelected -> fragment.binding.etSalutation.setText(viewEvent.selectedSalutation.value)
                    is SetEmailEvent -> fragment.binding.etAcademicgrade.setText(viewEvent.option.value)
                    else -> {}
                }

            }
        }
    }
}
