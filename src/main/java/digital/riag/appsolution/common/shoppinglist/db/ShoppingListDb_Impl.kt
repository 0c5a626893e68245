package digital.riag.appsolution.common.shoppinglist.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import dbsupport.ShoppingListOpenDelegate
import l5.b_2
import l5.f_2
import shoppinglistdata.ShoppingListConverters
import shoppinglistdata.ShoppingListDao
import shoppinglistdata.ShoppingListDaoImpl
import storage.StorageConverters

@Suppress("unused", "ClassName")
class ShoppingListDb_Impl : ShoppingListDb() {

    /**
     * The DAO is built on first request and reused; Kotlin's default lazy is synchronized, so
     * concurrent first calls get one instance.
     */
    private val daoLazy: Lazy<ShoppingListDao> = lazy {
        ShoppingListDaoImpl(this)
    }

    override fun shoppingListDao(): ShoppingListDao {
        return daoLazy.value
    }

    override fun clearAllTables() {
        // The delete, checkpoint and VACUUM all block, so this must not run on the main thread.
        super.assertNotMainThread()
        val db = (super.openHelper as f_2).a()
        try {
            super.beginTransaction()
            // shoppinglistitems is the only table, so this one delete empties the database.
            db.n("DELETE FROM `shoppinglistitems`")
            super.setTransactionSuccessful()
        } finally {
            // endTransaction sits in finally so a failed delete rolls back and the lock is
            // released.
            super.endTransaction()
            // SQLite rejects VACUUM inside an open transaction, so the checkpoint and vacuum run
            // only after endTransaction.
            db.c0("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.E()) {
                db.n("VACUUM")
            }
        }
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        // Only shoppinglistitems is observed; there are no shadow or view tables to map.
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "shoppinglistitems",
        )
    }

    override fun createOpenHelper(config: DatabaseConfiguration): k5.f_2 {
        // Room compares these hashes with the ones stored in the file on open; a schema change
        // without new hashes makes opening fail.
        val callback = RoomOpenHelper(
            config,
            ShoppingListOpenDelegate(this),
            "48e276ee5c8a9d264177e90bdce6284e",
            "6ab29d47d73025380376e5972f0caff7",
        )

        val configurationBuilder = b3.c_2.c(config.context)
        configurationBuilder.b = config.name
        configurationBuilder.c = callback
        val configuration = configurationBuilder.a()

        return config.sqliteOpenHelperFactory.i(configuration)
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // Room demands the listed converter be supplied for the DAO; an id of 4 picks
        // ShoppingListConverters, any other value StorageConverters.
        typeConvertersMap.put(
            ShoppingListDao::class.java,
            when (ShoppingListDaoImpl.Companion.id) {
                4 -> listOf(ShoppingListConverters::class.java)
                else -> listOf(StorageConverters::class.java)
            },
        )
        return typeConvertersMap
    }

    companion object {
        /**
         * Lets code outside a RoomDatabase subclass read the protected callback list.
         */
        @JvmStatic
        fun getCallbacks(db: ShoppingListDb_Impl): List<RoomDatabase.Callback>? {
            return db.mCallbacks
        }

        /**
         * Lets code outside the subclass set the protected database field.
         */
        @JvmStatic
        fun setDatabase(db: ShoppingListDb_Impl, database: b_2) {
            db.mDatabase = database
        }
    }
}
