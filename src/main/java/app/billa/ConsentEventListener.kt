package app.billa

import app.synorio.SynorioInitializer
import com.lansano.otpublishers.headless.Public.OTEventListener
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

/**
 * The [OTEventListener] that observes OneTrust consent events to determine
 * how the user answered to cookie-consent requests.
 */
class ConsentEventListener(
	private val manager: ConsentManager,
	private val onConsentGranted: () -> Unit
) : OTEventListener() {

	/**
	 * Runs [onConsentGranted] once all SDK views are dismissed and the user consent is stored.
	 */
	override fun allSDKViewsDismissed(uiType: String) {
		// Missing prefs or a missing key count as not granted, so the callback runs only after
		// consent was saved as true.
		val consentGranted = manager.appSolutionPush
			.run { (this as SynorioInitializer).prefs }
			?.getBoolean("USER_CONSENT", false) ?: false
		if (consentGranted) {
			onConsentGranted()
		}
	}

	/**
	 * Called when *Accept all* is clicked in the preference center.
	 */
	override fun onPreferenceCenterAcceptAll() {
		// Accept all stores status 1 for user consent and for tracking. saveUserConsent also calls
		// applyConsent.
		ConsentManager.saveUserConsent(manager, 1)
		ConsentManager.applyTrackingConsent(manager, 1)
		// Every answer clears the banner.
		manager.appSolutionPush
			.run { (this as SynorioInitializer).clearOtBanner() }
	}

	/**
	 * Called when *Reject all* is clicked in the preference center.
	 */
	override fun onPreferenceCenterRejectAll() {
		// Reject all stores status 0 for both consents.
		ConsentManager.saveUserConsent(manager, 0)
		ConsentManager.applyTrackingConsent(manager, 0)
		manager.appSolutionPush
			.run { (this as SynorioInitializer).clearOtBanner() }
	}

	/**
	 * Called when Confirm button is clicked in preference center.
	 */
	override fun onPreferenceCenterConfirmChoices() {
	}

	/**
	 * Called when an individual consent category toggle is switched.
	 * Category C0004 sets the stored user consent, C0002 the tracking consent.
	 */
	override fun onPreferenceCenterPurposeConsentChanged(purposeId: String, status: Int) {
		// Only C0004 and C0002 change state; any other nonzero status counts as consent, 0 as
		// refusal.
		if (purposeId == "C0004") {
			ConsentManager.saveUserConsent(manager, status)
		} else if (purposeId == "C0002") {
			ConsentManager.applyTrackingConsent(manager, status)
		}
		// The banner is cleared even for other purpose ids that change nothing.
		manager.appSolutionPush
			.run { (this as SynorioInitializer).clearOtBanner() }
	}

	/**
	 * Called when an individual legitimate interest toggle is switched.
	 */
	override fun onPreferenceCenterPurposeLegitimateInterestChanged(purposeId: String, status: Int) {
	}

	/**
	 * Called when the vendor list is shown.
	 */
	override fun onShowVendorList() {
	}

	/**
	 * Called when the vendor list is hidden.
	 */
	override fun onHideVendorList() {
	}

	/**
	 * Called when an individual vendor consent toggle is
	 * switched in vendor list.
	 */
	override fun onVendorListVendorConsentChanged(vlId: String, status: Int) {
	}

	/**
	 * Called when an individual vendor legitimate interest toggle is
	 * switched in vendor list.
	 */
	override fun onVendorListVendorLegitimateInterestChanged(vlId: String, status: Int) {
	}

	/**
	 * Called when Confirm button is clicked in vendor list
	 */
	override fun onVendorConfirmChoices() {
	}

	/**
	 * Called when *Accept all* is clicked in the banner.
	 */
	override fun onBannerClickedAcceptAll() {
		// The banner buttons store the same values as the preference center buttons.
		ConsentManager.saveUserConsent(manager, 1)
		ConsentManager.applyTrackingConsent(manager, 1)
		manager.appSolutionPush
			.run { (this as SynorioInitializer).clearOtBanner() }
	}

	/**
	 * Called when *Reject all* is clicked in the banner.
	 */
	override fun onBannerClickedRejectAll() {
		ConsentManager.saveUserConsent(manager, 0)
		ConsentManager.applyTrackingConsent(manager, 0)
		manager.appSolutionPush
			.run { (this as SynorioInitializer).clearOtBanner() }
	}

	/**
	 * Called when the banner is presented.
	 */
	override fun onShowBanner(displayReason: OTUIDisplayReason) {
	}

	/**
	 * Called when the banner is dismissed.
	 */
	override fun onHideBanner() {
	}

	/**
	 * Called when Preference center is presented.
	 */
	override fun onShowPreferenceCenter(displayReason: OTUIDisplayReason) {
	}

	/**
	 * Called when Preference center is dismissed.
	 */
	override fun onHidePreferenceCenter() {
	}
}
