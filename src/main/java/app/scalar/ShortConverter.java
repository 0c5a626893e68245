/*
 * Shared singleton converter that parses a response body's text as a Short.
 */
package app.scalar;

import network.ResponseBody;

import conversion.Converter;

public final class ShortConverter implements Converter {
    public static final ShortConverter INSTANCE;

    static {
        INSTANCE = new ShortConverter();
    }

    @Override
    public final Object convert(Object responseBody) {
        // Values outside -32768..32767, non-numeric text or surrounding spaces throw
        // NumberFormatException.
        return Short.valueOf(((ResponseBody)responseBody).string());
    }
}
