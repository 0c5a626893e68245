// Stand-in for the Solid streams library (not served by any registry): only the members the older app calls.
package solid.functions;

public interface Func1<T, R> {
    R call(T value);
}
