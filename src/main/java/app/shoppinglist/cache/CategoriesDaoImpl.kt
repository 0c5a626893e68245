package app.shoppinglist.cache

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import digital.riag.appsolution.shoppinglist.db.categories.CategoriesDb_Impl
import kotlin.reflect.KClass

/**
 * DAO for the category table; its adapters are built once per instance.
 */
public class CategoriesDaoImpl(
  __db: CategoriesDb_Impl,
) : CategoriesDao {
  internal val __db: RoomDatabase

  private val __insertionAdapterOfCategoryDbEntity: EntityInsertionAdapter<CategoryDbEntity>

  private val __updateAdapterOfCategoryDbEntity: EntityDeletionOrUpdateAdapter<CategoryDbEntity>

  /**
   * Resolved on first use; throws if no Converters instance is registered with the database.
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

  public companion object {
    /**
     * Type converters this DAO needs from the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
