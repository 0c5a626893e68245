/*
 * Binds a CategoryDbEntity to Room's update statement. It shares bindIcon with the insert adapter
 * for columns four to eight.
 */
package app.shoppinglist.cache

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.time.ZoneOffset

/**
 * Updates a category row, found by its name.
 */
class CategoryUpdateAdapter(private val db: RoomDatabase) : EntityDeletionOrUpdateAdapter<CategoryDbEntity>(db) {

    override fun createQuery(): String =
        "UPDATE OR ABORT `Categories` SET `name` = ?,`items` = ?,`creationDate` = ?,`icon_url` = ?,`icon_resizable` = ?,`icon_contentDescription` = ?,`icon_width` = ?,`icon_height` = ? WHERE `name` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: CategoryDbEntity) {
        statement.bindString(1, entity.name)
        // The converter is fetched from the database, so Converters must have been added to it;
        // otherwise checkNotNull throws IllegalStateException.
        statement.bindString(2, checkNotNull(db.getTypeConverter(Converters::class.java)).listAdapter.toJson(entity.items))
        statement.bindLong(3, entity.creationDate.toInstant(ZoneOffset.UTC).toEpochMilli())
        bindIcon(statement, 4, entity)
        // The ninth parameter matches rows by the entity's own name, so the name that is set is
        // also the name matched. If no row matches, nothing changes.
        statement.bindString(9, entity.name)
    }
}
