/*
 * Extends Throwable directly, so catch (Exception) blocks do not catch it.
 */
package app.flow;

public final class ConfigException extends Throwable {
    public ConfigException(String message) {
        super(message);
    }
}
