// Stand-in for the droidparts library (not served by any registry): only the members the older app calls.
package org.droidparts.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that Injector fills with the view of this id found under the given root; with click
 * set, the target (a View.OnClickListener) listens to the view's clicks.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    int id();

    boolean click() default false;
}
