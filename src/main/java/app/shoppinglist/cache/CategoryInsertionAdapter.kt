/*
 * Binds a CategoryDbEntity to Room's insert statement in this order: the name, the item names as
 * JSON, the creation time as epoch millis, then the icon's five columns. The icon columns are
 * bound by bindIcon, which the update adapter also uses.
 */
package app.shoppinglist.cache

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.time.ZoneOffset

/**
 * Writes a category row, replacing the one of the same name; dates as epoch millis in UTC.
 */
class CategoryInsertionAdapter(db: RoomDatabase, private val dao: CategoriesDaoImpl) :
    EntityInsertionAdapter<CategoryDbEntity>(db) {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Categories` (`name`,`items`,`creationDate`,`icon_url`,`icon_resizable`,`icon_contentDescription`,`icon_width`,`icon_height`) VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: CategoryDbEntity) {
        statement.bindString(1, entity.name)
        // Item names go through the dao's Moshi list adapter, so the list Milk, Bread is stored as
        // ["Milk","Bread"].
        statement.bindString(2, dao.converters.listAdapter.toJson(entity.items))
        // The LocalDateTime is read as UTC: 1970-01-01T00:00:01 becomes 1000. Reading it back must
        // use the same offset, or stored times shift.
        statement.bindLong(3, entity.creationDate.toInstant(ZoneOffset.UTC).toEpochMilli())
        bindIcon(statement, 4, entity)
    }
}

/** Binds the embedded icon's five columns from index first on. */
internal fun bindIcon(statement: SupportSQLiteStatement, first: Int, entity: CategoryDbEntity) {
    val icon = entity.icon
    statement.bindString(first, icon.url)
    // Resizable is stored as 1 or 0.
    statement.bindLong(first + 1, if (icon.resizable) 1L else 0L)
    // A missing description, width or height is bound as SQL NULL rather than left unbound. For
    // example, width 120 with first 4 goes to index 7.
    icon.contentDescription?.let { statement.bindString(first + 2, it) } ?: statement.bindNull(first + 2)
    icon.width?.let { statement.bindLong(first + 3, it.toLong()) } ?: statement.bindNull(first + 3)
    icon.height?.let { statement.bindLong(first + 4, it.toLong()) } ?: statement.bindNull(first + 4)
}
