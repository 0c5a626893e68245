/*
 * Holds one CMS content entry as Gson reads it from JSON and ORMLite stores it in the cmscontent
 * table, with its paragraphs kept as a child collection. The Builder copies its fields straight
 * into a new instance. Each paragraph's link back to this entry is set on the paragraph itself,
 * not here.
 */
package at.billa.service.cms.getcmscontent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "cmscontent")
public class GetCmsContent {


    @Expose
    @SerializedName("Name")
    @DatabaseField(canBeNull = true, unique = true)
    private String name;

    /**
     * This is the table's primary key, so two entries with the same Id map to the same row.
     */
    @Expose
    @SerializedName("Id")
    @DatabaseField(id = true, unique = true, canBeNull = true)
    private long contentId;


    /**
     * Filled from the paragraph rows whose parent column holds this entry's id. Because it is
     * eager, that query runs as soon as the entry itself is read.
     */
    @Expose
    @SerializedName("Paragraphs")
    @ForeignCollectionField(eager = true)
    private Collection<GetCmsContentParagraph> paragraphs;

    public Collection<GetCmsContentParagraph> getParagraphs() {
        return paragraphs;
    }

    public static Builder builder() {
        return Builder.builder();
    }

    public final static class Builder {
        private Collection<GetCmsContentParagraph> paragraphs;
        private String name;
        private long contentId;

        private Builder() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public Builder withContentId(long val) {
            contentId = val;
            return this;
        }

        public Builder withName(String val) {
            name = val;
            return this;
        }

        public Builder withParagraphs(Collection<GetCmsContentParagraph> val) {
            paragraphs = val;
            return this;
        }

        public GetCmsContent build() {
            GetCmsContent getCmsContent = new GetCmsContent();
            getCmsContent.paragraphs = paragraphs;
            getCmsContent.name = name;
            getCmsContent.contentId = contentId;
            return getCmsContent;
        }
    }
}
