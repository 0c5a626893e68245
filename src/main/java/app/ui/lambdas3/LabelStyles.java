/*
 * Two static b1.e_2 constants, created once at class load from SearchFieldSlot values.
 */
package app.ui.lambdas3;

public abstract class LabelStyles {
    public static final b1.e_2 primaryStyle = new b1.e_2(SearchFieldSlot.CLEAR_ICON, 278071588, false);
    public static final b1.e_2 secondaryStyle = new b1.e_2(SearchFieldSlot.SEARCH_BAR, -217920217, false);
}
