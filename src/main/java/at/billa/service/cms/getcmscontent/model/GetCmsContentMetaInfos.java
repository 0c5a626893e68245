/*
 * Stores one name/value pair of a CMS paragraph as a row that points to its paragraph. The builder
 * fills only name and value, so the link to the paragraph is set separately through setParent
 * before the row is saved.
 */
package at.billa.service.cms.getcmscontent.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Persisted with ORMLite in table "cmscontentmetainfos". Each row is one name/value meta info of a
 * paragraph.
 */
@DatabaseTable(tableName = "cmscontentmetainfos")
public class GetCmsContentMetaInfos {

    /**
     * ORMLite assigns the id on insert, so built objects start at 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Stored as the paragraph's id. With auto refresh, reading this row also loads that
     * paragraph's fields.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private GetCmsContentParagraph parent;

    @DatabaseField(canBeNull = true)
    private String name;

    @DatabaseField(canBeNull = true)
    private String value;

    public void setParent(GetCmsContentParagraph parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public static Builder builder() {
        return new Builder();
    }

    public final static class Builder {
        private String name;
        private String value;

        private Builder() {
        }

        public Builder withName(String val) {
            name = val;
            return this;
        }

        public Builder withValue(String val) {
            value = val;
            return this;
        }

        /**
         * Each call creates a new object, so one builder can produce several independent rows that
         * all start without a parent.
         */
        public GetCmsContentMetaInfos build() {
            GetCmsContentMetaInfos metaInfos = new GetCmsContentMetaInfos();
            metaInfos.name = name;
            metaInfos.value = value;
            return metaInfos;
        }
    }
}
