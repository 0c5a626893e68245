/*
 * One CMS paragraph, the unit that describes a single tile: its name, headline, text and sort
 * order, plus metadata and images held in child tables. Gson fills the exposed fields from JSON
 * keys. ORMLite stores each paragraph as a row in cmscontentparagraphs, with a database-generated
 * id and a column pointing to its parent content. The Builder copies every field except the parent
 * and the id, so setParent must be called before saving; the id is assigned on insert.
 */
package at.billa.service.cms.getcmscontent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "cmscontentparagraphs")
public class GetCmsContentParagraph {


    /**
     * Holds the owning content's id in the row, and the content's eager paragraph collection is
     * queried through this column.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private GetCmsContent parent;

    @Expose
    @SerializedName("Name")
    @DatabaseField(canBeNull = true)
    private String name;

	@Expose
    @SerializedName("Headline")
    @DatabaseField(canBeNull = true)
	private String headline;

    @Expose
    @SerializedName("Text")
    @DatabaseField(canBeNull = true)
    private String longtext;

    /**
     * A plain int, so a paragraph whose JSON lacks Sort gets 0 rather than null.
     */
    @Expose
    @SerializedName("Sort")
    @DatabaseField
    private int sort;

    /**
     * Eager collections are read in the same load as the paragraph. For a paragraph read from the
     * database, getMetaInfos and getImages therefore return data that is already loaded.
     */
    @Expose
    @SerializedName("MetaInfos")
    @ForeignCollectionField(eager = true)
    private Collection<GetCmsContentMetaInfos> metaInfos;

    /**
     * Generated by the database on insert and never read from JSON. It is the key that image rows
     * point to through their parent column.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @Expose
    @SerializedName("Images")
    @ForeignCollectionField(eager = true)
    private Collection<GetCmsContentImage> images;

    public void setParent(GetCmsContent parent) {
        this.parent = parent;
    }

    public int getSort() {
        return sort;
    }

    public Collection<GetCmsContentMetaInfos> getMetaInfos() {
        return metaInfos;
    }

    public Collection<GetCmsContentImage> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(final String headline) {
        this.headline = headline;
    }

    public String getLongtext() {
        return longtext;
    }

    public void setLongtext(String longtext) {
        this.longtext = longtext;
    }

    public static Builder builder() {
        return Builder.builder();
    }

    public final static class Builder {
        private String name;
        private String headline;
        private String longtext;
        private Collection<GetCmsContentImage> images;
        private Collection<GetCmsContentMetaInfos> metaInfos;
        private int sort;

        private Builder() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public Builder withName(String val) {
            name = val;
            return this;
        }

        public Builder withHeadline(String val) {
            headline = val;
            return this;
        }

        public Builder withLongtext(String val) {
            longtext = val;
            return this;
        }

        public Builder withImages(Collection<GetCmsContentImage> val) {
            images = val;
            return this;
        }

        public Builder withMetaInfos(Collection<GetCmsContentMetaInfos> val) {
            metaInfos = val;
            return this;
        }

        public GetCmsContentParagraph.Builder withSort(int val) {
            sort = val;
            return this;
        }

        public GetCmsContentParagraph build() {
            GetCmsContentParagraph getCmsContentParagraph = new GetCmsContentParagraph();
            getCmsContentParagraph.setName(name);
            getCmsContentParagraph.setHeadline(headline);
            getCmsContentParagraph.setLongtext(longtext);
            getCmsContentParagraph.metaInfos = metaInfos;
            getCmsContentParagraph.sort = sort;
            getCmsContentParagraph.images = images;
            return getCmsContentParagraph;
        }
    }
}
