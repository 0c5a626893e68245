/*
 * Chooses converters by exact identity of the requested Type: String plus the eight
 * primitive/boxed scalar pairs. On the request side all of them share one text-body converter,
 * while on the response side each kind gets its own parsing singleton. Any other type, including
 * generic or array types, gets null from both methods.
 */
package app.scalar;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import conversion.Converter;
import conversion.ConverterFactory;
import conversion.Retrofit;

public final class ScalarConverterFactory extends ConverterFactory {
    /**
     * Each call returns a new factory object, but the converters it hands out are the shared
     * INSTANCE singletons.
     */
    public static ScalarConverterFactory create() {
        return new ScalarConverterFactory();
    }

    // Strings, primitives and their boxed types are sent as plain text
    @Override
    public final Converter requestConverter(Type type, Annotation[] annotations) {
        // Comparison is by identity with Class objects, so a ParameterizedType or other non-Class
        // Type never matches.
        if(type != String.class && type != Boolean.TYPE && type != Boolean.class
                && type != Byte.TYPE && type != Byte.class && type != Character.TYPE
                && type != Character.class && type != Double.TYPE && type != Double.class
                && type != Float.TYPE && type != Float.class && type != Integer.TYPE
                && type != Integer.class && type != Long.TYPE && type != Long.class
                && type != Short.TYPE && type != Short.class) {
            // Any other type returns null instead of a converter.
            return null;
        }

        // One converter fits every accepted type because it sends String.valueOf of the value,
        // e.g. 42 becomes the body "42".
        return StringRequestConverter.INSTANCE;
    }

    @Override
    public final Converter responseConverter(Type type,
                                             Annotation[] annotations,
                                             Retrofit retrofit) {
        // String is checked first and gets the body text unchanged, without parsing.
        if(type == String.class) {
            return StringResponseConverter.INSTANCE;
        }

        // Each nested level rules out one boxed/primitive pair; the first match returns its
        // converter, e.g. Integer.TYPE fails the Boolean, Byte, Character, Double and Float tests
        // and returns IntegerConverter.
        if((type != Boolean.class) && (type != Boolean.TYPE)) {
            if((type != Byte.class) && (type != Byte.TYPE)) {
                if((type != Character.class) && (type != Character.TYPE)) {
                    if((type != Double.class) && (type != Double.TYPE)) {
                        if((type != Float.class) && (type != Float.TYPE)) {
                            if((type != Integer.class) && (type != Integer.TYPE)) {
                                if((type != Long.class) && (type != Long.TYPE)) {
                                    if((type != Short.class) && (type != Short.TYPE)) {
                                        // Reached only when the type is none of the nine kinds
                                        // handled here.
                                        return null;
                                    }

                                    return ShortConverter.INSTANCE;
                                }

                                return LongConverter.INSTANCE;
                            }

                            return IntegerConverter.INSTANCE;
                        }

                        return FloatConverter.INSTANCE;
                    }

                    return DoubleConverter.INSTANCE;
                }

                return CharacterConverter.INSTANCE;
            }

            return ByteConverter.INSTANCE;
        }

        return BooleanConverter.INSTANCE;
    }
}
