/*
 * Shared singleton converter that parses a response body's text as a Double.
 */
package app.scalar;

import network.ResponseBody;

import conversion.Converter;

public final class DoubleConverter implements Converter {
    public static final DoubleConverter INSTANCE;

    static {
        INSTANCE = new DoubleConverter();
    }

    @Override
    public final Object convert(Object responseBody) {
        // Double.valueOf trims whitespace and accepts forms like "1e3" or "NaN"; other text throws
        // NumberFormatException.
        return Double.valueOf(((ResponseBody)responseBody).string());
    }
}
