/*
 * One image of a CMS paragraph, filled from the JSON keys AltText and Uri and stored as a row of
 * cmscontentimage linked to its paragraph. The Builder sets only the alt text and URL, so
 * setParent must be called before the image is saved. Without it, the paragraph's eager image
 * collection cannot find the row.
 */
package at.billa.service.cms.getcmscontent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cmscontentimage")
public class GetCmsContentImage {

    /**
     * Stored as the paragraph's id column. With foreignAutoRefresh, the full paragraph is loaded
     * again whenever an image row is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private GetCmsContentParagraph parent;

    /**
     * Alt text is the primary key, so two images with the same alt text in different paragraphs
     * share one row.
     */
    @Expose
    @SerializedName("AltText")
    @DatabaseField(id = true, unique = true)
    private String altText;

    @Expose
    @SerializedName("Uri")
    @DatabaseField(canBeNull = true)
    private String url;

    public void setAltText(final String altText) {
        this.altText = altText;
    }

    public void setParent(GetCmsContentParagraph parent) {
        this.parent = parent;
    }

    public String getAltText() {
        return altText;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static Builder builder() {
        return Builder.builder();
    }

    public final static class Builder {
        private String altText;
        private String url;

        private Builder() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public Builder withAltText(String val) {
            altText = val;
            return this;
        }

        public Builder withUrl(String val) {
            url = val;
            return this;
        }

        public GetCmsContentImage build() {
            GetCmsContentImage getCmsContentImage = new GetCmsContentImage();
            getCmsContentImage.setAltText(altText);
            getCmsContentImage.setUrl(url);
            return getCmsContentImage;
        }
    }
}
