/*
 * A fragment that shows a form for entering or editing a billing or delivery address, with the
 * kind taken from the navigation argument type. Clicks, switch changes, permission results and
 * picker results become AddressEvent values sent on a conflated channel. One coroutine tied to the
 * view lifecycle reads that channel and sends saves to the view model, and two more collect the
 * view model's state and events through AddressFlowCollector. Each text edit checks the fields
 * again and writes a copy of the ValidAddressState with a new canBeSaved into the view model.
 * viewModelFactory must be set in onAttach before viewModel is first read.
 */
package address

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import at.billa.international.czech.R
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import addressconfig.AddressFieldConfig
import addressconfig.AddressForm
import addressconfig.ConfigurableFieldId
import addressconfig.FieldDisplayType
import addresses.Address
import address.search.AddressSearchActivity
import app.di.AddressComponent
import app.di.AddressComponentImpl
import app.model.AddressType
import app.util.hideKeyboard
import viewext.setVisible
import viewext.viewBinding
import dialogs.ConfirmationDialogBuilder

/**
 * The class is open, and viewModel, finishWithResult and setupToolbar can be overridden; the base
 * versions are the ones used here.
 */
open class AddAddressFragment : Fragment(R.layout.fragment_add_address) {

    val binding by viewBinding(AddAddressBindingFactory)

    /**
     * Set in onAttach. The viewModels delegate calls its factory lambda only on first access to
     * viewModel, so reading viewModel before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    open val viewModel: AddressFormViewModel by viewModels { viewModelFactory }

    /**
     * Parsed once from the fragment arguments on first use; requireArguments throws
     * IllegalStateException when the fragment has no arguments.
     */
    val addressType: AddressType by lazy {
        AddAddressFragmentArgs.fromBundle(requireArguments()).type
    }
    /**
     * When it is not null, onViewCreated prefills the inputs and starts loadCheckout with it, and
     * its id is passed to saveAddress; when it is null, saveAddress gets a null id.
     */
    private val initialAddress: Address? by lazy {
        AddAddressFragmentArgs.fromBundle(requireArguments()).address
    }

