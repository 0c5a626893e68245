/*
 * Abstract Action1 that keeps a value fixed at construction and passes it, with each item, to the
 * two-argument call that subclasses implement.
 */
package at.billa.service.utils;

import solid.functions.Action1;

abstract public class SolidExtensions$InputAction1<T, I> implements Action1<T> {

    private I input;

    public SolidExtensions$InputAction1(I input) {
        this.input = input;
    }

    @Override
    public final void call(T t) {
        call(t, input);
    }

    abstract public void call(T t, I input);
}
