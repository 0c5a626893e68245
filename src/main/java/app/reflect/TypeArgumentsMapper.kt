/*
 * Passes a parameterized type's actual type arguments array to c_2.m0 and returns that result
 * untyped.
 */
package app.reflect

import java.lang.reflect.ParameterizedType
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object TypeArgumentsMapper : Lambda<Any>(1), Function1<ParameterizedType, Any> {
    override fun invoke(p0: ParameterizedType): Any = kotlin.collections.c_2.m0(p0.actualTypeArguments)
}