    /**
     * CONFLATED keeps only the newest unread event, so trySend never suspends or fails for lack of
     * space, and a pending event is replaced by a newer one. The channel belongs to the fragment
     * and is never closed, so an event sent while no view exists waits for the next view's reading
     * loop.
     */
    private val events = Channel<AddressEvent>(Channel.CONFLATED)

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val locationClient by lazy { LocationServices.getFusedLocationProviderClient(requireContext()) }
    /**
     * Launchers are registered while the fragment is being constructed, because the Activity
     * Result API rejects registration once the fragment is started. On grant, requestLocation runs
     * again and now takes the lastLocation branch; on denial, the channel gets
     * CurrentLocationPermissionDenied.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            requestLocation()
        } else {
            events.trySend(AddressEvent.CurrentLocationPermissionDenied)
        }
    }
    /**
     * Only the returned Intent is used and the result code is not read; a result with no data, as
     * when the search screen is closed without a pick, sends nothing.
     */
    private val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (data != null) {
            events.trySend(AddressEvent.LocationPicked(data))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if getComponent returns some other AddressComponent
        // implementation.
        val component = AddressComponent.getComponent(requireContext()) as AddressComponentImpl
        viewModelFactory = component.viewModelFactoryProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // The billing branch leaves the note hint as the layout sets it and hides the area title
        // and description; the delivery branch sets the note hint and shows both.
        if (!addressType.isDelivery()) {
            binding.tilStaircase.setHint(R.string.Address_NewBillingAddress_Staircase_Hint)
            binding.tilDoor.setHint(R.string.Address_NewBillingAddress_Door_Hint)
            binding.tilSalutation.setHint(R.string.Address_NewBillingAddress_Salutation_Hint)
            binding.tilAcademicgrade.setHint(R.string.Address_NewBillingAddress_AcademicGrade_Hint)
            binding.tilFloor.setHint(R.string.Address_NewBillingAddress_Floor_Hint)
            binding.tilFirstname.setHint(R.string.Address_NewBillingAddress_FirstNameHint)
            binding.tilLastname.setHint(R.string.Address_NewBillingAddress_LastName_Hint)
            binding.tilCompanyName.setHint(R.string.Address_NewBillingAddress_CompanyName_Hint)
            binding.tilCrNr.setHint(R.string.Address_NewBillingAddress_CompanyNumber_Hint)
            binding.tilTaxNr.setHint(R.string.Address_NewBillingAddress_CompanyTaxNumber_Hint)
            binding.tilPhonenumber.setHint(R.string.Address_NewBillingAddress_PhoneNumber_Hint)
            binding.tvHeader.setText(getString(R.string.Address_BillingAddress_InfoText))
            binding.tvAreaTitle.setVisible(false)
            binding.tvAreaDescription.setVisible(false)
            binding.btnSave.setText(getString(R.string.Checkout_BillingAddress_ButtonText))
        } else {
            binding.tilStaircase.setHint(R.string.Address_NewDeliveryAddress_Staircase_Hint)
            binding.tilDoor.setHint(R.string.Address_NewDeliveryAddress_Door_Hint)
            binding.tilSalutation.setHint(R.string.Address_NewDeliveryAddress_Salutation_Hint)
            binding.tilAcademicgrade.setHint(R.string.Address_NewDeliveryAddress_AcademicGrade_Hint)
            binding.tilFloor.setHint(R.string.Address_NewDeliveryAddress_Floor_Hint)
            binding.tilFirstname.setHint(R.string.Address_NewDeliveryAddress_FirstNameHint)
            binding.tilLastname.setHint(R.string.Address_NewDeliveryAddress_LastName_Hint)
            binding.tilCompanyName.setHint(R.string.Address_NewDeliveryAddress_CompanyName_Hint)
            binding.tilCrNr.setHint(R.string.Address_NewDeliveryAddress_CompanyNumber_Hint)
            binding.tilTaxNr.setHint(R.string.Address_NewDeliveryAddress_CompanyTaxNumber_Hint)
            binding.tilPhonenumber.setHint(R.string.Address_NewDeliveryAddress_PhoneNumber_Hint)
            binding.tilNote.setHint(R.string.Address_NewDeliveryAddress_DeliveryNoteHint)
            binding.tvHeader.setText(getString(R.string.Address_DeliveryAddress_InfoText))
            binding.tvAreaTitle.setVisible(true)
            binding.tvAreaDescription.setVisible(true)
            binding.btnSave.setText(getString(R.string.Address_ButtonText))
        }
        // Prefills the inputs from the address being edited. Each setText fires that input's text
        // listener, but the listeners are added further down, so this prefill does not run
        // updateValidationState.
        initialAddress?.let { address ->
            binding.etStaircase.setText(address.staircase)
            binding.etDoor.setText(address.door)
            binding.etFloor.setText(address.floor)
            binding.etSalutation.setText(address.salutation)
            binding.etAcademicgrade.setText(address.academicGrade)
            binding.etFirstname.setText(address.firstName)
            binding.etLastname.setText(address.lastName)
            binding.etCompanyName.setText(address.companyName)
            binding.etCrNr.setText(address.companyRegistrationNumber)
            binding.etTaxNr.setText(address.companyTaxNumber)
            binding.etPhonenumber.setText(address.phoneNumber)
            binding.etNote.setText(address.note)
        }
        // Clearing the search leaves the screen, and asks for confirmation first while the view
        // model is loading.
        binding.searchBar.clearSearch.setOnClickListener {
            confirmDiscardOrRun {
                findNavController().navigateUp()
            }
        }
        binding.searchBar.searchView.setOnClickListener {
            // The search screen is launched first, then the keyboard is hidden and the inputs lose
            // focus. Its result comes back through pickerLauncher as LocationPicked.
            runAndClearFocus {
                // The query starts as "street houseNumber" of the form's address, or empty.
                val query = viewModel.state.value.address?.let { it.street + " " + it.houseNumber } ?: ""
                // The search type is passed to the search screen by its enum name, DELIVERY or
                // BILLING.
                val type = if (addressType.isDelivery()) AddressSearchType.DELIVERY else AddressSearchType.BILLING
                pickerLauncher.launch(AddressSearchActivity.createIntent(requireContext(), type.name, query))
            }
        }
        binding.btnUseCurrentLocation.setOnClickListener {
            requestLocation()
        }
        binding.statusView.setOnButtonClickListener {
            // The status view's button builds the same AddressForm from the inputs as btnSave and
            // sends the same Save event.
            val form = AddressForm(
                staircase = binding.etStaircase.text?.toString(),
                floor = binding.etFloor.text?.toString(),
                door = binding.etDoor.text?.toString(),
                salutation = binding.etSalutation.text?.toString(),
                academicGrade = binding.etAcademicgrade.text?.toString(),
                firstName = binding.etFirstname.text?.toString(),
                lastName = binding.etLastname.text?.toString(),
                companyName = binding.etCompanyName.text?.toString(),
                companyRegistrationNumber = binding.etCrNr.text?.toString(),
                companyTaxNumber = binding.etTaxNr.text?.toString(),
                phoneNumber = binding.etPhonenumber.text?.toString(),
                note = binding.etNote.text?.toString()
            )
            events.trySend(AddressEvent.Save(form))
        }
        // Every input from here on rechecks all fields on each edit, not just the field that
        // changed.
        binding.etFirstname.addTextChangedListener {
            updateValidationState()
        }
        binding.etLastname.addTextChangedListener {
            updateValidationState()
        }
        // Handled by the reading loop, which only updates showCompanyDetails while the state is a
        // ValidAddressState.
        binding.switchCompanyDetails.setOnCheckedChangeListener { _, isChecked ->
            events.trySend(AddressEvent.CompanyToggled(isChecked))
        }
        binding.etCompanyName.addTextChangedListener {
            updateValidationState()
        }
        binding.etCrNr.addTextChangedListener {
            updateValidationState()
        }
        binding.etTaxNr.addTextChangedListener {
            updateValidationState()
        }
        binding.etStaircase.addTextChangedListener {
            updateValidationState()
        }
        binding.etFloor.addTextChangedListener {
            updateValidationState()
        }
        binding.etDoor.addTextChangedListener {
            updateValidationState()
        }
        binding.etPhonenumber.addTextChangedListener {
            updateValidationState()
        }
        binding.etNote.addTextChangedListener {
            updateValidationState()
        }
        binding.etAcademicgrade.addTextChangedListener {
            updateValidationState()
        }
        binding.etAcademicgrade.setOnClickListener {
            // Clicks are ignored while the view model is loading. The form goes out in the event,
            // but the loop's AcademicGradeClicked branch calls AddressLambda without reading it.
            if (!viewModel.isLoading) {
                val form = AddressForm(
                    staircase = binding.etStaircase.text?.toString(),
                    floor = binding.etFloor.text?.toString(),
                    door = binding.etDoor.text?.toString(),
                    salutation = binding.etSalutation.text?.toString(),
                    academicGrade = binding.etAcademicgrade.text?.toString(),
                    firstName = binding.etFirstname.text?.toString(),
                    lastName = binding.etLastname.text?.toString(),
                    companyName = binding.etCompanyName.text?.toString(),
                    companyRegistrationNumber = binding.etCrNr.text?.toString(),
                    companyTaxNumber = binding.etTaxNr.text?.toString(),
                    phoneNumber = binding.etPhonenumber.text?.toString(),
                    note = binding.etNote.text?.toString()
                )
                events.trySend(AddressEvent.AcademicGradeClicked(form))
            }
        }
        binding.etSalutation.addTextChangedListener {
            updateValidationState()
        }
        binding.etSalutation.setOnClickListener {
            // Same loading guard as the academic grade input; the loop's SalutationClicked branch
            // calls AddressLambda and does not read the form.
            if (!viewModel.isLoading) {
                val form = AddressForm(
                    staircase = binding.etStaircase.text?.toString(),
                    floor = binding.etFloor.text?.toString(),
                    door = binding.etDoor.text?.toString(),
                    salutation = binding.etSalutation.text?.toString(),
                    academicGrade = binding.etAcademicgrade.text?.toString(),
                    firstName = binding.etFirstname.text?.toString(),
                    lastName = binding.etLastname.text?.toString(),
                    companyName = binding.etCompanyName.text?.toString(),
                    companyRegistrationNumber = binding.etCrNr.text?.toString(),
                    companyTaxNumber = binding.etTaxNr.text?.toString(),
                    phoneNumber = binding.etPhonenumber.text?.toString(),
                    note = binding.etNote.text?.toString()
                )
                events.trySend(AddressEvent.SalutationClicked(form))
            }
        }
        binding.btnSave.setOnClickListener {
            val form = AddressForm(
                staircase = binding.etStaircase.text?.toString(),
                floor = binding.etFloor.text?.toString(),
                door = binding.etDoor.text?.toString(),
                salutation = binding.etSalutation.text?.toString(),
                academicGrade = binding.etAcademicgrade.text?.toString(),
                firstName = binding.etFirstname.text?.toString(),
                lastName = binding.etLastname.text?.toString(),
                companyName = binding.etCompanyName.text?.toString(),
                companyRegistrationNumber = binding.etCrNr.text?.toString(),
                companyTaxNumber = binding.etTaxNr.text?.toString(),
                phoneNumber = binding.etPhonenumber.text?.toString(),
                note = binding.etNote.text?.toString()
            )
            events.trySend(AddressEvent.Save(form))
        }
        // The back callback is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again with each new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    confirmDiscardOrRun { findNavController().navigateUp() }
                }
            })
        val formViewModel = viewModel
        val type = addressType
        val address = initialAddress
        // addressType is set on the view model before loadCheckout is launched, so the load sees
        // the right type.
        formViewModel.addressType = type
        if (address != null) {
            // Launched in viewModelScope, not the view's scope, so the load keeps running if the
            // view is destroyed; it starts again on every onViewCreated that has an initial
            // address.
            formViewModel.viewModelScope.launch {
                formViewModel.loadCheckout(address)
            }
        }
        // Collection stops with the view lifecycle: the states and the view model's events are
        // shown by AddressFlowCollector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect(AddressFlowCollector(this@AddAddressFragment, 0))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect(AddressFlowCollector(this@AddAddressFragment, 1))
        }
        // The screen's own events: saving goes to the view model, the choosers open, the
        // permission and picker results are handled, the rest is shown like the view model's.
        viewLifecycleOwner.lifecycleScope.launch {
            // The loop suspends until an event arrives and ends only when the view lifecycle scope
            // is cancelled. Events are handled one after another, in the order received.
            for (event in events) when (event) {
                is AddressEvent.Save -> with(event.form) {
                    // firstName, lastName and salutation become an empty string when null; the
                    // other fields are passed through as nullable.
                    viewModel.saveAddress(
                        initialAddress?.id, firstName.orEmpty(), lastName.orEmpty(), staircase, floor, door,
                        salutation.orEmpty(), academicGrade, phoneNumber, companyName,
                        companyRegistrationNumber, companyTaxNumber, note
                    )
                }
                is AddressEvent.CompanyToggled -> (viewModel.state.value as? ValidAddressState)?.let {
                    viewModel.mutableState.value = it.copy(showCompanyDetails = event.checked)
                }
                is AddressEvent.AcademicGradeClicked -> AddressLambda(this@AddAddressFragment, 2).invoke()
                is AddressEvent.SalutationClicked -> AddressLambda(this@AddAddressFragment, 3).invoke()
                // A permission denial goes to the same result handler type as a pick, with false
                // as its argument.
                AddressEvent.CurrentLocationPermissionDenied ->
                    AddressResultHandler(this@AddAddressFragment, 0).onActivityResult(false)
                is AddressEvent.LocationPicked -> AddressResultHandler(this@AddAddressFragment, 1)
                    .onActivityResult(ActivityResult(Activity.RESULT_OK, event.data))
                else -> AddressFlowCollector(this@AddAddressFragment, 1).emit(event)
            }
        }
    }

    /**
     * While the view model is loading, function runs only if the user confirms the dialog;
     * cancelling does nothing. When not loading, it runs at once with no dialog.
     */
    fun confirmDiscardOrRun(function: () -> Unit) {
        if (viewModel.isLoading) {
            val dialog = ConfirmationDialogBuilder(requireContext(), 0)
            dialog.setTitle(R.string.DiscardConfirmationDialog_Title)
            dialog.setCancelLabel(R.string.DiscardConfirmationDialog_CancelActionLabel)
            dialog.setOnConfirmListener { function() }
            dialog.build().show()
        } else
            function()
    }

    /**
     * The base version ignores both arguments and only finishes the hosting activity.
     */
    open fun finishWithResult(integer: Int?, addressType: AddressType) {
        requireActivity().finish()
    }

    /**
     * Called first in onViewCreated, before the hints are set. The search placeholder uses the
     * delivery text for both address types.
     */
    open fun setupToolbar() {
        binding.searchBar.toolbar.apply {
            setTitle(if (!addressType.isDelivery()) R.string.Address_BillingAddress_Title else R.string.Address_DeliveryAddress_Title)
            setNavigationIcon(R.drawable.ic_close_24)
            setNavigationOnClickListener { confirmDiscardOrRun { findNavController().navigateUp() } }
        }
        binding.searchBar.search.setText(R.string.Address_DeliveryAddress_SearchPlaceholder)
    }

    /**
     * action runs first, so anything it launches starts before the keyboard is hidden and focus is
     * cleared.
     */
    fun runAndClearFocus(action: () -> Unit) {
        action()
        // Hide the keyboard and clear focus from the inputs
        view?.hideKeyboard()
        binding.etAcademicgrade.clearFocus()
        binding.etSalutation.clearFocus()
        binding.etFirstname.clearFocus()
        binding.etLastname.clearFocus()
        binding.etCompanyName.clearFocus()
        binding.etCrNr.clearFocus()
        binding.etTaxNr.clearFocus()
        binding.etPhonenumber.clearFocus()
        binding.etStaircase.clearFocus()
        // For the note, focus is cleared on its TextInputLayout, tilNote, and not on the edit text
        // itself.
        binding.tilNote.clearFocus()
        binding.etFloor.clearFocus()
        binding.etDoor.clearFocus()
    }

    /**
     * Hidden fields get no focus listener. Once a field has lost focus, it is checked against the
     * config's patterns with each edit, and shows the failing pattern's message (none when valid).
     */
    fun bindFieldValidation(layout: TextInputLayout, config: AddressFieldConfig) {
        // Visibility is set before the early return, so a hidden field's layout is hidden and gets
        // no listener.
        layout.setVisible(config.displayType != FieldDisplayType.HIDDEN)
        if (config.displayType == FieldDisplayType.HIDDEN) {
            return
        }
        // If the layout has no edit text, nothing is attached.
        layout.editText?.onFocusChangeListener = FocusChangeListener(this, config)
    }

    fun requestLocation() {
        // Without fine location permission, it asks for it and returns. The permission callback
        // calls this method again on grant.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            // addOnCompleteListener runs on the main thread when the task succeeds and also when
            // it fails, so onCurrentLocationResult gets the task in both cases.
            locationClient.lastLocation.addOnCompleteListener(TaskExecutors.MAIN_THREAD) { task ->
                viewModel.onCurrentLocationResult(task)
            }
        }
    }

    /**
     * Recomputes canBeSaved from the current input texts. It does nothing unless the state is a
     * ValidAddressState.
     */
    fun updateValidationState() {
        val firstNameText = binding.etFirstname.text
        val lastNameText = binding.etLastname.text
        val staircaseText = binding.etStaircase.text
        val doorText = binding.etDoor.text
        val floorText = binding.etFloor.text
        val salutationText = binding.etSalutation.text
        val academicGradeText = binding.etAcademicgrade.text
        val phoneNumberText = binding.etPhonenumber.text
        val companyNameText = binding.etCompanyName.text
        val companyRegistrationNumberText = binding.etCrNr.text
        val companyTaxNumberText = binding.etTaxNr.text
        val noteText = binding.etNote.text

        // The texts are read before this check, but nothing is written unless the state is valid.
        val state = (viewModel.state.value as? ValidAddressState) ?: return
        // listOf runs every validateField call, with no short-circuit between entries, and only
        // results equal to true pass. Company name is checked only while company details are
        // shown. For example, with details hidden, an empty company name and the other eleven
        // checks true, canBeSaved becomes true.
        val isValid = listOf(
            viewModel.validateField(firstNameText, ConfigurableFieldId.FIRST_NAME),
            viewModel.validateField(lastNameText, ConfigurableFieldId.LAST_NAME),
            viewModel.validateField(staircaseText, ConfigurableFieldId.STAIRCASE),
            viewModel.validateField(doorText, ConfigurableFieldId.DOOR),
            viewModel.validateField(floorText, ConfigurableFieldId.FLOOR),
            viewModel.validateField(salutationText, ConfigurableFieldId.SALUTATION),
            viewModel.validateField(academicGradeText, ConfigurableFieldId.ACADEMIC_GRADE),
            viewModel.validateField(phoneNumberText, ConfigurableFieldId.PHONE_NUMBER),
            viewModel.validateField(
                companyRegistrationNumberText,
                ConfigurableFieldId.COMPANY_REGISTRATION_NUMBER
            ),
            viewModel.validateField(
                companyTaxNumberText,
                ConfigurableFieldId.COMPANY_TAX_NUMBER
            ),
            viewModel.validateField(noteText, ConfigurableFieldId.NOTE),
            !state.showCompanyDetails || viewModel.validateField(
                companyNameText,
                ConfigurableFieldId.COMPANY_NAME
            ),
        ).all { it == true }
        // Writes the state directly.
        viewModel.mutableState.value = state.copy(
            canBeSaved = isValid
        )
    }

    companion object {
        /**
         * A null error clears the message and turns error display off; any non-null text, even an
         * empty one, sets it and turns error display on.
         */
        fun TextInputLayout.setErrorText(error: String?) {
            this.error = error
            this.isErrorEnabled = error != null
        }
    }
}
