/*
 * Suspend callable that passes its loading flag to the holder's setEnabled; scope is unused.
 */
package app.backhandler

import vo.i0_2

class SetEnabledCoroutine(holder: BackHandlerCallbackHolder, loading: Boolean) : suspend (i0_2) -> Unit {
    val holder = holder
    val loading = loading

    override suspend fun invoke(scope: i0_2) {
        holder.setEnabled(loading)
    }
}
