/*
 * Collects flow values for a VoucherViewModel, and mode picks how each value is handled. Depending
 * on mode, it reapplies the current request, reapplies it only after a network error, or copies an
 * emitted BaseState into the view model's state flow.
 */
package app.contentpage;

import errors.NetworkError;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StateCollector implements FlowCollector {
    // Selects which of the view model's flows this instance collects
    public final int mode;
    public final VoucherViewModel owner;

    public StateCollector(VoucherViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int mode = this.mode;
        VoucherViewModel owner = this.owner;
        // Modes 0 and 2 unbox the value as Boolean, so a null emission would throw
        // NullPointerException. Modes 1, 3 and anything above 4 ignore the value and reapply the
        // request every time.
        switch (mode) {
            case 0:
                return onFlagChanged((Boolean) obj, continuation);
            case 1:
                owner.applyCode(owner.getRequest(), true, false);
                return Unit.INSTANCE;
            case 2:
                return onFlagChanged((Boolean) obj, continuation);
            case 3:
                owner.applyCode(owner.getRequest(), true, false);
                return Unit.INSTANCE;
            case 4:
                {
                    // Mode 4 expects a BaseState; another type throws ClassCastException before
                    // the state flow changes.
                    BaseState state = (BaseState) obj;
                    owner.getStateFlow().setValue(state);
                    return Unit.INSTANCE;
                }
            default:
                owner.applyCode(owner.getRequest(), true, false);
                return Unit.INSTANCE;
        }
    }

    /**
     * Mode 0 reapplies the request whatever the flag is. For example, mode 0 with false still
     * calls applyCode, while mode 2 with false does nothing.
     */
    public final Object onFlagChanged(boolean z, Continuation continuation) {
        int mode = this.mode;
        VoucherViewModel owner = this.owner;
        switch (mode) {
            case 0:
                owner.applyCode(owner.getRequest(), true, false);
                return Unit.INSTANCE;
            default:
                // Reload only when the current state is an error caused by the network
                if (z) {
                    Object value = owner.getStateFlow().getValue();
                    // This null-checked cast amounts to an instanceof test. Example: in mode 2
                    // with true, an ErrorState2 holding a NetworkError triggers applyCode, but any
                    // other current state leaves the flow untouched.
                    if ((value instanceof ErrorState2 ? (ErrorState2) value : null) != null) {
                        if (((ErrorState2) value).getException() instanceof NetworkError) {
                            owner.applyCode(owner.getRequest(), true, false);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
