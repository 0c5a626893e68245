// Stand-in for the Solid streams library (not served by any registry): only the members the older app calls.
package solid.optional;

import solid.functions.Action1;
import solid.functions.Func1;

/** A value that may be absent. */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    /** Holds the value, or nothing when it is null. */
    @SuppressWarnings("unchecked")
    public static <T> Optional<T> of(T value) {
        return value == null ? (Optional<T>) EMPTY : new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) throw new java.util.NoSuchElementException();
        return value;
    }

    public <R> Optional<R> map(Func1<? super T, ? extends R> func) {
        return value == null ? Optional.<R>empty() : Optional.<R>of(func.call(value));
    }

    public T or(T other) {
        return value == null ? other : value;
    }

    public T orNull() {
        return value;
    }

    public void ifPresent(Action1<? super T> action) {
        if (value != null) action.call(value);
    }
}
