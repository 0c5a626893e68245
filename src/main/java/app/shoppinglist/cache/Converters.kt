package app.shoppinglist.cache

import androidx.room.ProvidedTypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The type converter CategoriesDb requires: a category's item names are stored as a JSON list.
 */
@ProvidedTypeConverter
class Converters(moshi: Moshi) {
    val listAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))
}
