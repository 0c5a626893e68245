/*
 * Stateless SnackbarEvent singleton that prints as "LogoutError". equals matches any
 * LogoutErrorState instance and hashCode returns one fixed constant, so hashed lookups treat all
 * instances as one key.
 */
package app.contentpage;

public final class LogoutErrorState implements SnackbarEvent {

    public static final LogoutErrorState INSTANCE = new LogoutErrorState();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LogoutErrorState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1204081802;
    }

    @Override
    public final String toString() {
        return "LogoutError";
    }
}
