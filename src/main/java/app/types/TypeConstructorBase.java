/*
 * Abstract base that implements Kotlin's TypeConstructor interface without adding any members.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public abstract class TypeConstructorBase implements TypeConstructor {
}
