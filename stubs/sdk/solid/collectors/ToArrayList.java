// Stand-in for the Solid streams library (not served by any registry): only the members the older app calls.
package solid.collectors;

import java.util.ArrayList;

import solid.functions.Func1;
import solid.stream.Stream;

public final class ToArrayList {

    private ToArrayList() {
    }

    public static <T> Func1<Iterable<T>, ArrayList<T>> toArrayList() {
        return iterable -> {
            ArrayList<T> list = new ArrayList<>();
            for (T t : iterable) list.add(t);
            return list;
        };
    }
}
