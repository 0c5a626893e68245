/*
 * Runs as a suspend block on a PointerInputScope and hands that scope to q3_2.d with two
 * StateCallback wrappers and a SuspendActionLambda.
 */
package app.ui.lambdas3

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import app.devsettings.state.SuspendActionLambda
import app.pages.collect.PaymentLoader
import app.ui.gesture.StateCallback
import z.q3_2

class LoadDataCoroutine(
    val state: State<*>,
    val backAction: PaymentLoader,
    val event: State<*>,
    val loadData: State<*>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // state and loadData get separate StateCallback objects told apart only by tags 3 and 4,
        // while event travels with backAction instead.
        q3_2.d(
            scope,
            StateCallback(state, 3),
            SuspendActionLambda(backAction, event),
            StateCallback(loadData, 4),
            1
        )
    }
}
