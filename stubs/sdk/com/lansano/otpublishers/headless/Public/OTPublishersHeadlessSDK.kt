// Stand-in for the renamed consent SDK (no registry serves it): only the members the app calls.
// startSDK answers its callback at once; the UI calls record what was asked to be shown, and the
// preference center is a plain dialog whose accept-all and reject-all buttons tell the listeners;
// the answer (and whether it accepted) is kept in the app's preferences.
package com.lansano.otpublishers.headless.Public

import android.app.AlertDialog
import android.content.Context
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.Response.OTResponse

class OTPublishersHeadlessSDK(val context: Context) {
    val eventListeners = mutableListOf<OTEventListener>()
    var startedDomain: String? = null
    var shownUi: String? = null
    /** The answer is kept for the app on the device, as the SDK keeps it: every instance answers from it. */
    private val stored = context.getSharedPreferences("OTConsent", Context.MODE_PRIVATE)
    val answered: Boolean
        get() = stored.getBoolean("answered", false)

    fun startSDK(cdn: String, domainId: String, language: String, params: OTSdkParams?, callback: OTCallback) {
        startedDomain = domainId
        callback.onSuccess(OTResponse("success", 200, "started $cdn/$domainId ($language)", null))
    }

    fun addEventListener(listener: OTEventListener) {
        eventListeners += listener
    }

    fun setupUI(activity: Any, uiType: Int) {
        shownUi = "setup:$uiType"
    }

    fun showPreferenceCenterUI(activity: Any) {
        shownUi = "preferenceCenter"
        AlertDialog.Builder(activity as Context).setTitle("Privacy preference center")
            .setPositiveButton("Accept all") { _, _ -> answer(true) { it.onPreferenceCenterAcceptAll() } }
            .setNegativeButton("Reject all") { _, _ -> answer(false) { it.onPreferenceCenterRejectAll() } }
            .show()
    }

    private fun answer(accepted: Boolean, event: (OTEventListener) -> Unit) {
        stored.edit().putBoolean("answered", true).putBoolean("accepted", accepted).commit()
        eventListeners.toList().forEach(event)
        eventListeners.toList().forEach { it.allSDKViewsDismissed("preferenceCenter") }
    }

    fun showBannerUI(activity: Any) {
        shownUi = "banner"
    }

    /** The script that hands the answer given (accepted or rejected) to a web page; none until an answer was given. */
    fun getOTConsentJSForWebView(): String? =
        if (answered) "window.OTConsentAnswered = true; window.OTConsentAccepted = ${stored.getBoolean("accepted", false)};" else null

    /** The banner is due until an answer was given. */
    fun shouldShowBanner(): Boolean = !answered
}
