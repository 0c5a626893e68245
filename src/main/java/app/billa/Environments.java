package app.billa;

import app.auth2.BaseUrl;

public final class Environments {

    /**
     * Stateless; the URLs are static and can be read without this instance.
     */
    public static final Environments instance = new Environments();

    public static final BaseUrl devUrl = new BaseUrl("https://dev.promo-backend.example/");

    public static final BaseUrl previewUrl = new BaseUrl("https://preview.promo-backend.example/");

    public static final BaseUrl prodUrl = new BaseUrl("https://promo-backend.example/");
}
