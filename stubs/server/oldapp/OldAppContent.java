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
