/*
 * Stateless CodeVoucherState singleton that prints as "Idle". equals matches any IdleState and
 * hashCode is fixed, so separate instances behave as one value.
 */
package app.contentpage;

public final class IdleState implements CodeVoucherState {

    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IdleState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1008816435;
    }

    @Override
    public final String toString() {
        return "Idle";
    }
}
