/*
 * Shared singleton converter that parses a response body's text as a Float.
 */
package app.scalar;

import network.ResponseBody;

import conversion.Converter;

public final class FloatConverter implements Converter {
    public static final FloatConverter INSTANCE;

    static {
        INSTANCE = new FloatConverter();
    }

    @Override
    public final Object convert(Object responseBody) {
        // Float.valueOf trims whitespace and accepts "1.5f" or "Infinity"; other text throws
        // NumberFormatException.
        return Float.valueOf(((ResponseBody)responseBody).string());
    }
}
