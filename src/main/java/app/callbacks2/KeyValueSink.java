package app.callbacks2;

/** Receives a key:value pair. */
public interface KeyValueSink {
  /**
   * The pair arrives as two strings, and nothing is returned to the caller.
   */
  void putEntry(String key, String value);
}
