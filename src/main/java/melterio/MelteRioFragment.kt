/*
 * Shows the plastic-card order form, made of address fields, a country field, a submit button and
 * a support link, backed by MelteRioViewModel. Each text edit runs updateSubmitEnabled, which
 * marks the form as edited through viewModel.submitting and passes a completeness check to
 * setLoading. Back presses and toolbar navigation go through confirmDiscard, which asks before
 * closing once the form is marked. State and event observers run in the view lifecycle scope and
 * stop with the view.
 */
package melterio

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import at.billa.international.czech.R
import databinding.FragmentOrderPlasticCardBinding
import app.di.MelteRioComponent
import app.di.MelteRioInjector
import digital.riag.appsolution.models.response.AddressDTO
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import util.showAlertDialog
import viewext.hide
import viewext.viewBinding

class MelteRioFragment :
    Fragment(R.layout.fragment_order_plastic_card) {
    val binding: FragmentOrderPlasticCardBinding by viewBinding(MelteRioBindingFactory)

    /**
     * Conflated, so it holds at most one pending value: a send never suspends, and a newer value
     * replaces one not yet received.
     */
    val eventChannel = Channel<Any>(Channel.CONFLATED)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before viewModel is first read, because the lazy viewModels delegate reads
        // this lateinit factory at that point and an unset factory throws.
        viewModelFactory = (MelteRioInjector.holder.get(requireActivity()) as MelteRioComponent)
            .viewModelFactoryProvider.get()
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModelDelegate = viewModels<MelteRioViewModel> { viewModelFactory }
    val viewModel: MelteRioViewModel
        get() = viewModelDelegate.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.streetEditText.doAfterTextChanged { updateSubmitEnabled() }

        binding.zipCodeEditText.doAfterTextChanged { updateSubmitEnabled() }

        binding.cityEditText.doAfterTextChanged { updateSubmitEnabled() }

        // Each clickable view gets a MelteRioClickListener, and the listeners differ only by their
        // number.
        binding.countryEditText.setOnClickListener(MelteRioClickListener(this, 1))

        binding.submitButton.setOnClickListener(MelteRioClickListener(this, 2))

        binding.callCustomerSupportLayout.setOnClickListener(MelteRioClickListener(this, 3))

        // This is null when the action bar's custom view is not a Toolbar, and then no navigation
        // handler is set.
        val toolbar = ((activity as? AppCompatActivity)?.supportActionBar?.customView as? Toolbar)
        toolbar?.setNavigationOnClickListener {
            confirmDiscard { requireActivity().finish() }
        }

        // The callback is bound to the view lifecycle, so it is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmDiscard { requireActivity().finish() }
            }
        })

        viewLifecycleOwner.lifecycleScope.launch(block = ObserveStateLambda(this))

        viewLifecycleOwner.lifecycleScope.launch(block = ObserveEventsLambda(this))
    }

    fun confirmDiscard(onDiscard: () -> Unit) {
        // In the dialog only the negative button discards, and the positive button gets no handler
        // here.
        if (viewModel.submitting) {
            requireContext().showAlertDialog(
                title = getString(R.string.DiscardConfirmationDialog_Title),
                negativeButtonText = getString(R.string.DiscardConfirmationDialog_DiscardActionLabel),
                positiveButtonText = getString(R.string.DiscardConfirmationDialog_CancelActionLabel),
                onNegativeButtonClicked = { _, _ -> onDiscard() }
            )
        } else onDiscard()
    }

    fun fillAddress(address: AddressDTO?) {
        // A null address leaves both the fields and the submitting flag unchanged.
        address?.let {
            binding.streetEditText.setText(it.street)
            binding.zipCodeEditText.setText(it.zip)
            binding.cityEditText.setText(it.city)
            // The flag is cleared after the setText calls because each of them fires
            // doAfterTextChanged, which sets submitting, so prefilled text doesn't count as an
            // unsaved edit.
            viewModel.submitting = false
        }
    }

    /**
     * Enables or disables the four input layouts, while the submit button is set in
     * showSubmitProgress and updateSubmitEnabled.
     */
    fun setButtonsEnabled(enable: Boolean) {
        binding.countryTextInputLayout.isEnabled = enable
        binding.streetTextInputLayout.isEnabled = enable
        binding.cityTextInputLayout.isEnabled = enable
        binding.zipCodeTextInputLayout.isEnabled = enable
    }

    fun showSubmitProgress(show: Boolean) {
        if (show) {
            binding.pbSubmit.isVisible = true
            binding.submitButton.text = ""
            binding.submitButton.isEnabled = false
        } else {
            // Hiding restores the label and re-runs updateSubmitEnabled, which also sets
            // submitting to true.
            binding.pbSubmit.hide()
            binding.submitButton.setText(R.string.PlasticCardOrder_CanBeOrdered_SubmitLabel)
            updateSubmitEnabled()
        }
    }

    fun updateSubmitEnabled() = with(binding) {
        viewModel.run {
            // Any edit marks the form as changed, so confirmDiscard will ask before closing.
            submitting = true
            // Null text or text of only spaces counts as empty, because null?.isBlank() == false
            // is false. For example, a zip of "  " is blank, so the flag passed to setLoading
            // becomes false.
            val street = streetEditText.text
            val zipCode = zipCodeEditText.text
            val city = cityEditText.text
            val country = countryEditText.text
            // Submitting is only possible with a complete address in an orderable state
            setLoading(
                state = street?.isBlank() == false &&
                        zipCode?.isBlank() == false &&
                        city?.isBlank() == false &&
                        country?.isBlank() == false &&
                        (cardState.value is CanBeOrdered || cardState.value is SubmitError)
            )
        }
    }

    companion object
}
