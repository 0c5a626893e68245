/*
 * Two static b1.e_2 constants created once at class load, one from EmptySlot and one from
 * SearchFieldSlot.
 */
package app.ui.lambdas3;

public abstract class ThemeStyles {
    public static final b1.e_2 headlineStyle = new b1.e_2(EmptySlot.EMPTY_0, -935481742, false);
    public static final b1.e_2 bodyStyle = new b1.e_2(SearchFieldSlot.EMPTY_0, -585351471, false);
}
