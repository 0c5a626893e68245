/*
 * Stateless article state for a load in progress, shared through INSTANCE; any two instances are
 * equal by type and share one constant hash code, so equals and hashCode agree.
 */
package app.article;

public final class Loading extends ArticleState {
    public static final Loading INSTANCE = new Loading();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Loading)) {
            return false;
        }
        Loading loading = (Loading) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1831728222;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
