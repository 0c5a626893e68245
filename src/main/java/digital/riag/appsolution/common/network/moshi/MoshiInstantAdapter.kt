/*
 * Moshi adapter, found through its @FromJson and @ToJson annotations, that maps java.time.Instant
 * to and from its ISO-8601 string form, with JSON null mapping to a null Instant in both
 * directions.
 */
package digital.riag.appsolution.common.network.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.time.Instant

class MoshiInstantAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): Instant? {
        @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
        when (reader.peek()) {
            JsonReader.Token.NULL -> return reader.nextNull<Instant>()
            else -> {}
        }
        // Text that Instant.parse cannot read throws DateTimeParseException.
        val value = reader.nextString()
        return Instant.parse(value)
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: Instant?) {
        if (value == null || writer.value(value.toString()) == null) {
            writer.nullValue()
        }
    }
}
