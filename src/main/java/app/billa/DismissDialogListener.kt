package app.billa

import android.content.DialogInterface

/**
 * A [DialogInterface.OnClickListener] that dismisses the dialog; mode 2 leaves it open.
 */
class DismissDialogListener(
	private val mode: Int
) : DialogInterface.OnClickListener {

	override fun onClick(dialogInterface: DialogInterface, which: Int) {
		when (mode) {
			// Only mode 2 leaves the dialog open; mode 0 and all others dismiss.
			2 -> Unit
			else -> dialogInterface.dismiss()
		}
	}
}
