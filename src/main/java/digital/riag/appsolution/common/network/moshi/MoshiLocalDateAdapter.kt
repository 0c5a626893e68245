/*
 * Annotation-based Moshi adapter that reads and writes LocalDate as ISO_LOCAL_DATE text
 * (year-month-day with no time or zone) and maps JSON null to a null LocalDate.
 */
package digital.riag.appsolution.common.network.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class MoshiLocalDateAdapter {

    /**
     * One formatter serves both directions, so whatever toJson writes, fromJson parses back.
     */
    private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    @FromJson
    fun fromJson(reader: JsonReader): LocalDate? {
        @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
        when (reader.peek()) {
            JsonReader.Token.NULL -> return reader.nextNull<LocalDate>()
            else -> {}
        }
        val value = reader.nextString()
        // Text with a time part or any other shape throws DateTimeParseException.
        return LocalDate.parse(value, formatter)
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: LocalDate?) {
        if (value == null || writer.value(formatter.format(value)) == null) {
            writer.nullValue()
        }
    }
}
