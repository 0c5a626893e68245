package app.di2;

/**
 * A {@link vm.a_2} that calls its delegate once and caches the returned value.
 */
public final class DoubleCheck implements vm.a_2, ke.a_2 {
    public static final Object UNINITIALIZED = new Object();

    /**
     * The field is volatile so the unlocked first read sees a value another thread stored.
     * UNINITIALIZED marks "not computed", so a null result is cached like any other.
     */
    public volatile Object value = UNINITIALIZED;

    public volatile vm.a_2 delegate;

    public DoubleCheck(vm.a_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * If the delegate throws, nothing is stored, and the next get() calls it again.
     */
    public static vm.a_2 scoped(ScopedProvider delegate) {
        if ((Object) delegate instanceof DoubleCheck) {
            return delegate;
        }

        return new DoubleCheck(delegate);
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, since another thread may have stored a value while
                // this one waited.
                result = value;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    Object currentInstance = value;

                    /*
                     * A re-entrant call to the delegate may already have stored a value;
                     * a different one means a circular dependency.
                     */
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                            "Scoped provider was invoked recursively returning "
                                + "different results: "
                                + currentInstance
                                + " & "
                                + result
                                + ". This is likely "
                                + "due to a circular dependency.");
                    }

                    value = result;
                    /* The delegate is not needed any more. */
                    delegate = null;
                }
            }
        }
        return result;
    }
}
