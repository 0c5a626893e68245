package at.billa.service.webservices;

import at.service.rewe.consent.model.CommunicationSettings;

/**
 * Build settings of the app in their plainest form. Every backend is reached under one server
 * address, read from the system property "at.billa.service.server" (the start command and the tests
 * set it to the stand-in server on this machine): the app API under "v1/", the CMS under "cms/v1/",
 * the consent API under "consent/", CMS images under "images/" and the web pages (leaflets) at its
 * root. No tracking key is set, so ad tracking stays off and app tracking follows the user's choice.
 */
public final class KeyUtils {

    public static final String SERVER_PROPERTY = "at.billa.service.server";

    public static final boolean forceAppTracking = false;
    public static final boolean isAdformEnabled = false;

    /** Consents assumed for a consent that no row of the communication settings lists: none. */
    public static final CommunicationSettings defaultCommunicationSettings =
            new CommunicationSettings(false, false, false, false, false, false, false);

    private KeyUtils() {
    }

    /** The server address, ending in "/". */
    public static String getServerUrl() {
        String url = System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getAppApiUrl() {
        return getServerUrl() + "v1/";
    }

    public static String getCmsUrl() {
        return getServerUrl() + "cms/v1/";
    }

    public static String getConsentUrl() {
        return getServerUrl() + "consent/";
    }

    public static String getBillaImagesUrl() {
        return getServerUrl() + "images/";
    }

    /** Base of the web pages; store leaflet paths start with "/". */
    public static String getBillaURL() {
        String url = getServerUrl();
        return url.substring(0, url.length() - 1);
    }

    /** No ad tracking id is configured. */
    public static int getAdfromTrackingId() {
        return 0;
    }
}
