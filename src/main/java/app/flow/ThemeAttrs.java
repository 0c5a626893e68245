/*
 * Holds five attribute resource IDs in one static array, in listed order.
 */
package app.flow;

/** Attribute resource IDs. */
public abstract class ThemeAttrs {
    public static final int[] themeAttrIds = {
        2130968739, 2130969184, 2130969423, 2130969613, 2130969858
    };
}
