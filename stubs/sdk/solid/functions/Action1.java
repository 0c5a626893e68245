// Stand-in for the Solid streams library (not served by any registry): only the members the older app calls.
package solid.functions;

public interface Action1<T> {
    void call(T value);
}
