/*
 * Concrete application class; inherits all startup behaviour from MainApplication unchanged.
 */
package at.billa.service;

public class BillaApplication extends MainApplication {
}
