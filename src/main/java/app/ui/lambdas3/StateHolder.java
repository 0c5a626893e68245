/*
 * Holds state created by ComposeScreens.createIntSlot from the constructor's int argument.
 */
package app.ui.lambdas3;

import app.ui.ComposeScreens;

public final class StateHolder extends ItemsContentProvider {
    public final t0.o1_2 state;

    public StateHolder(int i) {
        this.state = ComposeScreens.createIntSlot(i);
    }
}
