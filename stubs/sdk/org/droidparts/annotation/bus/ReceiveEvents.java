// Stand-in for the droidparts library (not served by any registry): only the members the older app calls.
package org.droidparts.annotation.bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that EventBus calls for the named events (all events when no name is given). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {
    String[] name() default {};
}
