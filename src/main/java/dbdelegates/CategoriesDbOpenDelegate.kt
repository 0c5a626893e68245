/*
 * Implements Room's open-helper callbacks for the categories database: it creates the single
 * Categories table, drops it when Room needs to rebuild, and checks the table on disk against the
 * expected columns. Room calls createAllTables on a fresh database and onValidateSchema to compare
 * the schema; a mismatch returns an invalid result carrying both descriptions. The column list in
 * createAllTables and in onValidateSchema must change together, or validation fails.
 */
package dbdelegates

import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import digital.riag.appsolution.shoppinglist.db.categories.CategoriesDb_Impl

/**
 * Creates, opens and checks the schema of CategoriesDb (version 1), in the form Room generates it.
 */
class CategoriesDbOpenDelegate(private val database: CategoriesDb_Impl) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // name is the primary key, so a second category with the same name conflicts with the
        // existing row; icon_url and icon_resizable are NOT NULL while the other three icon
        // columns allow null, matching the notNull flags checked in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Categories` (`name` TEXT NOT NULL, `items` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `icon_url` TEXT NOT NULL, `icon_resizable` INTEGER NOT NULL, `icon_contentDescription` TEXT, `icon_width` INTEGER, `icon_height` INTEGER, PRIMARY KEY(`name`))")
        db.execSQL(RoomMasterTable.CREATE_QUERY)
        // Records the schema's identity hash in Room's master table, replacing any earlier row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e46555c5674339437a2c19e2a0f94ca')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `Categories`")
    }

    /**
     * Nothing is seeded after creation, so the table starts empty.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        CategoriesDb_Impl.onOpened(database, db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Initial capacity 8 matches the eight columns added below.
        val columns = HashMap<String, TableInfo.Column>(8)
        // Primary key position 1 marks name as the only key column; 0 on the other columns means
        // they are not part of the key.
        columns["name"] = TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columns["items"] = TableInfo.Column("items", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["creationDate"] = TableInfo.Column("creationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["icon_url"] = TableInfo.Column("icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["icon_resizable"] = TableInfo.Column("icon_resizable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["icon_contentDescription"] = TableInfo.Column("icon_contentDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["icon_width"] = TableInfo.Column("icon_width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["icon_height"] = TableInfo.Column("icon_height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // No foreign keys or indices are expected, so a table that has either fails the
        // comparison.
        val expected = TableInfo("Categories", columns, HashSet(0), HashSet(0))
        val existing = TableInfo.read(db, "Categories")
        // Any difference in columns, keys or indices gives an invalid result whose message shows
        // the expected and found table side by side.
        return if (expected != existing) {
            RoomOpenHelper.ValidationResult(
                false,
                "Categories(app.shoppinglist.cache.CategoryDbEntity).\n Expected:\n$expected\n Found:\n$existing",
            )
        } else {
            RoomOpenHelper.ValidationResult(true, null)
        }
    }
}
