/*
 * A fluent builder: each setter stores a value and returns the same builder, and build assembles
 * the AlertDialog in the given style.
 */
package dialogs

import address.DiscardDialogListener
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import at.billa.international.czech.R

/** Builds the dialog that asks before changes are discarded: the confirm button runs the listener, cancel keeps editing. */
class ConfirmationDialogBuilder(private val context: Context, private val style: Int) {
    /**
     * The defaults are the discard texts; only the title and the cancel label can be changed, so
     * the confirm button always shows the discard label.
     */
    @StringRes private var title = R.string.DiscardConfirmationDialog_Title
    @StringRes private var cancelLabel = R.string.DiscardConfirmationDialog_CancelActionLabel
    @StringRes private var confirmLabel = R.string.DiscardConfirmationDialog_DiscardActionLabel
    /**
     * Does nothing unless setOnConfirmListener replaces it.
     */
    private var onConfirm: () -> Unit = {}

    fun setTitle(@StringRes title: Int) = apply { this.title = title }

    fun setCancelLabel(@StringRes label: Int) = apply { cancelLabel = label }

    fun setOnConfirmListener(listener: () -> Unit) = apply { onConfirm = listener }

    /**
     * The negative button has no listener, so it only dismisses the dialog; the positive button
     * hands onConfirm to DiscardDialogListener.
     */
    fun build(): AlertDialog = AlertDialog.Builder(context, style)
        .setTitle(title)
        .setNegativeButton(cancelLabel, null)
        .setPositiveButton(confirmLabel, DiscardDialogListener(0, onConfirm))
        .create()
}
