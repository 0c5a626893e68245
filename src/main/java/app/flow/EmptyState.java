/*
 * Stateless PaymentSheetContent singleton that prints as "Empty". Any two EmptyState instances are
 * equal and share one fixed hash code.
 */
package app.flow;

public final class EmptyState implements PaymentSheetContent {

    public static final EmptyState INSTANCE = new EmptyState();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmptyState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1903239652;
    }

    @Override
    public final String toString() {
        return "Empty";
    }
}
