package app.billa;

import app.auth2.BaseUrl;
import java.util.Arrays;
import java.util.List;

public final class Environments {

    /**
     * The one instance; the URLs are read through it.
     */
    public static final Environments instance = new Environments();

    public final BaseUrl dev = new BaseUrl("https://dev.promo-backend.example/");

    public final BaseUrl preview = new BaseUrl("https://preview.promo-backend.example/");

    public final BaseUrl prod = new BaseUrl("https://promo-backend.example/");

    /**
     * The feature environments the developer settings offer in the feature environment API mode;
     * the chosen one's URL becomes the base URL.
     */
    public final List<BaseUrl> environments = Arrays.asList(
            new BaseUrl("https://feature-1.promo-backend.example/"),
            new BaseUrl("https://feature-2.promo-backend.example/"));
}
