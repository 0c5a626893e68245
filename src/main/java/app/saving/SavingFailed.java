/*
 * Failure outcome of a save, carrying whether a network error caused it. Two instances are equal,
 * and hash alike, exactly when their flags match.
 */
package app.saving;

/**
 * Saving has failed.
 * @param isNetworkError Whether there was a network error.
 */
public final class SavingFailed extends SavingResult {
    public final boolean isNetworkError;

    public SavingFailed(boolean isNetworkError) {
        this.isNetworkError = isNetworkError;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SavingFailed)) {
            return false;
        }
        SavingFailed savingFailed = (SavingFailed) other;
        return this.isNetworkError == savingFailed.isNetworkError;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which keeps hashCode consistent
        // with equals.
        return Boolean.hashCode(this.isNetworkError);
    }

    @Override
    public final String toString() {
        return "SavingFailed(isNetworkError=" + this.isNetworkError + ")";
    }
}
