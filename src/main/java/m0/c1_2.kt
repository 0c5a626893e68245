/*
 * Each invoke wraps x in f0.a1_2 with 1 and a z0_2, then runs ComposableFunctions.a1 on scope.
 */
package m0

import app.ui.functions.ComposableFunctions

class c1_2(
    @JvmField val w: e1_2,
    @JvmField val x: Function0<*>,
) : suspend (v1.c0_2) -> Unit {
    override suspend fun invoke(scope: v1.c0_2) {
        val callback = f0.a1_2(1, x)
        ComposableFunctions.a1(scope, z0_2(callback, null))
    }
}
