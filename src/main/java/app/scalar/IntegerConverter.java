/*
 * Shared singleton converter that parses a response body's text as an Integer.
 */
package app.scalar;

import network.ResponseBody;

import conversion.Converter;

public final class IntegerConverter implements Converter {
    public static final IntegerConverter INSTANCE;

    static {
        INSTANCE = new IntegerConverter();
    }

    @Override
    public final Object convert(Object responseBody) {
        // Decimal only: "2147483648" overflows and, like surrounding spaces, throws
        // NumberFormatException.
        return Integer.valueOf(((ResponseBody)responseBody).string());
    }
}
