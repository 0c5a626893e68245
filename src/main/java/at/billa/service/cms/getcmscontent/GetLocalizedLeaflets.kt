/*
 * Requests CMS content for a fixed id and turns the returned page's children into CmsStore
 * entries. It saves the link of the first "default" entry in preferences and passes the "store"
 * entries to StoreHelper. The work runs in a continuation on the UI thread, so the error toast,
 * the preference write and the store update all happen there. getListOfCmsStores feeds both the
 * default lookup and the store filter.
 */
package at.billa.service.cms.getcmscontent

import android.content.Context
import android.widget.Toast

import at.billa.international.czech.R
import at.billa.service.importer.store.StoreHelper
import at.service.rewe.cms.model.Page

import bolts.Task

import java.util.Locale

import org.droidparts.util.L

fun importStoreLeaflets(context: Context): Task<Unit>? {
    L.d("Importing store leaflets")
    // The continuation runs whether or not the fetch failed. A failure is reported only by the log
    // line and the toast.
    return GetCmsContentTask(context, null).getCmsContent(1057709).continueWith({
        L.d("received cms communication settings")
        if (it.isFaulted) {
            L.d("Error importing communication settings ${it.isFaulted}")
            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show()
        }
        if (!it.isFaulted) {
            L.d("successful importing communication settings")
            // Holds pages whose name contains "store" or "default". A page named "Default Store"
            // therefore lands in both the store list and the default lookup.
            val listOfCmsStores = getListOfCmsStores(it.result)
            // Only names containing "store" reach updateStoresWithLeaflets. The default lookup
            // searches the unfiltered list first.
            listOfCmsStores
                    .filterTo(ArrayList(), { it.name.lowercase(Locale.ROOT).contains("store") })
                    .also {
                        // If no name contains "default", nothing is saved and the store update
                        // still runs.
                        listOfCmsStores
                                .firstOrNull({ it.name.lowercase(Locale.ROOT).contains("default") })
                                ?.also { saveDefaultToSharedPreferences(context, it) }
                    }
                    .also { StoreHelper.getInstance(context).updateStoresWithLeaflets(it) }
        }
    }, Task.UI_THREAD_EXECUTOR)
}

private fun saveDefaultToSharedPreferences(context: Context, store: CmsStore) {
    // Mode 0 is Context.MODE_PRIVATE. apply() writes the value asynchronously.
    context.getSharedPreferences("UserData", 0)
            .edit()
            .putString("DEFAULT_LEAFLET_URL", store.link)
            .apply()
}

private fun getListOfCmsStores(page: Page): List<CmsStore> {
    val listOfStores = ArrayList<CmsStore>()
    for (childStorePage in page.children) {
        // Name matching is case-insensitive, because both sides are lowercased with Locale.ROOT.
        if (childStorePage.name.lowercase(Locale.ROOT).contains("store") ||
                childStorePage.name.lowercase(Locale.ROOT).contains("default")) {
            // Pages without links are skipped, and only the first link is used.
            if (childStorePage.links.isNotEmpty()) {
                listOfStores.add(CmsStore(
                        childStorePage.links[0].url,
                        childStorePage.headline,
                        childStorePage.name
                ))
            }
        }
    }
    return listOfStores
}
