/*
 * Shared singleton converter that reads a response body's whole text and turns it into a Boolean.
 */
package app.scalar;

import network.ResponseBody;

import conversion.Converter;

public final class BooleanConverter implements Converter {
    public static final BooleanConverter INSTANCE;

    static {
        INSTANCE = new BooleanConverter();
    }

    @Override
    public final Object convert(Object responseBody) {
        // Boolean.valueOf never throws: only "true" in any letter case gives true, and any other
        // text gives false.
        return Boolean.valueOf(((ResponseBody)responseBody).string());
    }
}
