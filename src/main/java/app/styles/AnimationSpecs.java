/*
 * Creates five e_2 values once at class load, each built from an AddressSectionItems constant, a
 * fixed int and false, so callers share these instances instead of building new ones.
 */
package app.styles;

import app.ui.compose.e_2;

public abstract class AnimationSpecs {

    public static final e_2 primarySpec =
            new e_2(AddressSectionItems.DELIVERY_TITLE, 952791676, false);

    public static final e_2 secondarySpec =
            new e_2(AddressSectionItems.FROM_SERVICE_LABEL, 1763173441, false);

    public static final e_2 tertiarySpec =
            new e_2(AddressSectionItems.SAVED_ADDRESSES_LABEL, 1319561066, false);

    public static final e_2 quaternarySpec =
            new e_2(AddressSectionItems.BILLING_TITLE, -442543036, false);

    public static final e_2 quinarySpec =
            new e_2(AddressSectionItems.SPACER, -1852263678, false);
}
