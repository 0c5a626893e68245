/*
 * Stateless CodeVoucherState singleton that prints as "Added". equals accepts any AddedState and
 * hashCode is a fixed constant, so even a second instance compares equal to INSTANCE.
 */
package app.contentpage;

public final class AddedState implements CodeVoucherState {

    public static final AddedState INSTANCE = new AddedState();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddedState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1201142657;
    }

    @Override
    public final String toString() {
        return "Added";
    }
}
