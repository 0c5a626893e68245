/*
 * A checked exception that carries only a message and no cause.
 */
package app.types;

public final class FormatException extends Exception {

    public FormatException(String message) {
        super(message);
    }
}
