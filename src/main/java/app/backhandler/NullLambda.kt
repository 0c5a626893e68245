/*
 * Shared callable returning null, used as ownerLocal's default in backHandler.
 */
package app.backhandler

import kotlin.jvm.functions.Function0

class NullLambda : Function0<Any?> {
    override operator fun invoke(): Any? {
        return null
    }

    companion object {
        @JvmField
        val instance = NullLambda()
    }
}
