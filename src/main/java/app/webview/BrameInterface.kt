/*
 * Bridge that web content calls through JavaScript to vibrate, share text, read customer data,
 * change screen brightness, close the view or open login. Much of its behavior comes from
 * suppliers and actions passed in by the host, so customer data, the e-mail pair, closing and
 * vibration are handled outside this class. Brightness changes are posted to the activity's UI
 * thread through NightModeSetter, which reads the public activity field.
 */
package app.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.core.app.ShareCompat
import androidx.fragment.app.FragmentActivity
import app.location.IntentExtrasSetter
import app.location.LoginMode
import app.logging.Logger3
import org.json.JSONException
import org.json.JSONObject

/**
 * Functions that web content can call through the JavaScript interface
 */
class BrameInterface(
    activity: FragmentActivity,
    private val userInfoSupplier: () -> Customer?,
    private val emailSupplier: () -> Pair<String?, String?>?,
    private val closeAction: () -> Unit,
    private val vibrateAction: (Long) -> Unit
) {
    /**
     * Public so that NightModeSetter can reach the activity when it runs.
     */
    val activity: Activity = activity

    @JavascriptInterface
    fun vibrate(durationMilliSeconds: Int) {
        Logger3.tree.tag("BrameInterface")
        Logger3.tree.log("vibrate $durationMilliSeconds ms")
        // Clamps the requested duration to 0..10000 ms; for example -5 becomes 0 and 20000 becomes
        // 10000.
        val durationMS = durationMilliSeconds.coerceIn(0, 10000)
        vibrateAction(durationMS.toLong())
    }

    @JavascriptInterface
    fun nativeShare(title: String, text: String, url: String) {
        Logger3.tree.tag("BrameInterface")
        Logger3.tree.log("nativeShare title: $title, text: $text, url: $url")
        // Text and URL are joined by a newline into one plain-text share body; the title only
        // labels the chooser.
        val shareText = "$text\n$url"
        ShareCompat.IntentBuilder(activity)
            .setChooserTitle(title)
            .setText(shareText)
            .setType("text/plain")
            .startChooser()
    }

    /**
     * @return the customer's information as a JSON string with the e-mail and its signature added,
     * or null if there is no customer or no customer JSON.
     */
    @JavascriptInterface
    fun getUserInfo(): String? {
        val customer = userInfoSupplier()
        // Stays null unless there is a customer whose JSON is non-null.
        var userinfo: String? = null
        if (customer != null) {
            val email = emailSupplier()?.first
            val emailSig = emailSupplier()?.second
            var json = customer.json
            if (json != null) {
                try {
                    val jsonObj = JSONObject(json)
                    // Signature and e-mail are added only when present, and they replace any
                    // existing keys of the same name.
                    if (emailSig != null) {
                        jsonObj.put("emailSignature", emailSig)
                    }
                    if (email != null) {
                        jsonObj.put("email", email)
                    }
                    json = jsonObj.toString()
                } catch (e: JSONException) {
                    // fall back to the unmodified JSON string
                    Logger3.tree.tag("BrameInterface")
                    Logger3.tree.log("Could not parse json: ${e.message}")
                }
                // Holds the enriched JSON on success, or the original string if parsing failed.
                userinfo = json
            }
        }

        Logger3.tree.tag("BrameInterface")
        Logger3.tree.log("getUserInfo called, user info available: ${userinfo != null}")
        return userinfo
    }

    @JavascriptInterface
    fun increaseScreenBrightness() {
        Logger3.tree.tag("BrameInterface")
        Logger3.tree.log("increaseScreenBrightness")
        // JavascriptInterface methods run on a WebView background thread, so the brightness change
        // is posted to the UI thread.
        activity.runOnUiThread(NightModeSetter(this, NightModeSetter.MODE_INCREASED))
    }

    @JavascriptInterface
    fun resetScreenBrightness() {
        Logger3.tree.tag("BrameInterface")
        Logger3.tree.log("resetScreenBrightness")
        activity.runOnUiThread(NightModeSetter(this, NightModeSetter.MODE_DEFAULT))
    }

    @JavascriptInterface
    fun closeWebview() {
        Logger3.tree.tag("BrameInterface")
        Logger3.tree.log("closeWebview")
        closeAction()
    }

    @JavascriptInterface
    fun openLogin() {
        Logger3.tree.tag("BrameInterface")
        Logger3.tree.log("openLogin called")
        // First tries the login activity by class name within this app's package; if that activity
        // is not present, startActivity throws ActivityNotFoundException.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
                .setClassName(
                    activity.packageName,
                    "digital.riag.appsolution.loginint.presentation.LoginIntActivity"
                )
            IntentExtrasSetter(intent)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // fall back to JoeLoginActivity in login mode
            val intent = Intent(Intent.ACTION_VIEW)
                .setClassName(
                    activity.packageName,
                    "digital.riag.appsolution.joelogin.presentation.JoeLoginActivity"
                )
            // The fallback activity gets the LOGIN mode extra instead of the extras applied to the
            // first intent.
            intent.putExtra("MODE", LoginMode.LOGIN)
            activity.startActivity(intent)
        }
    }
}
