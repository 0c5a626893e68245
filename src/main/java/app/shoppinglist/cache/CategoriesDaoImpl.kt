/*
 * Implements the Room data access object for the Categories table, with every query run through
 * CoroutinesRoom.execute on the given database. Both reads hand a prepared SQL query to
 * CategoryQueryCallable: type 0 gets the earliest creation date and type 1 gets all rows. Inserts
 * and deletes run as write operations, and refreshCategories wraps a delete followed by an insert
 * in one withTransaction block. The Converters instance is looked up once, on first use, and
 * CategoryQueryCallable reads it through the converters property.
 */
package app.shoppinglist.cache

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import digital.riag.appsolution.shoppinglist.db.categories.CategoriesDb_Impl
import java.time.LocalDateTime
import java.util.concurrent.Callable
import kotlin.reflect.KClass

public class CategoriesDaoImpl(
  __db: CategoriesDb_Impl,
) : CategoriesDao {
  /**
   * Internal so that CategoryQueryCallable can run its cursor query against the same database.
   */
  internal val __db: RoomDatabase

  private val __insertionAdapterOfCategoryDbEntity: EntityInsertionAdapter<CategoryDbEntity>

  private val __updateAdapterOfCategoryDbEntity: EntityDeletionOrUpdateAdapter<CategoryDbEntity>

  /**
   * Resolved on first access to converters; checkNotNull throws IllegalStateException if the
   * database has no Converters type converter registered.
   */
  private val __converters: Lazy<Converters> = lazy {
    checkNotNull(__db.getTypeConverter(Converters::class.java))
  }


  init {
    this.__db = __db
    this.__insertionAdapterOfCategoryDbEntity = CategoryInsertionAdapter(__db, this)
    this.__updateAdapterOfCategoryDbEntity = CategoryUpdateAdapter(__db)
  }

  internal val converters: Converters
        get() = __converters.value

  /**
   * MIN over an empty table still returns one row holding NULL, so an empty table gives null
   * rather than an error.
   */
  override suspend fun getCreationDate(): LocalDateTime? = CoroutinesRoom.execute(__db, false, null,
      CategoryQueryCallable(this, RoomSQLiteQuery.acquire("SELECT MIN(creationDate) FROM Categories", 0), 0)) as LocalDateTime?

  @Suppress("UNCHECKED_CAST")
  override suspend fun getCategories(): List<CategoryDbEntity> = CoroutinesRoom.execute(__db, false, null,
      CategoryQueryCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM Categories", 0), 1)) as List<CategoryDbEntity>

  /**
   * The explicit transaction makes the list commit as a whole: if any row fails to insert,
   * endTransaction runs without setTransactionSuccessful and none of the rows are kept.
   */
  override suspend fun insertCategories(categories: List<CategoryDbEntity>) = CoroutinesRoom.execute(__db, true, Callable {
    __db.beginTransaction()
    try {
      __insertionAdapterOfCategoryDbEntity.insert(categories)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  override suspend fun deleteCategories() = CoroutinesRoom.execute(__db, true, Callable {
    // Raw SQL with no WHERE clause removes every row and bypasses the update adapter.
    __db.openHelper.writableDatabase.execSQL("DELETE FROM Categories")
  })

  /**
   * Because both steps run inside withTransaction, an exception from the insert rolls back the
   * delete, so the table is never left empty by a failed refresh.
   */
  override suspend fun refreshCategories(categories: List<CategoryDbEntity>) =
      __db.withTransaction { RefreshCategoriesLambda(this, categories)() }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
