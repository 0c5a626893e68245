/*
 * Declares no members, so subclasses get only what ComposeUtils provides.
 */
package base;

import common.ComposeUtils;

public abstract class AbstractBase extends ComposeUtils {
}
