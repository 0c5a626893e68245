// Stand-in for the renamed consent SDK (no registry serves it): only the members the app calls.
// startSDK answers its callback at once; the UI calls record what was asked to be shown.
package com.lansano.otpublishers.headless.Public

import android.content.Context
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.Response.OTResponse

class OTPublishersHeadlessSDK(val context: Context) {
    val eventListeners = mutableListOf<OTEventListener>()
    var startedDomain: String? = null
    var shownUi: String? = null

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
    }

    fun showBannerUI(activity: Any) {
        shownUi = "banner"
    }

    /** The banner is due until an answer was given through a listener. */
    fun shouldShowBanner(): Boolean = shownUi == null
}
