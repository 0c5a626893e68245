/*
 * A single shared dev-settings state whose equals accepts any LoadingState and whose hash code and
 * toString are fixed, so all instances compare and hash alike.
 */
package app.devsettings.ui;

public final class LoadingState extends DevSettingsState {

    public static final LoadingState instance = new LoadingState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState)) {
            return false;
        }
        LoadingState other = (LoadingState) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return 27800336;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
