/*
 * Holds fixed host lists: three suffix strings, two exact shop host names, and an empty array.
 */
package app.billa;

public abstract class HostLists {

    public static final String[] domainSuffixes = {".promo-games.example", ".promo-platform.example", "assets.retailco.example"};

    public static final String[] shopHosts = {"www.retailco-shop.example", "store.retailco-shop.example"};

    public static final String[] emptyHosts = {};
}
