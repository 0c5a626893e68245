/*
 * Maps a class to a Name built by Name.k from its simple name. It returns null when Name.l is
 * false for that string.
 */
package app.reflect

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.name.Name

object ClassSimpleNameMapper : Lambda<Name?>(1), Function1<Class<*>, Name?> {
    override fun invoke(p0: Class<*>): Name? = p0.simpleName.takeIf { Name.l(it) }?.let { Name.k(it) }
}
