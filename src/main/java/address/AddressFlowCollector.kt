package address

import android.view.View
import at.billa.international.czech.R
import errors.NetworkError
import extensions.hideView
import extensions.message
import extensions.setVisible
import yo.i_2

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
) : i_2<Any?> {

    /**
     * Called for each collected value and updates the fragment's views accordingly.
     *
     * @param value The new [AddressState] or [AddressEvent].
     */
    override suspend fun a(value: Any?) {
        // context never changes after construction, so one collector handles only one kind of
        // value. With 0 every value must be an AddressState and anything else an AddressEvent; a
        // mismatch throws ClassCastException at the cast.
        when (context) {
            0 -> {
                val viewState = value as AddressState
                fragment.binding.searchBar.searchText.apply {
                    // For street "Main", houseNumber "5", zipCode "1100" and city "Vienna" this
                    // shows "Main 5, 1100 Vienna". Without an address the placeholder text is
                    // shown.
                    text = viewState.address?.run {
                        "$street $houseNumber, $zipCode $city"
                    } ?: fragment.getString(R.string.Address_DeliveryAddress_SearchPlaceholder)
                }

                // The clear button is shown only while an address fills the search text, never
                // over the placeholder.
                fragment.binding.searchBar.clearSearch.setVisible(viewState.address != null)


                // Every branch up to AddressError sets all four panels (initialState, validState,
                // statusView, loadingView) so exactly one is visible. SavingAddressState and
                // SavedAddressState leave the panels as they were.
                when (viewState) {
                    is EmptyAddressState -> {
                        fragment.binding.initialState.visibility = View.VISIBLE
                        fragment.binding.validState.hideView()
                        fragment.binding.statusView.hideView()
                        fragment.binding.loadingView.hideView()
                        // Only the empty state turns the current-location button on; no other
                        // branch changes it.
                        fragment.binding.btnUseCurrentLocation.setVisible(true)
                    }

                    is ValidAddressState -> {
                        fragment.binding.initialState.hideView()
                        fragment.binding.validState.visibility = View.VISIBLE
                        fragment.binding.statusView.hideView()
                        fragment.binding.loadingView.hideView()
                        // These fields are bound on every valid state, whatever the address type.
                        for ((layout, input) in listOf(
                            fragment.binding.tilAcademicgrade to viewState.academicGrade,
                            fragment.binding.tilSalutation to viewState.salutation,
                            fragment.binding.tilStaircase to viewState.staircase,
                            fragment.binding.tilFloor to viewState.floor,
                            fragment.binding.tilDoor to viewState.door,
                            fragment.binding.tilFirstname to viewState.firstname,
                            fragment.binding.tilLastname to viewState.lastname,
                            fragment.binding.tilPhonenumber to viewState.phoneNumber,
                            fragment.binding.tilNote to viewState.note
                        )) {
                            fragment.bindFieldValidation(layout, input)
                        }

                        // Company fields are bound only for a company; otherwise they are hidden
                        // so they don't show over a private address.
                        if (viewState.isCompany) {
                            fragment.bindFieldValidation(fragment.binding.tilCompanyName, viewState.companyName)
                            fragment.bindFieldValidation(fragment.binding.tilCrNr, viewState.crNr)
                            fragment.bindFieldValidation(fragment.binding.tilTaxNr, viewState.taxNr)
                        } else {
                            fragment.binding.tilCompanyName.setVisible(false)
                            fragment.binding.tilCrNr.setVisible(false)
                            fragment.binding.tilTaxNr.setVisible(false)
                        }

                        // Undoes what SavingAddressState locks, so the form becomes usable again
                        // when a valid state follows a save.
                        fragment.binding.searchBar.searchField.isEnabled = true
                        fragment.binding.pbSave.setVisible(false)
                        fragment.binding.overlay.setVisible(false)
                        fragment.binding.btnSave.isEnabled = viewState.isSaveEnabled
                        fragment.updateValidationState()
                    }


                    is InvalidAddress -> {
                        fragment.binding.initialState.hideView()
                        fragment.binding.validState.hideView()
                        fragment.binding.statusView.visibility = View.VISIBLE
                        fragment.binding.loadingView.hideView()
                        fragment.binding.statusView.bind(
                            viewState.info.title,
                            viewState.info.subtitle,
                            viewState.info.image,
                            viewState.info.action?.title,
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
                        // Only a NetworkError gets the offline message; every other error shows
                        // the generic one.
                        if (viewState.error is NetworkError) {
                            fragment.binding.statusView.showOfflineError()
                        } else {
                            fragment.binding.statusView.showGenericError()
                        }
                        // The retry button reloads the address; the listener is set again each
                        // time this state arrives.
                        fragment.binding.statusView.setOnButtonClickListener { fragment.viewModel.getAddress() }
                    }

                    is SavingAddressState -> {
                        // While saving, the save button is disabled and the overlay and search
                        // field are locked, so no second save or new search can start.
                        // ValidAddressState reverses each of these.
                        fragment.binding.pbSave.setVisible(true)
                        fragment.binding.btnSave.isEnabled = false
                        fragment.binding.btnSave.text = null
                        fragment.binding.overlay.setVisible(true)
                        fragment.binding.searchBar.searchField.isEnabled = false
                    }

                    is SavedAddressState -> fragment.finishWithResult(viewState.result, viewState.details)
                }

            }

            else ->  {
                val viewEvent = value as AddressEvent
                when (viewEvent) {
                    is UseCurrentLocationFailed -> {
                        // The text may resolve to null; then nothing is shown for this event.
                        val message = fragment.requireContext().message(viewEvent.text)
                        if (message != null) {
                            val snackbar = ob.o_2.g(fragment.requireView(), message, -1)
                            val callback = DismissCallback(fragment, 0)
                            // The callback list is created on first use so the callback can always
                            // be appended.
                            if (snackbar.u == null) {
                                snackbar.u = ArrayList()
                            }
                            snackbar.u.add(callback)
                            snackbar.h()
                        }
                    }

                    is SnackbarEvent -> {
                        fragment.requireContext().message(viewEvent.text)?.let { feedback ->
                            val snackbar = ob.o_2.g(fragment.requireView(), feedback, -1)
                            // anchor the snackbar to the save button
                            val anchorView = fragment.binding.btnSave
                            // Any previous anchor in l has a() called before the new anchor
                            // replaces it.
                            snackbar.l?.a()
                            val anchor = ob.i_2(snackbar, anchorView)
                            // The layout listener is registered now only if the button is already
                            // attached; the attach-state listener covers attaching later.
                            if (anchorView.isAttachedToWindow) {
                                anchorView.viewTreeObserver.addOnGlobalLayoutListener(anchor)
                            }
                            anchorView.addOnAttachStateChangeListener(anchor)
                            snackbar.l = anchor
                            val callback = DismissCallback(fragment, 0)
                            if (snackbar.u == null) {
                                snackbar.u = ArrayList()
                            }
                            snackbar.u.add(callback)
                            snackbar.h()
                        }
                    }

                    is PlainSnackbarEvent -> {
                        // The text is used as given, with no lookup, so this event is never
                        // skipped.
                        val snackbar = ob.o_2.g(fragment.requireView(), viewEvent.text, -1)
                        val callback = DismissCallback(fragment, 0)
                        if (snackbar.u == null) {
                            snackbar.u = ArrayList()
                        }
                        snackbar.u.add(callback)
                        snackbar.h()
                    }

                    is RegexError -> {
                        // the field's position selects the input layout that shows the error
                        when (viewEvent.field.ordinal) {
                            // This relies on the field enum's declaration order, which differs
                            // from the layout order above (salutation is 0, academic grade 1).
                            // Reordering the enum sends errors to the wrong layout, and ordinals
                            // past 11 are ignored.
                            0 -> AddAddressFragment.setErrorText(fragment.binding.tilSalutation, viewEvent.error)
                            1 -> AddAddressFragment.setErrorText(fragment.binding.tilAcademicgrade, viewEvent.error)
                            2 -> AddAddressFragment.setErrorText(fragment.binding.tilStaircase, viewEvent.error)
                            3 -> AddAddressFragment.setErrorText(fragment.binding.tilDoor, viewEvent.error)
                            4 -> AddAddressFragment.setErrorText(fragment.binding.tilFloor, viewEvent.error)
                            5 -> AddAddressFragment.setErrorText(fragment.binding.tilFirstname, viewEvent.error)
                            6 -> AddAddressFragment.setErrorText(fragment.binding.tilLastname, viewEvent.error)
                            7 -> AddAddressFragment.setErrorText(fragment.binding.tilPhonenumber, viewEvent.error)
                            8 -> AddAddressFragment.setErrorText(fragment.binding.tilCompanyName, viewEvent.error)
                            9 -> AddAddressFragment.setErrorText(fragment.binding.tilCrNr, viewEvent.error)
                            10 -> AddAddressFragment.setErrorText(fragment.binding.tilTaxNr, viewEvent.error)
                            11 -> AddAddressFragment.setErrorText(fragment.binding.tilNote, viewEvent.error)
                            else -> {}
                        }
                    }

                    is SalutationSelected -> fragment.binding.salutationInput.text = viewEvent.salutation.label
                    is SetEmailEvent -> fragment.binding.emailInput.text = viewEvent.option.label
                    FocusEvent -> {
                        // focusTarget is passed as both the child and the focused view, so the
                        // scroll view brings it into view.
                        fragment.binding.formScrollView.requestChildFocus(
                            fragment.binding.focusTarget,
                            fragment.binding.focusTarget
                        )
                    }
                }

            }
        }
    }
}
