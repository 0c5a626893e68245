/*
 * Maps a newsletter topic to a row of the user_topics table through ORMLite: its id, its name and
 * the owning user as a foreign key that is loaded together with the row. Equality and hashing use
 * only the id and name, so the same topic attached to two different users counts as equal.
 */
package at.billa.service.importer.newsletter;

import at.billa.service.importer.login.model.User;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Topic objects as stored in the database
 */
@SuppressWarnings("UnusedDeclaration")
@DatabaseTable(tableName = "user_topics")
public class Topic {

    /**
     * Marked unique in the table, so saving a second row with the same topic id fails even when it
     * belongs to a different user.
     */
    @DatabaseField(canBeNull = false, unique = true)
    private int topicId;

    @DatabaseField(canBeNull = false)
    private String name;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private User parent;

    public Topic() {
        // needed for ORMlite
    }

    public Topic(final int pTopicId, final String pTopicName) {
        topicId = pTopicId;
        name = pTopicName;
    }

    public static Topic create(final int pId, final String pName) {
        return new Topic(pId, pName);
    }

    public void setParent(final User pUser) {
        parent = pUser;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        Topic topic = (Topic) o;

        if (topicId != topic.topicId) return false;
        if (name != null ? !name.equals(topic.name) : topic.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = topicId;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
