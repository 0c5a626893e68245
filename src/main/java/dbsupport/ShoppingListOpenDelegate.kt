/*
 * Supplies the hooks Room's open helper calls for the shoppinglistitems table at schema version 4.
 * createAllTables builds the table, its unique productId index and Room's master table with the
 * identity row. onValidateSchema reads the live table and compares it with the expected columns
 * and index. dropAllTables, onCreate and onOpen pass the event on to the callbacks registered on
 * the database. onOpen first stores the connection and starts invalidation tracking, and only then
 * notifies the callbacks.
 */
package dbsupport

import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import digital.riag.appsolution.common.shoppinglist.db.ShoppingListDb_Impl

/**
 * Creates, opens and checks the schema of ShoppingListDb (version 4), in the form Room generates it.
 */
class ShoppingListOpenDelegate(private val database: ShoppingListDb_Impl) : RoomOpenHelper.Delegate(4) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // The column names, types and nullability here must match onValidateSchema one for one, or
        // the schema check on open reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shoppinglistitems` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `isDone` INTEGER NOT NULL, `imageUrl` TEXT, `category` TEXT NOT NULL, `productId` TEXT, `quantity` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // SQLite lets a unique index hold several NULLs, so many rows may have no productId, but
        // no two rows can share the same non-null one.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shoppinglistitems_productId` ON `shoppinglistitems` (`productId`)")
        db.execSQL(RoomMasterTable.CREATE_QUERY)
        // INSERT OR REPLACE keeps a single identity row even if this runs again; Room compares
        // that hash when it opens the file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '48e276ee5c8a9d264177e90bdce6284e')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `shoppinglistitems`")
        // The callbacks hear of the destructive migration only after the table is gone; if
        // getCallbacks returns null, nothing is notified.
        ShoppingListDb_Impl.getCallbacks(database)?.forEach { it.onDestructiveMigration(db) }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        ShoppingListDb_Impl.getCallbacks(database)?.forEach { it.onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection is stored and invalidation tracking is started before any callback's
        // onOpen runs, so a callback can already query through the database.
        ShoppingListDb_Impl.setDatabase(database, db)
        ShoppingListDb_Impl.initInvalidationTracker(database, db)
        ShoppingListDb_Impl.getCallbacks(database)?.forEach { it.onOpen(db) }
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Runs before any migration step.
        dropFtsSyncTriggers(db)
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Sized for the seven columns below.
        val columns = HashMap<String, TableInfo.Column>(7)
        // Position 1 marks id as the only primary-key column; 0 on the others keeps them out of
        // the key.
        columns["id"] = TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columns["name"] = TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["isDone"] = TableInfo.Column("isDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["imageUrl"] = TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["category"] = TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["productId"] = TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["quantity"] = TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val indices = hashSetOf(
            TableInfo.Index("index_shoppinglistitems_productId", true, listOf("productId"), listOf("ASC")),
        )
        // The empty set means the expected table has no foreign keys.
        val expected = TableInfo("shoppinglistitems", columns, HashSet(0), indices)
        val existing = TableInfo.read(db, "shoppinglistitems")
        // On a mismatch, Room's open helper rejects the database with this message, which shows
        // both the expected and the found table.
        return if (expected != existing) {
            RoomOpenHelper.ValidationResult(
                false,
                "shoppinglistitems(shoppinglistdata.PendingItem).\n Expected:\n$expected\n Found:\n$existing",
            )
        } else {
            RoomOpenHelper.ValidationResult(true, null)
        }
    }
}
