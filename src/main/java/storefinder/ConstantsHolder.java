/*
 * Holds a single static ConstantFactory, created once when the class initializes.
 */
package storefinder;

import constants.ConstantFactory;

public abstract class ConstantsHolder {
    public static final ConstantFactory SHARED_FACTORY;

    static {
        SHARED_FACTORY = new ConstantFactory(29);
    }
}
