package util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** Shows a dialog with [title] and two buttons; the negative one runs [onNegativeButtonClicked], the positive one only closes it. */
fun Context.showAlertDialog(
    title: String,
    negativeButtonText: String,
    positiveButtonText: String,
    onNegativeButtonClicked: (DialogInterface, Int) -> Unit,
) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setNegativeButton(negativeButtonText, onNegativeButtonClicked)
        .setPositiveButton(positiveButtonText, null)
        .show()
}
