/*
 * Adapts a callback to ValueListener: accept passes each value to the callback unchanged, for
 * every kind, including unlisted ones.
 */
package address

import listener.ValueListener

class CallbackConsumer(private val kind: Int, private val callback: (Any?) -> Unit) : ValueListener {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                callback(t)
            }
            1 -> {
                callback(t)
            }
            2 -> {
                callback(t)
            }
            else -> {
                callback(t)
            }
        }
    }
}
