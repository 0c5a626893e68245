/*
 * Concrete Room database for ShoppingListDb. It hands out one lazily built DAO, wipes the single
 * shoppinglistitems table on request and has the invalidation tracker watch that table. It builds
 * the SQLite open helper from the Room configuration, using ShoppingListOpenDelegate. It declares
 * no auto-migrations or specs and reports the DAO's converter class as required. The companion
 * functions let outside code reach the protected callbacks, the database field and the tracker
 * setup.
 */
package digital.riag.appsolution.common.shoppinglist.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dbsupport.ShoppingListOpenDelegate
import shoppinglistdata.ShoppingListConverters
import shoppinglistdata.ShoppingListDao
import shoppinglistdata.ShoppingListDaoImpl

@Suppress("unused", "ClassName")
class ShoppingListDb_Impl : ShoppingListDb() {

    /**
     * Kotlin's default lazy is synchronized, so every caller shares one DaoImpl bound to this
     * database.
     */
    private val daoLazy: Lazy<ShoppingListDao> = lazy {
        ShoppingListDaoImpl(this)
    }

    override fun shoppingListDao(): ShoppingListDao {
        return daoLazy.value
    }

    override fun clearAllTables() {
        // The main thread is refused, since the delete, the checkpoint and VACUUM below all block
        // on disk.
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            db.execSQL("DELETE FROM `shoppinglistitems`")
            super.setTransactionSuccessful()
        } finally {
            // The transaction ends before the checkpoint and VACUUM because SQLite rejects VACUUM
            // inside a transaction; the inTransaction check skips it while an outer transaction is
            // still open.
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        // The listed table is the only one the tracker watches; there are no shadow tables or
        // views to map.
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "shoppinglistitems",
        )
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The two hash strings are passed to RoomOpenHelper unchanged, together with the delegate.
        val callback = RoomOpenHelper(
            config,
            ShoppingListOpenDelegate(this),
            "48e276ee5c8a9d264177e90bdce6284e",
            "6ab29d47d73025380376e5972f0caff7",
        )

        val configurationBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        configurationBuilder.name(config.name)
        configurationBuilder.callback(callback)
        val configuration = configurationBuilder.build()

        // The factory from the Room configuration picks the SQLite implementation, and the file
        // name comes from config.name.
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // Room demands the listed converter be supplied for the DAO (StorageConverters is another
        // name of ShoppingListConverters).
        typeConvertersMap.put(
            ShoppingListDao::class.java,
            listOf(ShoppingListConverters::class.java),
        )
        return typeConvertersMap
    }

    companion object {
        @JvmStatic
        fun getCallbacks(db: ShoppingListDb_Impl): List<RoomDatabase.Callback>? {
            return db.mCallbacks
        }

        @JvmStatic
        fun setDatabase(db: ShoppingListDb_Impl, database: SupportSQLiteDatabase) {
            db.mDatabase = database
        }

        /**
         * Lets code outside the subclass start the protected invalidation tracking on an open database.
         */
        @JvmStatic
        fun initInvalidationTracker(db: ShoppingListDb_Impl, database: SupportSQLiteDatabase) {
            db.internalInitInvalidationTracker(database)
        }
    }
}
