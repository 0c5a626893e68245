/*
 * Three static b1.e_2 constants built once at class load, each from a different EmptySlot value,
 * an int and false.
 */
package app.ui.lambdas3;

public abstract class TypographyStyles {
    public static final b1.e_2 titleStyle = new b1.e_2(EmptySlot.EMPTY_1, -1962627574, false);
    public static final b1.e_2 subtitleStyle = new b1.e_2(EmptySlot.EMPTY_2, -1501506959, false);
    public static final b1.e_2 captionStyle = new b1.e_2(EmptySlot.EMPTY_3, -1082598967, false);
}
