/*
 * Looks up one consent flag across the checkbox rows of a layout, using the first row whose tag
 * key list contains the exact key, and falls back to the default communication settings otherwise.
 */
@file:JvmName("ChangeCommunicationKt")

package at.billa.service.fragment

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import at.billa.service.webservices.KeyUtils

internal fun isConsentEnabled(layout: LinearLayout, consent: String) : Boolean {
    for (idx in 0..layout.childCount - 1) {
        val checkBoxLayout = layout.getChildAt(idx) as ConstraintLayout
        val checkBox = checkBoxLayout.getChildAt(1)
        val tag = (checkBox.tag as Pair<ArrayList<String>, ArrayList<Boolean>>)

        val consentIndex = tag.first.indexOf(consent)
        if (consentIndex != -1)
            return tag.second[consentIndex]
    }

    return getCommunicationDefault(KeyUtils.defaultCommunicationSettings, consent)
}
