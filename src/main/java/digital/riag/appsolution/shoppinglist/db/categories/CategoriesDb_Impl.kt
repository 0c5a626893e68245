/*
 * Room database implementation for the categories store, holding one table, `Categories`. The open
 * helper wires the open delegate into SQLite opening, and the delegate calls back into `onOpened`
 * to store the live database and start invalidation tracking. The DAO is built lazily on first
 * access through `dao`. `clearAllTables` empties the table and then compacts the file. No
 * auto-migrations are declared. `Converters` is registered as the type converter the DAO needs.
 */
package digital.riag.appsolution.shoppinglist.db.categories

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.shoppinglist.cache.CategoriesDao
import app.shoppinglist.cache.CategoriesDaoImpl
import app.shoppinglist.cache.Converters
import dbdelegates.CategoriesDbOpenDelegate

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CategoriesDb_Impl : CategoriesDb() {
  /**
   * Built on first use and then reused, so every `dao` read returns the same DAO instance bound to
   * this database.
   */
  val _categoriesDao: Lazy<CategoriesDao> = lazy { CategoriesDaoImpl(this) }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegates schema creation, validation and open events to `CategoriesDbOpenDelegate`,
    // together with the two schema identity hashes Room checks.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, CategoriesDbOpenDelegate(this),
        "1e46555c5674339437a2c19e2a0f94ca", "171dd66b3186a852cd0c9fe53cdbd838")
    val _helperConfiguration: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
      .name(config.name)
      .callback(_openCallback)
      .build()
    // The helper factory from the configuration builds the actual SQLite helper.
    return config.sqliteOpenHelperFactory.create(_helperConfiguration)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
    // Only the `Categories` table is observed, with no shadow tables and no views.
    return InvalidationTracker(
        this,
        _shadowTablesMap,
        _viewTables,
        "Categories"
        )
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread, because the delete and the vacuum do blocking disk
    // work.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `Categories`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs even when the delete failed, so the WAL content is flushed into the main file before
      // compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // AlternateConverters is another name of Converters
    val _converters: List<Class<*>> = listOf(Converters::class.java)
    // Keyed by the DAO class, so Room knows the DAO requires `Converters` to be supplied or
    // created.
    _typeConvertersMap.put(CategoriesDao::class.java, _converters)
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override val dao: CategoriesDao
    get() = _categoriesDao.value

  public companion object {
    /**
     * Lets the open delegate set the protected database field and start the invalidation tracking.
     */
    @JvmStatic
    public fun onOpened(db: CategoriesDb_Impl, database: SupportSQLiteDatabase) {
      // The delegate must call this once the database opens, before queries rely on table change
      // notifications.
      db.mDatabase = database
      db.internalInitInvalidationTracker(database)
    }
  }
}
