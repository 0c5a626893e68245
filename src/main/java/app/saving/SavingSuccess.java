/*
 * Success outcome of a save with no data. Every instance equals every other, and INSTANCE is the
 * shared value.
 */
package app.saving;

/**
 * Saving was successful.
 */
public final class SavingSuccess extends SavingResult {
    public static final SavingSuccess INSTANCE = new SavingSuccess();

    @Override
    public final String toString() { return "SavingSuccess"; }

    @Override
    public final boolean equals(Object other) {
        return other instanceof SavingSuccess;
    }

    @Override
    public final int hashCode() {
        // A fixed constant, because all instances are equal and must hash the same.
        return -1774532128;
    }

}
