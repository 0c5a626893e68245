/*
 * Stateless PaymentSheetContent singleton that prints as "Loading". equals accepts every
 * LoadingState instance, and hashCode returns the same constant for each.
 */
package app.flow;

public final class LoadingState implements PaymentSheetContent {

    public static final LoadingState INSTANCE = new LoadingState();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoadingState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1317712915;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
