package app.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.model.UserConfirmation
import app.model.Link
import app.model.Voucher
import java.time.format.DateTimeFormatter
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposeScreens {

    /** An alert with a title, a message and up to three buttons, each with its listener. */
    fun showAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        buttonTextPositive: String?,
        buttonTextNegative: String?,
        buttonTextNeutral: String? = null,
        buttonPositiveListener: DialogInterface.OnClickListener?,
        buttonNegativeListener: DialogInterface.OnClickListener?,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(buttonTextPositive, buttonPositiveListener)
        .setNegativeButton(buttonTextNegative, buttonNegativeListener)
        .apply { if (buttonTextNeutral != null) setNeutralButton(buttonTextNeutral, null) }
        .show()

    /** The last day a voucher can be used, as its tile shows it; null when it has no end. */
    fun validityLabel(voucher: Voucher): String? = voucher.validUntil?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    /** Opens a link of a page: the app's own links stay in the app when [inApp], others open in the browser. */
    fun openLink(context: Context, link: Link, inApp: Boolean) {
        getDeepLinkIntent(context, Uri.parse(link.url), inApp)?.let(context::startActivity)
    }

    /**
     * Opens [link] of a content page button; with a [userConfirmation] only once the user confirmed
     * it in a dialog. A button without a link does nothing.
     */
    fun showDialog(context: Context, userConfirmation: UserConfirmation?, link: Link?) {
        if (link == null) return
        if (userConfirmation == null) {
            openLink(context, link, false)
        } else {
            AlertDialog.Builder(context)
                .setTitle(userConfirmation.title)
                .setMessage(userConfirmation.description)
                .setPositiveButton(userConfirmation.confirmButtonTitle) { _, _ -> openLink(context, link, false) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * The intent a deep link that no screen of the app claimed opens: the app's own links stay in the
     * app when [inApp], every other link opens where the system sends it (a browser).
     */
    fun getDeepLinkIntent(context: Context, uri: Uri, inApp: Boolean): Intent? {
        if (uri.scheme.isNullOrEmpty()) return null
        return Intent(Intent.ACTION_VIEW, uri).apply {
            if (inApp) setPackage(context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    fun openUrl(context: Context, url: String) {
        getDeepLinkIntent(context, Uri.parse(url), false)?.let(context::startActivity)
    }

    /** A line of plain text. */
    @Composable
    fun TextSimple(text: String, modifier: Modifier = Modifier) {
        Text(text = text, modifier = modifier)
    }

    /** A section's title. */
    @Composable
    fun TitleText(text: String, modifier: Modifier = Modifier) {
        Text(text = text, modifier = modifier, style = MaterialTheme.typography.h2)
    }
}
