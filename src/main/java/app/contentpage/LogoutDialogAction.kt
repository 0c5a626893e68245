/*
 * Puts logout behind a confirmation dialog on the fragment's context; only the positive button
 * calls the view model's logout().
 */
package app.contentpage

import androidx.appcompat.app.AlertDialog
import at.billa.international.czech.R
import app.billa.DismissDialogListener

class LogoutDialogAction(private val receiver: ContentPageFragment) : () -> Unit {
    
    // Asks the user to confirm the logout.
    override fun invoke() {
        AlertDialog.Builder(receiver.requireContext())
            .setMessage(R.string.more_logout_confirmation)
            .setPositiveButton(R.string.more_logout) { _, _ -> receiver.viewModel.logout() }
            .setNegativeButton(android.R.string.cancel, DismissDialogListener(2))
            .create()
            .show()
    }
}
