/*
 * Syncs the communication-consent checkboxes in a container with a CommunicationSettingsModel and
 * builds a new model from them. Each container child is a ConstraintLayout whose second child is a
 * CheckBox tagged with a pair of parallel lists: consent keys and their flags. update writes model
 * values into those flag lists and ticks the box only when all its flags are true; collectSettings
 * reads the flags back through isConsentEnabled.
 */
package at.billa.service.fragment

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import at.billa.international.czech.R
import at.service.rewe.bizapi.model.CommunicationSettingsModel

class ChangeCommunication(view: View) {
    private val container: LinearLayout = view.findViewById(R.id.communication_settings_container)

    fun update(cs: CommunicationSettingsModel) {
        for (idx in 0..container.childCount - 1) {
            val checkBoxLayout = container.getChildAt(idx) as ConstraintLayout
            val checkBox = checkBoxLayout.getChildAt(1) as CheckBox
            val tag = (checkBox.tag as Pair<ArrayList<String>, ArrayList<Boolean>>)

            // For example, keys [personalEmail, personalSms] get their two flags replaced by the
            // model's personalEmailAllowed and personalSmsAllowed, found through the exact name's
            // index.
            for (key in tag.first) {
                if (key.contains("profiling"))
                    tag.second[tag.first.indexOf("profiling")] = cs.profilingAllowed
                if (key.contains("personalEmail"))
                    tag.second[tag.first.indexOf("personalEmail")] = cs.personalEmailAllowed
                if (key.contains("personalMail"))
                    tag.second[tag.first.indexOf("personalMail")] = cs.personalMailAllowed
                if (key.contains("personalSms"))
                    tag.second[tag.first.indexOf("personalSms")] = cs.personalSmsAllowed

                if (key.contains("nonPersonalEmail"))
                    tag.second[tag.first.indexOf("nonPersonalEmail")] =
                        cs.nonPersonalEmailAllowed
                if (key.contains("nonPersonalMail"))
                    tag.second[tag.first.indexOf("nonPersonalMail")] =
                        cs.nonPersonalMailAllowed
                if (key.contains("nonPersonalSms"))
                    tag.second[tag.first.indexOf("nonPersonalSms")] = cs.nonPersonalSmsAllowed
            }

            // A box grouping several consents is checked only if every flag is true; an empty flag
            // list leaves it checked.
            checkBox.isChecked = !tag.second.contains(false)
        }
    }

    /**
     * Returns a fresh model; keys absent from every checkbox fall back to the defaults inside
     * isConsentEnabled.
     */
    fun collectSettings() = CommunicationSettingsModel().apply {
        profilingAllowed = isConsentEnabled(container, "profiling")
        personalEmailAllowed = isConsentEnabled(container, "personalEmail")
        personalMailAllowed = isConsentEnabled(container, "personalMail")
        personalSmsAllowed = isConsentEnabled(container, "personalSms")
        nonPersonalEmailAllowed = isConsentEnabled(container, "nonPersonalEmail")
        nonPersonalMailAllowed = isConsentEnabled(container, "nonPersonalMail")
        nonPersonalSmsAllowed = isConsentEnabled(container, "nonPersonalSms")
    }
}
