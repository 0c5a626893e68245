// Stand-in data for the older app's server: the CMS pages, stores and countries a fresh backend holds, in
// the plainest form the app's screens read.
package oldapp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class OldAppContent {

    /** CMS folders and pages the app reads (ids as the app names them). */
    public static final int HOME_CONFIG = 47744;
    public static final int FLYER = 47714;
    public static final int CAMPAIGNS = 49467;
    public static final int GENERAL_VOUCHERS = 48175;
    public static final int LEAFLETS = 1057709;
    public static final int CONSENT_TEXTS = 123630;

    private static int nextId = 500000;

    private OldAppContent() {
    }

    /** Fills a fresh backend with the CMS content, stores and countries; web pages lie under serverUrl. */
    public static void install(OldAppBackend backend, String serverUrl) {
        JsonArray home = new JsonArray();
        home.add(page("StartScreenWidgets", tile("offers"), tile("storefinder"), tile("shoppinglist"), tile("contact")));
        home.add(page("StartScreenQuickBar", tile("club"), tile("storefinder"), tile("offers"), tile("shoppinglist"),
                tile("contact"), tile("more"), tile("account")));
        home.add(page("BbcScreen", tile("clubcard"), tile("bons"), tile("advantages"), tile("account")));
        home.add(page("Backgrounds", image("HomeScreen", 700001), image("Club", 700002), image("ContactsHeader", 700003)));
        home.add(page("Contact", text("Headline", "We are here for you"), text("WorkingTime", "Mon-Fri 8:00-18:00"),
                text("Phone", "+420 800 100 200"), text("Email", "service@shop.test"), text("Address", "Service centre, Praha")));
        home.add(page("Legal", link("Imprint", serverUrl + "legal/imprint"), link("Privacy", serverUrl + "legal/privacy")));
        home.add(page("Social", link("Social network", serverUrl + "social/network")));
        home.add(page("Account", text("BirthDate", "Your birth date can be changed by our service team: ")));
        home.add(page("Urls", text("PasswordReset", serverUrl + "password-reset"),
                text("Registration", serverUrl + "registration"), text("Reference", serverUrl + "activation")));
        home.add(page("Advantages", advantage("Double points on Mondays", "Collect twice the points every Monday.", 700010)));
        backend.putCmsFolder(HOME_CONFIG, home);

        JsonObject items = child("communicationsettingitems", null, null);
        items.getAsJsonArray("children").add(consent("Personal offers", "News and offers for me by e-mail, post and SMS.",
                "personalEmail,personalMail,personalSms"));
        items.getAsJsonArray("children").add(consent("General offers", "General news by e-mail, post and SMS.",
                "nonPersonalEmail,nonPersonalMail,nonPersonalSms"));
        items.getAsJsonArray("children").add(consent("Profiling", "Offers chosen by what I buy.", "profiling"));
        JsonObject customer = child("customer", null, null);
        customer.getAsJsonArray("children").add(items);
        JsonObject consentPage = page("consent", customer);
        consentPage.addProperty("cmsId", CONSENT_TEXTS);
        backend.putCmsPage(consentPage);

        backend.putCmsFolder(GENERAL_VOUCHERS, array(page("vouchers",
                bon("Drinks: 20 % off cola", "bon-cola", "Drinks", "8590000000017", 20, 700020),
                bon("Bakery: bread rolls 2 for 1", "bon-rolls", "Bakery", "8590000000024", 50, 700021))));

        JsonObject flipbook = child("flipbook_source$$", null, null);
        addImage(flipbook, 700031);
        addImage(flipbook, 700032);
        backend.putCmsFolder(FLYER, array(page("flyer", flipbook)));

        backend.addStore(store("1001", 14.4208, 50.0815, "Václavské náměstí 10", "11000", "Praha", 40, 2));
        backend.addStore(store("1002", 14.4378, 50.0755, "Anglická 5", "12000", "Praha", 0, 0));
        backend.addStore(store("1003", 16.6068, 49.1951, "Masarykova 7", "60200", "Brno", 25, 0));
        JsonObject leaflet = child("store_1001", "Leaflet Václavské náměstí", null);
        JsonObject url = new JsonObject();
        url.addProperty("url", "/leaflets/1001");
        leaflet.getAsJsonArray("links").add(url);
        JsonObject defaultLeaflet = child("default", "Leaflet", null);
        JsonObject defaultUrl = new JsonObject();
        defaultUrl.addProperty("url", "/leaflets/all");
        defaultLeaflet.getAsJsonArray("links").add(defaultUrl);
        JsonObject leaflets = page("leaflets", leaflet, defaultLeaflet);
        leaflets.addProperty("cmsId", LEAFLETS);
        backend.putCmsPage(leaflets);

        backend.addCountry("CZ", "Czechia");
        backend.addCountry("AT", "Austria");
        backend.addCountry("SK", "Slovakia");
    }

    // ----- builders -----

    public static JsonObject page(String name, JsonObject... children) {
        JsonObject p = new JsonObject();
        p.addProperty("cmsId", nextId++);
        p.addProperty("name", name);
        p.addProperty("online", true);
        JsonArray c = new JsonArray();
        for (JsonObject child : children) {
            c.add(child);
        }
        p.add("children", c);
        return p;
    }

    public static JsonObject child(String name, String headline, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("cmsId", nextId++);
        c.addProperty("name", name);
        if (headline != null) c.addProperty("headline", headline);
        if (text != null) c.addProperty("text", text);
        c.add("images", new JsonArray());
        c.add("links", new JsonArray());
        c.add("metaInfos", new JsonArray());
        c.add("children", new JsonArray());
        return c;
    }

    public static JsonObject tile(String name) {
        return child(name, null, null);
    }

    public static JsonObject text(String name, String text) {
        return child(name, null, text);
    }

    public static JsonObject link(String headline, String url) {
        return child(headline.replace(' ', '_'), headline, url);
    }

    public static JsonObject image(String name, int cmsId) {
        JsonObject c = child(name, null, null);
        addImage(c, cmsId);
        return c;
    }

    public static JsonObject advantage(String headline, String text, int imageId) {
        JsonObject c = child("advantage", headline, text);
        addImage(c, imageId);
        return c;
    }

    /** A general voucher ("bon"): headline "Category: text", barcode, discount, valid from yesterday for 30 days. */
    public static JsonObject bon(String headline, String campaignId, String category, String barcode, int percent, int imageId) {
        JsonObject c = child("bon", headline, campaignId);
        addImage(c, imageId);
        addMeta(c, "BillaAPP-Category", category);
        addMeta(c, "BillaAPP-Barcode", barcode);
        addMeta(c, "BillaAPP-DiscountPercentage", String.valueOf(percent));
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        long now = System.currentTimeMillis();
        addMeta(c, "BillaAPP-VisibilityStartDate", f.format(new java.util.Date(now - 24 * 3600_000L)));
        addMeta(c, "BillaAPP-VisibilityEndDate", f.format(new java.util.Date(now + 30 * 24 * 3600_000L)));
        return c;
    }

    public static JsonObject store(String id, double lon, double lat, String street, String zip, String city,
            int parking, int eFuel) {
        JsonObject s = new JsonObject();
        s.addProperty("storeId", id);
        s.addProperty("xCoordinates", lon);
        s.addProperty("yCoordinates", lat);
        s.addProperty("street", street);
        s.addProperty("zip", zip);
        s.addProperty("city", city);
        s.addProperty("telephoneAreaCode", "+420");
        s.addProperty("telephoneNumber", "2" + id + "000");
        s.addProperty("parkingSpotCount", parking);
        s.addProperty("openingTimes", "Mo-Sa 7:00-21:00");
        s.addProperty("eFuelFree", eFuel);
        s.addProperty("eFuelPaid", 0);
        return s;
    }

    public static JsonArray array(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items) {
            a.add(i);
        }
        return a;
    }

    public static JsonObject consent(String headline, String text, String consents) {
        JsonObject c = child("item", headline, text);
        addMeta(c, "consents", consents);
        return c;
    }

    public static void addImage(JsonObject child, int cmsId) {
        JsonObject img = new JsonObject();
        img.addProperty("cmsId", cmsId);
        img.addProperty("altText", child.get("name").getAsString() + " " + cmsId);
        child.getAsJsonArray("images").add(img);
    }

    public static void addMeta(JsonObject child, String name, String value) {
        JsonObject m = new JsonObject();
        m.addProperty("name", name);
        m.addProperty("value", value);
        child.getAsJsonArray("metaInfos").add(m);
    }
}
