/*
 * Implements ShoppingListDao directly on Room's runtime helpers: two insertion adapters that
 * differ only in their SQL conflict verb, a deletion adapter keyed on id, and a shared statement
 * that deletes by productId. Each write runs through CoroutinesRoom.execute inside its own
 * transaction. That transaction is marked successful only after the write returns and is ended in
 * a finally block, so a write that throws is rolled back. observeAll returns a Flow that runs its
 * query again each time the shoppinglistitems table changes.
 */
package shoppinglistdata

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The DAO of ShoppingListDb, in the form Room generates it.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
class ShoppingListDaoImpl(private val __db: RoomDatabase) : ShoppingListDao {

    /**
     * INSERT OR ABORT: a new row whose id or productId is already taken makes insert throw,
     * because the unique index on productId conflicts just like the primary key.
     */
    private val __insertionAdapterOfPendingItem = PendingItemInsertionAdapter(__db, "INSERT OR ABORT")

    /**
     * INSERT OR REPLACE: on a clash with either id or productId, the clashing rows are removed
     * first. For example, an item with a new id but productId "a" replaces the old row that held
     * "a".
     */
    private val __replaceAdapterOfPendingItem = PendingItemInsertionAdapter(__db, "INSERT OR REPLACE")

    /**
     * Matches on the primary key only; the passed item's other fields are not compared.
     */
    private val __deletionAdapterOfPendingItem = object : EntityDeletionOrUpdateAdapter<PendingItem>(__db) {
        override fun createQuery(): String = "DELETE FROM `shoppinglistitems` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: PendingItem) {
            statement.bindString(1, entity.id)
        }
    }

    /**
     * One compiled statement is reused across calls, and acquire and release bracket each use.
     */
    private val __preparedStmtOfDeleteBySku = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM shoppinglistitems WHERE productId = ?"
    }

    override fun observeAll(): Flow<List<PendingItem>> {
        // The query is acquired once per Flow and released only in the callable's finalize, so it
        // lives as long as the callable does.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM shoppinglistitems", 0)
        // The table list tells Room which invalidations rerun call(), and each rerun emits a fresh
        // list.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("shoppinglistitems"), object : Callable<List<PendingItem>> {
            override fun call(): List<PendingItem> {
                // The cursor is closed in finally even when building a row throws.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Columns are looked up by name once per query, so the table's column order
                    // does not matter; a missing column throws.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfIsDone = getColumnIndexOrThrow(_cursor, "isDone")
                    val _cursorIndexOfImageUrl = getColumnIndexOrThrow(_cursor, "imageUrl")
                    val _cursorIndexOfCategory = getColumnIndexOrThrow(_cursor, "category")
                    val _cursorIndexOfProductId = getColumnIndexOrThrow(_cursor, "productId")
                    val _cursorIndexOfQuantity = getColumnIndexOrThrow(_cursor, "quantity")
                    val _result = ArrayList<PendingItem>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        // isDone is read as true for any nonzero integer, and the two nullable
                        // columns are checked for NULL before they are read.
                        _result.add(
                            PendingItem(
                                _cursor.getString(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfName),
                                _cursor.getInt(_cursorIndexOfIsDone) != 0,
                                if (_cursor.isNull(_cursorIndexOfImageUrl)) null else _cursor.getString(_cursorIndexOfImageUrl),
                                _cursor.getString(_cursorIndexOfCategory),
                                if (_cursor.isNull(_cursorIndexOfProductId)) null else _cursor.getString(_cursorIndexOfProductId),
                                _cursor.getInt(_cursorIndexOfQuantity),
                            )
                        )
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override suspend fun insert(item: PendingItem) = inTransaction { __insertionAdapterOfPendingItem.insert(item) }

    /**
     * Because this is a REPLACE insert, update also creates the row when none exists.
     */
    override suspend fun update(item: PendingItem) = inTransaction { __replaceAdapterOfPendingItem.insert(item) }

    override suspend fun delete(item: PendingItem) = inTransaction { __deletionAdapterOfPendingItem.handle(item) }

    /**
     * A sku that no row holds deletes nothing and raises no error.
     */
    override suspend fun deleteBySku(sku: String) = CoroutinesRoom.execute(__db, true, Callable {
        val _stmt = __preparedStmtOfDeleteBySku.acquire()
        _stmt.bindString(1, sku)
        try {
            // The statement is released in the outer finally, after the transaction has ended, so
            // it goes back even when the delete throws.
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteBySku.release(_stmt)
        }
    })

    /**
     * Commits only if write returns normally; insert, update and delete each wrap their adapter
     * call in this.
     */
    private suspend fun inTransaction(write: () -> Unit) = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            write()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    /**
     * verb is prefixed to the INSERT, so this one class serves both conflict modes.
     */
    private class PendingItemInsertionAdapter(db: RoomDatabase, private val verb: String) :
        EntityInsertionAdapter<PendingItem>(db) {
        override fun createQuery(): String =
            "$verb INTO `shoppinglistitems` (`id`,`name`,`isDone`,`imageUrl`,`category`,`productId`,`quantity`) VALUES (?,?,?,?,?,?,?)"

        // Bind indexes start at 1 and follow the column list in createQuery; isDone is bound as 1
        // or 0, and a null imageUrl or productId is bound as NULL.
        override fun bind(statement: SupportSQLiteStatement, entity: PendingItem) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindLong(3, if (entity.isDone) 1L else 0L)
            entity.imageUrl?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
            statement.bindString(5, entity.category)
            entity.productId?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
            statement.bindLong(7, entity.quantity.toLong())
        }
    }
}
