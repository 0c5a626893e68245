/*
 * Returns true for any AddressData except LoadingState2.
 */
package app.auth

import app.flow.LoadingState2
import app.flow.AddressData

class StateCheckCoroutine(private val result: AddressData) {
    fun run(): Boolean {
        return result !is LoadingState2
    }
}
