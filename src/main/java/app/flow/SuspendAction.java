/*
 * Flow collector tied to a BaseActivity whose mode picks how each emitted value is handled. Modes
 * 0 and 1 only check the value as a Kotlin Result. Every other mode passes DismissAction.INSTANCE
 * to ComposeUtils.handleResult and ignores the value.
 */
package app.flow;

import compose.ComposeUtils;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import location.DismissAction;

public final class SuspendAction implements FlowCollector {
    // Selects which of the collected flows this instance handles
    public final int mode;
    public final BaseActivity owner;

    public SuspendAction(BaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (mode) {
            case 0:
                // throwOnFailure rethrows the stored exception when obj is a failed Result; a
                // successful value is discarded.
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                // The owner activity is used only on this path; modes 0 and 1 never touch it.
                ComposeUtils.handleResult(this.owner, DismissAction.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
