/*
 * Runs the given discard callback when its dialog button is clicked; both id branches do the same.
 */
package address

import android.content.DialogInterface

class DiscardDialogListener(
    private val id: Int,
    private val onDiscard: () -> Unit,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (id) {
            0 -> onDiscard.invoke()
            else -> onDiscard.invoke()
        }
    }
}
