/*
 * Marks a context element type whose shared lookup key is the single HolderKey in KEY.
 */
package registry;

import context.ContextElement;

public interface DefaultHolder extends ContextElement {
    public static final HolderKey KEY = new HolderKey();
}
