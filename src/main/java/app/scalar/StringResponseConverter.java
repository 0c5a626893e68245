/*
 * Shared singleton converter that returns a response body's full text as a String, without
 * parsing.
 */
package app.scalar;

import network.ResponseBody;

import conversion.Converter;

public final class StringResponseConverter implements Converter {
    public static final StringResponseConverter INSTANCE;

    static {
        INSTANCE = new StringResponseConverter();
    }

    @Override
    public final Object convert(Object responseBody) {
        return ((ResponseBody)responseBody).string();
    }
}
