/*
 * A Function2 singleton whose invoke passes both arguments to StringBuilders.reject and then
 * throws NullPointerException.
 */
package app.backhandler

import app.util.StringBuilders

object PlaceholderFunction : Function2<Any?, Any?, Unit> {

    override fun invoke(components: Any?, args: Any?) {
        StringBuilders.reject(components)
        StringBuilders.reject(args)
        throw NullPointerException()
    }
}
