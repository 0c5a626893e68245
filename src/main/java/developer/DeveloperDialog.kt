/*
 * A dialog fragment with a single list entry that starts the developer settings activity.
 */
package developer

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import at.billa.international.czech.R

/**
 * The hidden developer menu MainActivity opens after six taps on its toolbar.
 */
class DeveloperDialog : DialogFragment() {
    /**
     * The activity is named by a string and resolved within the app's own context; tapping the one
     * entry (any index) starts it, and the list dialog closes.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.developer_dialog_title)
            .setItems(arrayOf(getString(R.string.developer_dialog_settings))) { _, _ ->
                startActivity(
                    Intent().setClassName(requireContext(), "digital.riag.appsolution.devsettings.DeveloperSettingsActivity")
                )
            }
            .create()
}
