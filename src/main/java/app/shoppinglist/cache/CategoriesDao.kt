package app.shoppinglist.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import java.time.LocalDateTime

/**
 * The cached shopping list categories (CategoriesDb).
 */
@Dao
interface CategoriesDao {

    /** When the oldest cached category was stored, or null with none cached. */
    @Query("SELECT MIN(creationDate) FROM Categories")
    suspend fun getCreationDate(): LocalDateTime?

    @Query("SELECT * FROM Categories")
    suspend fun getCategories(): List<CategoryDbEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(categories: List<CategoryDbEntity>)

    @Query("DELETE FROM Categories")
    suspend fun deleteCategories()

    /** Replaces the cached categories with these, in one transaction. */
    @Transaction
    suspend fun refreshCategories(categories: List<CategoryDbEntity>)
}
