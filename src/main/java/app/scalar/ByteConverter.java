/*
 * Shared singleton converter that parses a response body's text as a Byte.
 */
package app.scalar;

import network.ResponseBody;

import conversion.Converter;

public final class ByteConverter implements Converter {
    public static final ByteConverter INSTANCE;

    static {
        INSTANCE = new ByteConverter();
    }

    @Override
    public final Object convert(Object responseBody) {
        // Text outside -128..127, non-numeric text or surrounding spaces throw
        // NumberFormatException.
        return Byte.valueOf(((ResponseBody)responseBody).string());
    }
}
