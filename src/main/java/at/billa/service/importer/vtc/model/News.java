package at.billa.service.importer.vtc.model;

/**
 * One club advantage from the CMS: headline, text (both may hold HTML) and an image url.
 */
public class News {
    private final String headline;
    private final String text;
    private final String imageUrl;

    public News(String headline, String text, String imageUrl) {
        this.headline = headline;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    public String getHeadline() {
        return headline;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
