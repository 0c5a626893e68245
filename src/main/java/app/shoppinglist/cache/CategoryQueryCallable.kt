/*
 * Runs one prepared Room query on the DAO's database and maps the cursor into Kotlin values,
 * returning Any? so the DAO can cast the result. When queryType is 0, it reads a single nullable
 * epoch-millis column into a LocalDateTime. Any other value reads full Categories rows into a list
 * of CategoryDbEntity, rebuilding the embedded icon and decoding items with the DAO's converters.
 * Both branches close the cursor and release the query in finally, so after the first call the
 * query has gone back to Room's pool.
 */
package app.shoppinglist.cache

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import digital.riag.appsolution.models.response.ImageDTO
import java.io.IOException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.Callable

class CategoryQueryCallable(
    private val dao: CategoriesDaoImpl,
    private val roomQuery: RoomSQLiteQuery,
    private val queryType: Int,
  ) : Callable<Any?> {
  override fun call(): Any? = when {
    queryType == 0 -> {
      val _cursor: Cursor = query(dao.__db, roomQuery, false)
      try {
        val _result: LocalDateTime?
        val _tmp: Long?
        if (_cursor.moveToFirst()) {
          if (_cursor.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _cursor.getLong(0)
          }
          // timestamps are stored as epoch millis in UTC
          _result = _tmp?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC) }
        } else {
          _result = null
        }
        // For example, a stored value of 0 becomes 1970-01-01T00:00.
        _result
      } finally {
        _cursor.close()
        roomQuery.release()
      }
    }
    else -> {
      val _cursor_1: Cursor = query(dao.__db, roomQuery, false)
      try {
        // Column positions are looked up once before the loop; getColumnIndexOrThrow throws
        // IllegalArgumentException if the result set lacks a named column.
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor_1, "name")
        val _cursorIndexOfItems: Int = getColumnIndexOrThrow(_cursor_1, "items")
        val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor_1, "creationDate")
        val _cursorIndexOfIconUrl: Int = getColumnIndexOrThrow(_cursor_1, "icon_url")
        val _cursorIndexOfIconResizable: Int = getColumnIndexOrThrow(_cursor_1, "icon_resizable")
        val _cursorIndexOfIconContentDescription: Int =
            getColumnIndexOrThrow(_cursor_1, "icon_contentDescription")
        val _cursorIndexOfIconWidth: Int = getColumnIndexOrThrow(_cursor_1, "icon_width")
        val _cursorIndexOfIconHeight: Int = getColumnIndexOrThrow(_cursor_1, "icon_height")
        val _result_1: MutableList<CategoryDbEntity> =
            ArrayList<CategoryDbEntity>(_cursor_1.getCount())
        while (_cursor_1.moveToNext()) {
          val _item: CategoryDbEntity
          val _tmpName: String
          _tmpName = _cursor_1.getString(_cursorIndexOfName)
          val _tmpItems: List<String>
          val _tmp_1: String
          _tmp_1 = _cursor_1.getString(_cursorIndexOfItems)
          // The items column holds text that listAdapter parses as JSON. If that parse returns
          // null, the whole read aborts with IOException, and the finally block still closes the
          // cursor.
          _tmpItems = dao.converters.listAdapter.fromJson(_tmp_1) ?: throw IOException()
          val _tmpIcon: ImageDTO
          val _tmpUrl: String
          _tmpUrl = _cursor_1.getString(_cursorIndexOfIconUrl)
          val _tmpResizable: Boolean
          val _tmp_2: Int
          _tmp_2 = _cursor_1.getInt(_cursorIndexOfIconResizable)
          // Booleans are stored as integers, and any nonzero value counts as true: 1 gives true
          // and 0 gives false.
          _tmpResizable = _tmp_2 != 0
          val _tmpContentDescription: String?
          if (_cursor_1.isNull(_cursorIndexOfIconContentDescription)) {
            _tmpContentDescription = null
          } else {
            _tmpContentDescription = _cursor_1.getString(_cursorIndexOfIconContentDescription)
          }
          val _tmpWidth: Int?
          if (_cursor_1.isNull(_cursorIndexOfIconWidth)) {
            _tmpWidth = null
          } else {
            _tmpWidth = _cursor_1.getInt(_cursorIndexOfIconWidth)
          }
          val _tmpHeight: Int?
          if (_cursor_1.isNull(_cursorIndexOfIconHeight)) {
            _tmpHeight = null
          } else {
            _tmpHeight = _cursor_1.getInt(_cursorIndexOfIconHeight)
          }
          _tmpIcon = ImageDTO(_tmpUrl, _tmpResizable, _tmpContentDescription, _tmpWidth, _tmpHeight)
          _item = CategoryDbEntity(_tmpName, _tmpIcon, _tmpItems)
          val _tmpCreationDate: LocalDateTime
          val _tmp_3: Long?
          if (_cursor_1.isNull(_cursorIndexOfCreationDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _cursor_1.getLong(_cursorIndexOfCreationDate)
          }
          // A NULL creationDate fails the whole read. For example, 86400000 millis becomes
          // 1970-01-02T00:00 in UTC.
          _tmpCreationDate =
              _tmp_3?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC) } ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          _item.creationDate = _tmpCreationDate
          _result_1.add(_item)
        }
        _result_1
      } finally {
        _cursor_1.close()
        // Releasing in finally returns the query to Room's pool even when mapping throws.
        roomQuery.release()
      }
    }
  }
}
