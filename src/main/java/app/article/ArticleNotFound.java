/*
 * Stateless article state for an article that was not found, shared through INSTANCE; equality is
 * by type, so all instances are equal, and the constant hash code agrees with that.
 */
package app.article;

public final class ArticleNotFound extends ArticleState {
    public static final ArticleNotFound INSTANCE = new ArticleNotFound();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArticleNotFound)) {
            return false;
        }
        ArticleNotFound articleNotFound = (ArticleNotFound) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -633665557;
    }

    @Override
    public final String toString() {
        return "ArticleNotFound";
    }
}
