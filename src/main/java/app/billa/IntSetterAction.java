/*
 * Receives each value a flow emits, converts it to an int and writes it to the ComposeTarget
 * through ComposeUtils.setValue, returning Unit without suspending.
 */
package app.billa;

import app.compose.ComposeUtils;
import app.state.ComposeTarget;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class IntSetterAction implements FlowCollector {

    public final int kind;

    public final ComposeTarget target;

    public IntSetterAction(ComposeTarget target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        Unit result;
        switch (kind) {
            default:
                // A value that is not a Number throws ClassCastException; fractional values
                // truncate toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
                int value = ((Number) object).intValue();
                switch (kind) {
                    default:
                        ComposeUtils.setValue(target, value);
                        result = Unit.INSTANCE;
                        break;
                }
                break;
        }
        return result;
    }
}
