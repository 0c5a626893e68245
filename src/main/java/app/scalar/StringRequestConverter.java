/*
 * Shared singleton converter that turns any value's String.valueOf text into a request body with
 * the text/plain, UTF-8 media type.
 */
package app.scalar;

import network.MediaType;
import network.MediaTypeCompanion;
import network.RequestBody;

import java.util.regex.Pattern;

import conversion.Converter;

public final class StringRequestConverter implements Converter {
    public static final StringRequestConverter INSTANCE;
    public static final MediaType TEXT_MEDIA_TYPE;

    static {
        Pattern mediaTypePattern = MediaType.pattern;
        TEXT_MEDIA_TYPE = MediaTypeCompanion.parse("text/plain; charset=UTF-8");
        // INSTANCE is created after TEXT_MEDIA_TYPE, so the media type is already set before any
        // convert call through INSTANCE.
        INSTANCE = new StringRequestConverter();
    }

    @Override
    public final Object convert(Object s) {
        // A null value is sent as the four-character text "null".
        return RequestBody.create(StringRequestConverter.TEXT_MEDIA_TYPE, String.valueOf(s));
    }
}
