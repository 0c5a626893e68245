/*
 * Turns a tap on an item in a chooser dialog into a view model event. Id 0 emits SetEmailEvent,
 * and any other id emits SalutationSelected, each carrying the tapped option.
 */
package address

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import addressconfig.ChooserOption

class ChooserDialogListener(
    private val address: AddAddressFragment,
    private val chooserData: List<ChooserOption>,
    private val id: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (id) {
            0 -> {
                val viewModel = address.viewModel
                // The dialog index goes straight into chooserData, so the list order must match
                // the dialog items; an index out of range throws.
                val get = chooserData[which]
                // The event is sent in a coroutine, so the dismiss below does not wait for it.
                viewModel.viewModelScope.launch {
                    viewModel.mutableEvents.emit(SetEmailEvent(get))
                }
                dialogInterface.dismiss()
            }
            else -> {
                val viewModel2 = address.viewModel
                val get2 = chooserData[which]
                viewModel2.viewModelScope.launch {
                    viewModel2.mutableEvents.emit(SalutationSelected(get2))
                }
                dialogInterface.dismiss()
            }
        }
    }
}
