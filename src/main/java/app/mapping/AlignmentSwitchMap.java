/*
 * Maps each AlignmentDTO ordinal to a case number: CENTER gives 1, END gives 2, START gives 3, and
 * any other constant stays 0.
 */
package app.mapping;

import digital.riag.appsolution.models.response.AlignmentDTO;

public abstract class AlignmentSwitchMap {
    public static final int[] $SwitchMap$digital$riag$appsolution$models$response$AlignmentDTO;

    static {
        int[] is = new int[AlignmentDTO.values().length];
        // If a constant is missing at runtime, NoSuchFieldError is swallowed and that entry keeps
        // 0.
        try {
            is[AlignmentDTO.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AlignmentDTO.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[AlignmentDTO.START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$digital$riag$appsolution$models$response$AlignmentDTO = is;
    }
}
