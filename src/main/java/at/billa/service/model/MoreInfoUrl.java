package at.billa.service.model;

/**
 * One row of the legal or social list on the more screen: its name, the url it opens and a
 * drawable resource id as icon.
 */
public class MoreInfoUrl {
    private final String name;
    private final String url;
    private final int icon;

    public MoreInfoUrl(String name, String url, int icon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getIcon() {
        return icon;
    }
}
