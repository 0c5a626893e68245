/*
 * Stateless CodeVoucherState singleton that prints as "Loading". Every LoadingEvent instance is
 * equal to every other and shares one constant hash code.
 */
package app.contentpage;

public final class LoadingEvent implements CodeVoucherState {

    public static final LoadingEvent INSTANCE = new LoadingEvent();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoadingEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 436625277;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
