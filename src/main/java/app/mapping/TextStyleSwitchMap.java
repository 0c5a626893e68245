/*
 * Maps each TextStyleDTO ordinal to a case number from 1 to 11, so a switch on a style can pick a
 * branch by number. Constants that are not listed keep the default 0.
 */
package app.mapping;

import digital.riag.appsolution.models.response.TextStyleDTO;

public abstract class TextStyleSwitchMap {
    public static final int[] $SwitchMap$digital$riag$appsolution$models$response$TextStyleDTO;

    static {
        // The array has one slot per constant at runtime, indexed by ordinal. For example, TITLE1
        // writes 4 into the slot at TITLE1.ordinal(), and a later lookup there returns 4.
        int[] is = new int[TextStyleDTO.values().length];
        // Each assignment sits in its own try, so a constant missing at runtime skips only its
        // slot; the other slots are still filled and the field is still set.
        try {
            is[TextStyleDTO.HEADLINE1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[TextStyleDTO.HEADLINE2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[TextStyleDTO.HEADLINE3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[TextStyleDTO.TITLE1.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[TextStyleDTO.TITLE2.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[TextStyleDTO.TITLE3.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[TextStyleDTO.BODY1.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[TextStyleDTO.BODY2.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[TextStyleDTO.BODY3.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[TextStyleDTO.CAPTION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[TextStyleDTO.SUBHEAD.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        // Published only after every slot is written, so readers never see a partly filled table.
        $SwitchMap$digital$riag$appsolution$models$response$TextStyleDTO = is;
    }
}
