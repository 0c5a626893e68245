package shoppinglistdata

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ShoppingListDao {

    @Query("SELECT * FROM shoppinglistitems")
    fun observeAll(): Flow<List<PendingItem>>

    @Insert
    suspend fun insert(item: PendingItem)

    /** Writes the row under its id, or in place of the row of the same article. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: PendingItem)

    @Delete
    suspend fun delete(item: PendingItem)

    @Query("DELETE FROM shoppinglistitems WHERE productId = ?")
    suspend fun deleteBySku(sku: String)
}
