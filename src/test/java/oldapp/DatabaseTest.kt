/*
 * Checks the ORM database across app starts. The first test reads the seeded file's schema version
 * directly, then counts rows through the ORM helper. OlderDatabaseApp writes a small database with
 * a given version before the application's own onCreate runs, so the helper has to upgrade from
 * that version. Its two subclasses pick version 11 and version 9 for the upgrade tests. rows
 * counts a table through the helper's readable database.
 */
package oldapp

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import at.billa.service.BillaApplication
import at.billa.service.database.OrmLiteDatabaseHelper
import com.j256.ormlite.android.apptools.OpenHelperManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older app's start: on first start the database is seeded from its asset. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class DatabaseTest {

    @Test
    fun firstStartSeedsTheDatabaseFromItsAsset() {
        val app = ApplicationProvider.getApplicationContext<BillaApplication>()
        val file = app.getDatabasePath("ormlite.db")
        // Opens the file read-only, and use closes it again before the ORM helper opens it. The
        // file is expected at version 12.
        assertEquals(12, SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { it.version })
        val helper = OpenHelperManager.getHelper(app, OrmLiteDatabaseHelper::class.java)
        // The seed brings 16 shopping items and no vouchers.
        assertEquals(16L, helper.shoppingItemDao.countOf())
        assertEquals(0L, helper.vouchersDao.countOf())
    }
}

/** An app whose database file was left by an older version of the app before it starts. */
open class OlderDatabaseApp(private val version: Int) : BillaApplication() {
    /**
     * Runs before super.onCreate, so the file already exists with its old version when the
     * application first opens the database.
     */
    override fun onCreate() {
        val file = getDatabasePath("ormlite.db")
        // The databases directory may not exist yet in a fresh test sandbox, so it is created
        // first.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE voucher (id INTEGER PRIMARY KEY, oldColumn TEXT)")
            db.execSQL("INSERT INTO voucher (oldColumn) VALUES ('old voucher')")
            db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, email TEXT)")
            db.execSQL("INSERT INTO user (email) VALUES ('kept@shop.test')")
            // The shoppingList table and its single row are what both upgrade tests expect to
            // survive.
            db.execSQL("CREATE TABLE shoppingList (id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, state INTEGER)")
            db.execSQL("INSERT INTO shoppingList (name, state) VALUES ('Weekend', 1)")
            // Sets SQLite's user version, which the upgrade reads as the old version.
            db.version = version
        }
        super.onCreate()
    }
}

/**
 * Robolectric's Config takes an application class, not an instance, so each version needs its own
 * subclass.
 */
class Version11App : OlderDatabaseApp(11)
class Version9App : OlderDatabaseApp(9)

/**
 * Counts through the ORM helper, so the upgrade has already run. The query throws if the table
 * does not exist.
 */
private fun rows(table: String): Long {
    val app = ApplicationProvider.getApplicationContext<BillaApplication>()
    val db = OpenHelperManager.getHelper(app, OrmLiteDatabaseHelper::class.java).readableDatabase
    return db.rawQuery("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getLong(0) }
}

/** From version 11 only the voucher table is rebuilt; the others keep their rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Version11App::class)
class DatabaseUpgradeFrom11Test {
    @Test
    fun onlyVouchersAreRebuilt() {
        // The old voucher row is gone, so the voucher table was rebuilt.
        assertEquals(0L, rows("voucher"))
        assertEquals(1L, rows("user"))
        assertEquals(1L, rows("shoppingList"))
    }
}

/** From any other version every table but the shopping ones is dropped and made anew. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Version9App::class)
class DatabaseUpgradeFromOlderTest {
    @Test
    fun allButShoppingTablesAreRebuilt() {
        assertEquals(0L, rows("voucher"))
        assertEquals(0L, rows("user"))
        assertEquals(1L, rows("shoppingList"))
        // The stores table exists after the upgrade, made anew and empty.
        assertEquals(0L, rows("stores"))
    }
}
