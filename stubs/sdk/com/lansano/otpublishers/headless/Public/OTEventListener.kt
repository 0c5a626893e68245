// Stand-in for the renamed consent SDK's event listener: every event does nothing unless overridden.
package com.lansano.otpublishers.headless.Public

import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

abstract class OTEventListener {
    open fun allSDKViewsDismissed(uiType: String) {}
    open fun onPreferenceCenterAcceptAll() {}
    open fun onPreferenceCenterRejectAll() {}
    open fun onPreferenceCenterConfirmChoices() {}
    open fun onPreferenceCenterPurposeConsentChanged(purposeId: String, status: Int) {}
    open fun onPreferenceCenterPurposeLegitimateInterestChanged(purposeId: String, status: Int) {}
    open fun onShowVendorList() {}
    open fun onHideVendorList() {}
    open fun onVendorListVendorConsentChanged(vlId: String, status: Int) {}
    open fun onVendorListVendorLegitimateInterestChanged(vlId: String, status: Int) {}
    open fun onVendorConfirmChoices() {}
    open fun onBannerClickedAcceptAll() {}
    open fun onBannerClickedRejectAll() {}
    open fun onShowBanner(displayReason: OTUIDisplayReason) {}
    open fun onHideBanner() {}
    open fun onShowPreferenceCenter(displayReason: OTUIDisplayReason) {}
    open fun onHidePreferenceCenter() {}
}
