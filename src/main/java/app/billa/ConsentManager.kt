package app.billa

import analytics.Analytics
import android.content.Context
import app.synorio.SynorioInitializer
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import push.AppSolutionPush

/**
 * Manages the OneTrust Consent Management Platform (CMP).
 */
class ConsentManager(
	context: Context,
	val appSolutionPush: AppSolutionPush
) {

	/**
	 * One SDK instance per manager, built from the context passed in.
	 */
	val sdk = OTPublishersHeadlessSDK(context)
	val sdkParams: OTSdkParams = OTSdkParams.SdkParamsBuilder.newInstance().build()

	/**
	 * Keeps the consent answers given in the SDK's views (banner, preference center).
	 */
	fun subscribeToOneTrustNotices() {
		sdk.addEventListener(ConsentEventListener(this, NoOpLambda.DEFAULT))
	}

	companion object {

		/**
		 * Stores the user consent (any status other than 0) and applies it.
		 */
		@JvmStatic
		fun saveUserConsent(manager: ConsentManager, status: Int) {
			// Only 0 is a refusal; 1 and -1 both store true.
			val userConsent = status != 0
			val synorioInitializer = manager.appSolutionPush as SynorioInitializer
			// With null prefs nothing is stored, but applyConsent still runs.
			synorioInitializer.prefs
				?.edit()
				?.putBoolean("USER_CONSENT", userConsent)
				?.apply()
			synorioInitializer.applyConsent()
		}

		/**
		 * Sets the Adobe privacy status, the analytics flag and Crashlytics collection from [status].
		 */
		@JvmStatic
		fun applyTrackingConsent(manager: ConsentManager, status: Int) {
			// Only status 0 opts out; any other value opts in Adobe, sets the analytics flag and
			// enables Crashlytics.
			val rejected = status == 0
			val trackingConsent = !rejected
			if (trackingConsent) {
				MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN)
			} else {
				MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_OUT)
			}
			Analytics.trackingEnabled = trackingConsent
			// Crashlytics collection follows the tracking consent.
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(trackingConsent)
		}
	}
}
