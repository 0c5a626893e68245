/*
 * JsonAdapter subclass that writes LocalDateTime through toString and reads it back with
 * LocalDateTime.parse in the ISO local form, which has no offset; null stays null both ways.
 */
package digital.riag.appsolution.common.network.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.LocalDateTime

class MoshiLocalDateTimeAdapter : JsonAdapter<LocalDateTime>() {

    override fun toJson(writer: JsonWriter, value: LocalDateTime?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value.toString())
        }
    }

    override fun fromJson(reader: JsonReader): LocalDateTime? {
        // A NULL token has to be consumed with nextNull, because nextString throws on it.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        val dateTimeString = reader.nextString()
        return LocalDateTime.parse(dateTimeString)
    }
}
