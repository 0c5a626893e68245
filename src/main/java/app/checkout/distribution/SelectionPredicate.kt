/*
 * Tells whether a successful checkout state holds a temporarily selected distribution type;
 * emptyResult always returns null.
 */
package app.checkout.distribution

import checkout.CheckoutUiState
import app.flow.SuccessState

class SelectionPredicate : Function1<SuccessState, Boolean> {
    override fun invoke(state: SuccessState): Boolean {
        return (state.data as CheckoutUiState).temporarySelectedDistributionType != null
    }
}

/** Yields no value for any input. */
val emptyResult: (Any?) -> Any? = { null }
