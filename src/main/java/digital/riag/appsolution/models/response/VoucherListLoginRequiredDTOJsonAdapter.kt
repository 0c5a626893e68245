/*
 * Converts VoucherListLoginRequiredDTO to and from a JSON object with Moshi, handing each of the
 * four properties to an adapter fetched once from the Moshi instance in the constructor. Reading
 * matches names against a prebuilt options table and skips unknown keys. scrollOrientation and
 * vouchers are required, while title and link may be null or absent. Writing always emits all four
 * names, including null values.
 */
package digital.riag.appsolution.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class VoucherListLoginRequiredDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherListLoginRequiredDTO>() {
    /**
     * The order here is the index order selectName returns, so positions 0 to 3 must match the
     * cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scrollOrientation", "vouchers", "title", "link")

    private val scrollOrientationAdapter: JsonAdapter<ScrollOrientation> =
        moshi.adapter(ScrollOrientation::class.java, emptySet(), "scrollOrientation")

    private val listOfVoucherDTOAdapter: JsonAdapter<List<VoucherDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VoucherDTO::class.java), emptySet(), "vouchers")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableLinkDTOAdapter: JsonAdapter<LinkDTO?> =
        moshi.adapter(LinkDTO::class.java, emptySet(), "link")

    override fun toString(): String = "GeneratedJsonAdapter(VoucherListLoginRequiredDTO)"

    override fun fromJson(reader: JsonReader): VoucherListLoginRequiredDTO {
        reader.beginObject()
        var scrollOrientation: ScrollOrientation? = null
        var vouchers: List<VoucherDTO>? = null
        var title: String? = null
        var link: LinkDTO? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit null for a required property fails here, while an absent one fails
                // below after endObject.
                0 -> scrollOrientation = scrollOrientationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "scrollOrientation",
                        "scrollOrientation",
                        reader,
                    )
                1 -> vouchers = listOfVoucherDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vouchers", "vouchers", reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> link = nullableLinkDTOAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Duplicate keys keep the last value read, and a missing scrollOrientation or vouchers
        // throws instead of building the object.
        return VoucherListLoginRequiredDTO(
            scrollOrientation = scrollOrientation
                ?: throw Util.missingProperty(
                    "scrollOrientation",
                    "scrollOrientation",
                    reader,
                ),
            vouchers = vouchers ?: throw Util.missingProperty("vouchers", "vouchers", reader),
            title = title,
            link = link,
        )
    }

    override fun toJson(writer: JsonWriter, value: VoucherListLoginRequiredDTO?) {
        // A null top-level value is rejected; nullSafe wraps this adapter to allow it.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("scrollOrientation")
        scrollOrientationAdapter.toJson(writer, value.scrollOrientation)
        writer.name("vouchers")
        listOfVoucherDTOAdapter.toJson(writer, value.vouchers)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("link")
        nullableLinkDTOAdapter.toJson(writer, value.link)
        writer.endObject()
    }
}
