/*
 * Shared singleton converter that parses a response body's text as a Long.
 */
package app.scalar;

import network.ResponseBody;

import conversion.Converter;

public final class LongConverter implements Converter {
    public static final LongConverter INSTANCE;

    static {
        INSTANCE = new LongConverter();
    }

    @Override
    public final Object convert(Object responseBody) {
        // Decimal only: "9223372036854775808" overflows and, like surrounding spaces, throws
        // NumberFormatException.
        return Long.valueOf(((ResponseBody)responseBody).string());
    }
}
