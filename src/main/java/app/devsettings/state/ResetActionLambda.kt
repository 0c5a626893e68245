/*
 * Maps a numeric index to one fixed action on a shared MutableState, so a single class can serve
 * as many no-argument callbacks. Index 0 reads the state as a list, and every other index writes a
 * new value and yields Unit.
 */
package app.devsettings.state

import androidx.compose.runtime.MutableState
import app.ui.grid.GridSizeInfo
import kotlinx.coroutines.Job

/**
 * Actions on [state]: index 0 reads the current list, the others reset or toggle the value.
 *
 * @property state MutableState to read or update
 * @property index Callback index
 */
class ResetActionLambda(
    val state: MutableState<Any?>,
    val index: Int,
) : Function0<Any?> {

    /**
     * Each cast assumes the state holds the type that the index expects, and a mismatch throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> state.value as List<*>
            else -> {
                resetState()
                Unit
            }
        }
    }

    private fun resetState() {
        when (index) {
            // GridSizeInfo is replaced by a copy rather than changed in place, so the state is
            // given a new value.
            1 -> state.value = (state.value as GridSizeInfo).copy(isSearchActive = false)
            2 -> state.value = (state.value as GridSizeInfo).copy(searchQuery = "")
            3 -> state.value = (state.value as GridSizeInfo).copy(isSearchActive = true)
            4 -> state.value = !(state.value as Boolean)
            5 -> state.value = false
            6 -> state.value = true
            7 -> state.value = false
            8 -> state.value = true
            9 -> state.value = false
            10 -> state.value = true
            // A running Job, if there is one, is cancelled before the reference is cleared. A null
            // job is skipped by the safe call.
            11 -> {
                (state.value as Job?)?.cancel()
                state.value = null
            }
            12 -> state.value = !(state.value as Boolean)
            13 -> {
                (state.value as Job?)?.cancel()
                state.value = null
            }
            14 -> state.value = false
            15 -> state.value = !(state.value as Boolean)
            16 -> state.value = false
            17 -> state.value = true
            18 -> state.value = false
            else -> state.value = false
        }
    }
}
