package shoppinglistdata

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One entry of the shopping list. category is the heading it is listed under (blank for free text),
 * imageUrl the icon of that category, productId the article's sku when it was added from an article
 * (one row per article).
 */
@Entity(tableName = "shoppinglistitems", indices = [Index(value = ["productId"], unique = true)])
data class PendingItem(
    @PrimaryKey
    val id: String,
    val name: String,
    val isDone: Boolean,
    val imageUrl: String?,
    val category: String,
    val productId: String?,
    val quantity: Int,
)
