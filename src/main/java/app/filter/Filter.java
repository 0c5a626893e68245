/*
 * Declares a boolean test on an object and an Object-to-Object mapping.
 */
package app.filter;

public interface Filter {

    boolean test(Object obj);

    Object apply(Object obj);
}
