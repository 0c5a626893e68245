/*
 * Returns a parameterized type's owner only when the owner is itself parameterized, otherwise
 * null. For example, Outer<String>.Inner<Int> yields Outer<String>.
 */
package app.reflect

import java.lang.reflect.ParameterizedType
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object ParameterizedOwnerMapper : Lambda<ParameterizedType?>(1), Function1<ParameterizedType, ParameterizedType?> {
    override fun invoke(it: ParameterizedType) = it.ownerType as? ParameterizedType
}
