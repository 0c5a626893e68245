/*
 * Room entity for one category, keyed by unique name. Its icon fields become icon_-prefixed
 * columns and items is stored in one column. creationDate is stamped with the current time on
 * construction; loaders overwrite it with the stored value.
 */
package app.shoppinglist.cache

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import digital.riag.appsolution.models.response.ImageDTO
import java.time.LocalDateTime

@Entity(tableName = "Categories")
public data class CategoryDbEntity(
    @PrimaryKey
    val name: String,
    @Embedded(prefix = "icon_")
    val icon: ImageDTO,
    @ColumnInfo(name = "items")
    val items: List<String>
) {
    public var creationDate: LocalDateTime

    init {
        creationDate = LocalDateTime.now()
    }
}
