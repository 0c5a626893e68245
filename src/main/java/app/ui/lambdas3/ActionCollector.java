/*
 * Reacts to each received value by dispatching on phase. Ordinal 0 runs the item-click handler
 * with session, scope, both callbacks, token, code, config and store. Ordinal 1 runs the retry
 * handler with session, onRetry and store, and any other ordinal does nothing. The received value
 * is ignored, and Unit is returned in every case.
 */
package app.ui.lambdas3;

import cart.QuantityUpdate;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import t0.s3_2;

public final class ActionCollector implements yo.i_2 {
    public final QuantityUpdate phase;
    public final s3_2 session;
    public final vo.i0_2 scope;
    public final Function1 onSuccess;
    public final String token;
    public final String code;
    public final Function0 onCancel;
    public final x.e_2 config;
    public final t0.j1_2 store;
    public final Function0 onRetry;

    public ActionCollector(QuantityUpdate phase, s3_2 session, vo.i0_2 scope, Function1 onSuccess, String token, String code, Function0 onCancel, x.e_2 config, t0.j1_2 store, Function0 onRetry) {
        this.phase = phase;
        this.session = session;
        this.scope = scope;
        this.onSuccess = onSuccess;
        this.token = token;
        this.code = code;
        this.onCancel = onCancel;
        this.config = config;
        this.store = store;
        this.onRetry = onRetry;
    }

    @Override
    public final Object a(Object obj, Continuation continuation) {
        // Dispatch is by ordinal position, so reordering the QuantityUpdate constants changes
        // which handler runs.
        int ordinal = this.phase.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                CartItemKt.handleItemRetry(this.session, this.onRetry, this.store);
            }
        } else {
            CartItemKt.handleItemClick(this.session, this.scope, this.onSuccess, this.token, this.code, this.onCancel, this.config, this.store);
        }
        return Unit.INSTANCE;
    }
}
