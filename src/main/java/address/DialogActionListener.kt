/*
 * Handles a dialog button press according to kind, ignoring which button was pressed. Kind 0 opens
 * this app's system settings page from an AddAddressFragment. Kind 1 launches the content page
 * logout coroutine in the ContentPageFragment view model's scope. Any other kind finishes the
 * AppInboxActivity. The owner must be the type its kind casts to, or onClick throws
 * ClassCastException.
 */
package address

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import app.auth2.OneTrustUiUtils
import app.contentpage.ContentPageFragment
import app.contentpage.ContentPageLogoutCoroutine
import digital.riag.appsolution.dorsalin.AppInboxActivity

class DialogActionListener(private val owner: Any, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val f = owner as AddAddressFragment
                val ctx = f.requireActivity()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // A package URI built from the activity's own package name points the settings
                    // screen at this app.
                    data = Uri.fromParts("package", ctx.packageName, null)
                }
                ctx.startActivity(intent)
            }
            1 -> {
                val f = owner as ContentPageFragment
                val vm = f.viewModel
                val o = ContentPageLogoutCoroutine(vm, null)
                OneTrustUiUtils.launchWithDispatcher(vm.viewModelScope, null, 0, o, 3)
            }
            else -> {
                val activity = owner as AppInboxActivity
                activity.finish()
            }
        }
    }
}
