/*
 * Converts a TextView's text to a String and maps a consent key to the matching flag of a
 * CommunicationSettings object.
 */
@file:JvmName("AccountFragmentKt")

package at.billa.service.fragment

import android.widget.TextView
import at.service.rewe.consent.model.CommunicationSettings

fun TextView.asString() = text.toString()

fun getCommunicationDefault(settings: CommunicationSettings?, consentString: String): Boolean {
    // A matching key with null settings throws; any other key returns false without reading
    // settings.
    when (consentString) {
        "profiling" -> return settings!!.profilingAllowed
        "personalSms" -> return settings!!.personalSmsAllowed
        "personalMail" -> return settings!!.personalMailAllowed
        "nonPersonalMail" -> return settings!!.nonPersonalMailAllowed
        "nonPersonalSms" -> return settings!!.nonPersonalSmsAllowed
        "personalEmail" -> return settings!!.personalEmailAllowed
        "nonPersonalEmail" -> return settings!!.nonPersonalEmailAllowed
    }
    return false
}
