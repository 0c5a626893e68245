/*
 * Holds one mb.e_2 instance, shared through the interface constant DEFAULTS.
 */
package net.lorralin;

public interface Defaults {

    mb.e_2 DEFAULTS = new mb.e_2();
}
