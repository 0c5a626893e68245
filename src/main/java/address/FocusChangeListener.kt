/*
 * When a field loses focus, records its field type as validated in the view model and then asks
 * the fragment to refresh its validation state.
 */
package address

import android.view.View
import addressconfig.AddressFieldConfig as FieldConfig

class FocusChangeListener(
    private val addAddressFragment: AddAddressFragment,
    private val config: FieldConfig,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val viewModel = addAddressFragment.viewModel
            val type = config.type
            // A config with no type still triggers the refresh but records nothing.
            if (type != null) {
                // The contains check keeps each type in the list once.
                if (!viewModel.validatedFields.contains(type)) {
                    viewModel.validatedFields.add(type)
                }
            }
            addAddressFragment.updateValidationState()
        }
    }
}
