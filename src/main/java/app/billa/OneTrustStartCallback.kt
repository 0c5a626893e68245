/*
 * Once the OneTrust SDK has started, sets up its UI on the activity and opens the preference
 * center directly for layout style 1. It also shows the banner when the SDK itself would not,
 * provided the stored SHOW_OT_BANNER_FOR_SYNORIO flag allows it. A failed start is only logged
 * with its code and message.
 */
package app.billa

import app.synorio.SynorioInitializer
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber

/**
 * An [OTCallback] that shows the OneTrust cookie-consent UI once the SDK has started.
 */
class OneTrustStartCallback(
	private val consentManager: ConsentManager,
	private val activity: AppCompatActivity,
	private val consentLayoutStyle: Int
) : OTCallback {

	override fun onSuccess(otSuccessResponse: OTResponse) {
		try {
			consentManager.sdk.setupUI(activity, consentLayoutStyle)
		} catch (e: IllegalStateException) {
			Timber.e(e, "OneTrust - showing dialog failed!")
		}

		when (consentLayoutStyle) {
			1 -> {
				consentManager.sdk.showPreferenceCenterUI(activity)
			}
		}

		if (!consentManager.sdk.shouldShowBanner()) {
			val synorioInitializer = consentManager.appSolutionPush as SynorioInitializer
			// The flag defaults to true when unset, but a missing preference store yields false,
			// which keeps the banner hidden.
			val showBanner = synorioInitializer.prefs?.getBoolean("SHOW_OT_BANNER_FOR_SYNORIO", true) ?: false
			if (showBanner) {
				consentManager.sdk.showBannerUI(activity)
			}
		}
	}

	override fun onFailure(otErrorResponse: OTResponse) {
		val responseCode = otErrorResponse.responseCode
		val message = otErrorResponse.responseMessage
		Timber.e("OneTrust start SDK error - code:$responseCode, message:$message")
	}
}
