// Stand-in for the analytics SDK's core (not served by the registry): keeps the privacy status it is given.
package com.adobe.marketing.mobile

enum class MobilePrivacyStatus { OPT_IN, OPT_OUT, UNKNOWN }

object MobileCore {
    @JvmStatic
    var privacyStatus = MobilePrivacyStatus.UNKNOWN
        private set

    @JvmStatic
    fun setPrivacyStatus(status: MobilePrivacyStatus) {
        privacyStatus = status
    }
}
