/*
 * Shared singleton converter that turns a response body into a Character, accepting only a body
 * exactly one char long.
 */
package app.scalar;

import network.ResponseBody;

import java.io.IOException;

import conversion.Converter;

public final class CharacterConverter implements Converter {
    public static final CharacterConverter INSTANCE;

    static {
        INSTANCE = new CharacterConverter();
    }

    @Override
    public final Object convert(Object responseBody) throws IOException {
        String body = ((ResponseBody)responseBody).string();
        // An empty body or one such as "ab" fails with an IOException that reports the length,
        // here 2; a surrogate-pair symbol also has length 2 and is rejected.
        if(body.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
        }

        return Character.valueOf(body.charAt(0));
    }
}
