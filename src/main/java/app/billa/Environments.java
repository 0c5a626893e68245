package app.billa;

import app.auth2.BaseUrl;

public final class Environments {

    /**
     * The one instance; the URLs are read through it.
     */
    public static final Environments instance = new Environments();

    public final BaseUrl dev = new BaseUrl("https://dev.promo-backend.example/");

    public final BaseUrl preview = new BaseUrl("https://preview.promo-backend.example/");

    public final BaseUrl prod = new BaseUrl("https://promo-backend.example/");
}
