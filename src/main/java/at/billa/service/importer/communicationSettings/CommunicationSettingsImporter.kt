/*
 * Fetches one fixed CMS page, extracts its communication setting items and saves them as the whole
 * contents of the communication settings table. importConsent chains this work onto the CMS fetch
 * task. The continuation runs on the UI thread: if the fetch failed it shows a network error toast
 * and writes nothing, otherwise it maps the page and hands the list to
 * CommunicationSettingsHelper.
 */
package at.billa.service.importer.communicationSettings

import android.content.Context
import android.widget.Toast

import at.billa.international.czech.R
import at.billa.service.cms.getcmscontent.GetCmsContentTask
import at.billa.service.importer.communicationSettings.model.CommunicationSettings
import at.service.rewe.cms.model.Page

import bolts.Continuation
import bolts.Task

import org.droidparts.util.L

fun importConsent(context: Context): Task<Unit> {
    L.d("Imprting communication settings")
    return GetCmsContentTask(context, null).getCmsContent(123630).continueWith(Continuation<Page, Unit> {
        L.d("received cms communication settings")
        if (it.isFaulted) {
            L.d("Error importing communication settings " + it.isFaulted)
            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show()
            // Returning early keeps the previously stored settings in place.
            return@Continuation
        } else {
            L.d("successful importing communication settings")
        }
        val settingsHelper = CommunicationSettingsHelper(context)
        settingsHelper.createCommunicationSettings(getCommunicationSettingItemsFromPage(it.result as Page))
    }, Task.UI_THREAD_EXECUTOR)
}

/**
 * Sorts the page's children by cmsId and takes the first one named customer. From that child it
 * takes the first one named communicationsettingitems and maps each of its children to one
 * CommunicationSettings. If either name is missing, first throws NoSuchElementException.
 */
private fun getCommunicationSettingItemsFromPage(page: Page): List<CommunicationSettings> {
    return page
            .children
            .sortedBy { it.cmsId }
            .first { it.name == "customer" }
            .children
            .first { it.name == "communicationsettingitems" }
            .children
            .map {
                val communicationSettings = CommunicationSettings()
                communicationSettings.setId(it.cmsId)
                // The item's headline is stored in name, so the private headline column is never
                // filled here.
                communicationSettings.name = it.headline
                communicationSettings.text = it.text
                // Only the first meta info value is used, and an item with no meta infos throws
                // here.
                communicationSettings.consentsString = it.metaInfos[0].value
                return@map communicationSettings
            }
}
