/*
 * Writes a version 2 shopping list database by hand and opens it through the DI provider, so the
 * migrations run. It then reads the migrated row and inserts a second one, closes the database,
 * and reopens it. Both rows must survive the reopening, and the file must report schema version 4.
 */
package shoppinglist

import android.database.sqlite.SQLiteDatabase
import digital.riag.appsolution.common.shoppinglist.db.ShoppingListDb
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shoppinglist.di.ShoppingListDbProvider
import shoppinglistdata.PendingItem
import shoppinglistdata.ShoppingListDao

@RunWith(RobolectricTestRunner::class)
class ShoppingListDbTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(): Pair<ShoppingListDb, ShoppingListDao> {
        // The same provider class gives the database when built with the application and 1. Built
        // with that database and 0, it gives the DAO.
        val db = ShoppingListDbProvider(Unit, Provider { app }, 1).get() as ShoppingListDb
        return db to ShoppingListDbProvider(Unit, Provider { db }, 0).get() as ShoppingListDao
    }

    @Test
    fun aListFromVersionTwoIsMigratedAndKeptAcrossReopening() {
        // The list as version 2 of the schema stored it, before articles and categories.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ShoppingListDb.db").apply { parentFile!!.mkdirs() }, null).use {
            // This is the version 2 table, without the columns later versions add.
            it.execSQL("CREATE TABLE shoppinglistitems (id TEXT NOT NULL, name TEXT NOT NULL, isDone INTEGER NOT NULL, imageUrl TEXT, quantity INTEGER NOT NULL, PRIMARY KEY(id))")
            it.execSQL("INSERT INTO shoppinglistitems VALUES ('1', 'Milk', 0, NULL, 2)")
            // Setting version 2 makes the opener migrate the file from 2 up to the current
            // version, instead of creating it fresh.
            it.version = 2
        }

        val (db, dao) = open()
        // In the migrated row, the new columns read back as "" and null, while id, name, done
        // state and quantity 2 are kept.
        assertEquals(listOf(PendingItem("1", "Milk", false, null, "", null, 2)), runBlocking { dao.observeAll().first() })
        runBlocking { dao.insert(PendingItem("2", "Bread", false, null, "Bakery", null, 1)) }
        db.close()

        val (reopened, reopenedDao) = open()
        // A set is compared, so the order in which the DAO returns rows does not matter.
        assertEquals(setOf("Milk", "Bread"), runBlocking { reopenedDao.observeAll().first() }.map { it.name }.toSet())
        // Reopening keeps the migrated version, so the file reports 4.
        assertEquals(4, reopened.openHelper.readableDatabase.version)
        reopened.close()
    }
}
