/*
 * Suspend callable that stores its onBackPressed into the shared holder; the scope argument is
 * unused.
 */
package app.backhandler

import vo.i0_2

class SetCallbackCoroutine(holder: BackHandlerCallbackHolder, onBackPressed: () -> Unit) : suspend (i0_2) -> Unit {
    val holder = holder
    val onBackPressed = onBackPressed
    override suspend fun invoke(scope: i0_2) {
        holder.onBackPressed = onBackPressed
    }
}
