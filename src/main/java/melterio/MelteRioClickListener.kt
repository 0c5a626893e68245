/*
 * Handles clicks on the order screen based on an action code fixed at construction. 0 asks to
 * discard and then finishes the activity, and 1 opens a single-choice country dialog. 2 reads the
 * address fields and starts a submit, and any other value opens the phone dialer with the support
 * number. Work on the view model runs in its viewModelScope through the coroutine classes, so it
 * is cancelled with the view model.
 */
package melterio

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import at.billa.international.czech.R
import kotlinx.coroutines.launch
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class MelteRioClickListener(
    val fragment: MelteRioFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // finish is passed as a callback rather than called, so when it happens is up to
                // confirmDiscard.
                fragment.confirmDiscard { fragment.requireActivity().finish() }
            }
            1 -> {
                val countries = fragment.viewModel.countries
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setTitle(R.string.PlasticCardOrder_CountryTitle)
                builder.setNegativeButton(R.string.cancel, null)
                val countryNames = countries.map { country ->
                    country.countryName
                }.toTypedArray()
                // Preselects by matching the shown name; -1 when nothing matches leaves no item
                // checked.
                val i = countries.indexOfFirst { country ->
                    country.countryName == fragment.binding.countryEditText.text.toString()
                }
                builder.setSingleChoiceItems(countryNames, i) { dialog, which ->
                    val viewModel = fragment.viewModel
                    // which indexes countryNames, built from the same list in the same order, so
                    // countries[which] is the tapped entry.
                    viewModel.viewModelScope.launch(block = SelectCountryCoroutine(viewModel, countries[which]))
                    dialog.dismiss()
                }
                builder.create().show()
                val view = fragment.view
                if (view != null) {
                    ViewCompat.getWindowInsetsController(view)?.hide(WindowInsetsCompat.Type.ime())
                }
                fragment.binding.streetEditText.clearFocus()
                fragment.binding.zipCodeEditText.clearFocus()
                fragment.binding.cityEditText.clearFocus()
            }
            2 -> {
                val viewModel = fragment.viewModel
                // Null text becomes an empty string, so the submit always gets four non-null
                // strings; the country goes out as its display name and is mapped to a code later.
                var cityText = fragment.binding.cityEditText.text?.toString()
                if (cityText == null) {
                    cityText = ""
                }
                var zipCodeText = fragment.binding.zipCodeEditText.text?.toString()
                if (zipCodeText == null) {
                    zipCodeText = ""
                }
                var streetText = fragment.binding.streetEditText.text?.toString()
                if (streetText == null) {
                    streetText = ""
                }
                var countryText = fragment.binding.countryEditText.text?.toString()
                if (countryText == null) {
                    countryText = ""
                }
                viewModel.viewModelScope.launch(
                    block = SubmitAddressCoroutine(viewModel, cityText, zipCodeText, streetText, countryText)
                )
            }
            else -> {
                val number = fragment.getString(R.string.PlasticCardOrder_CustomerSupportNumber)
                val context = fragment.requireContext()
                // ACTION_DIAL opens the dialer with the tel: number filled in but does not place
                // the call.
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
            }
        }
    }
}
