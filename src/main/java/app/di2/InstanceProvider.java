/*
 * Wraps one fixed object and returns that same reference from every get() call. of() rejects null,
 * but the constructor stores null as given.
 */
package app.di2;

public final class InstanceProvider implements ScopedProvider, ke.a_2 {
    public final Object instance;

    public InstanceProvider(Object instance) {
        this.instance = instance;
    }

    public static InstanceProvider of(Object object) {
        if (object == null) throw new NullPointerException("instance cannot be null");
        return new InstanceProvider(object);
    }

    @Override
    public final Object get() {
        return instance;
    }
}
