/*
 * Declares three operations on an arbitrary value: a boolean check, a String encoding, and an
 * execute step that also takes context, field configuration, color mapper and a Kotlin
 * Continuation.
 */
package app.codec;

import execution.ExecutionContext;
import colors.ColorTypeMapper;
import kotlin.coroutines.Continuation;
import fields.AddressFieldConfig;

public interface Transcoder {
    String encode(Object value);

    boolean matches(Object value);

    Object execute(ExecutionContext executionContext, Object value, AddressFieldConfig addressFieldConfig, ColorTypeMapper colorTypeMapper, Continuation continuation);
}
