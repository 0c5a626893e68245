// Stand-in for the Solid streams library (not served by any registry): only the members the older app calls.
package solid.collections;

/** A value with its 0-based position in a stream. */
public class Indexed<T> {
    public final int index;
    public final T value;

    public Indexed(int index, T value) {
        this.index = index;
        this.value = value;
    }
}
