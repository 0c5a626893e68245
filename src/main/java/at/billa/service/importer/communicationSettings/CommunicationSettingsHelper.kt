/*
 * Replaces every stored communication setting with a new list through an ORMLite database helper
 * that is injected when the object is built.
 */
package at.billa.service.importer.communicationSettings

import android.content.Context

import at.billa.service.database.OrmLiteDatabaseHelper
import at.billa.service.importer.communicationSettings.model.CommunicationSettings

import org.droidparts.Injector
import org.droidparts.annotation.inject.InjectDependency
import org.droidparts.util.L

class CommunicationSettingsHelper(c: Context) {

    @InjectDependency
    private var helper: OrmLiteDatabaseHelper? = null

    /**
     * Injection has to run here because helper stays null until then, and the !! calls below would
     * throw.
     */
    init {
        Injector.inject(c, this)
    }

    fun createCommunicationSettings(list: List<CommunicationSettings>) {
        L.d("creating communication settings")
        // All rows are cleared first, so the table ends up holding only the new list and never a
        // merge with older entries.
        helper!!.communicationSettingsDao.deleteBuilder().delete()
        helper!!.communicationSettingsDao.create(list)
    }

}
