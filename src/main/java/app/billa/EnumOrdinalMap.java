/*
 * Builds, once at class load, a table indexed by EcomOrderStatus ordinal that holds switch case
 * numbers: ordinal 0 maps to 1, ordinal 2 to 2, ordinal 1 to 3, and any other ordinal to 0.
 */
package app.billa;

import app.orderstatus.EcomOrderStatus;

// Lookup table from EcomOrderStatus ordinals to switch case numbers.
public abstract class EnumOrdinalMap {

    public static final int[] $SwitchMap$app$orderstatus$EcomOrderStatus;

    static {
        int[] map = new int[EcomOrderStatus.values().length];
        // Each write has its own try block, so a NoSuchFieldError skips only that entry, which
        // then stays 0.
        try {
            EcomOrderStatus status = EcomOrderStatus.UNKNOWN;
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            EcomOrderStatus status = EcomOrderStatus.UNKNOWN;
            map[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            EcomOrderStatus status = EcomOrderStatus.UNKNOWN;
            map[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$orderstatus$EcomOrderStatus = map;
    }
}
