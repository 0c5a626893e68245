/*
 * Maps each ScrollOrientation ordinal to a small case number: HORIZONTAL gives 1, VERTICAL gives
 * 2, and any other constant stays 0.
 */
package app.contentpage;

import digital.riag.appsolution.models.response.ScrollOrientation;

public abstract class ScrollOrientationSwitchMap {
    public static final int[] $SwitchMap$digital$riag$appsolution$models$response$ScrollOrientation;

    static {
        int[] is = new int[ScrollOrientation.values().length];
        // Catching NoSuchFieldError lets class setup finish even if the enum at runtime lacks this
        // constant; that entry then stays 0.
        try {
            is[ScrollOrientation.HORIZONTAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScrollOrientation.VERTICAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$digital$riag$appsolution$models$response$ScrollOrientation = is;
    }
}
