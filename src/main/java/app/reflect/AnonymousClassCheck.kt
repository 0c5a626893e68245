/*
 * Function object that is true when a class's simple name is empty, as it is for anonymous
 * classes.
 */
package app.reflect

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object AnonymousClassCheck : Lambda<Boolean>(1), Function1<Class<*>, Boolean> {
    override fun invoke(p0: Class<*>): Boolean {
        return p0.simpleName.length == 0
    }
}
