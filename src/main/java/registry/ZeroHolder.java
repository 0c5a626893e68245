/*
 * Declares one constant, ZERO, equal to 0, which implementing types inherit.
 */
package registry;

public interface ZeroHolder {
    public static final int ZERO = 0;
}
