// Stand-in for the Solid streams library (not served by any registry): only the members the older app calls.
package solid.stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import solid.collections.Indexed;
import solid.functions.Action1;
import solid.functions.Func1;
import solid.optional.Optional;

/** A lazy-enough sequence over an iterable: each operation makes a new list. */
public class Stream<T> {

    private final Iterable<T> source;

    private Stream(Iterable<T> source) {
        this.source = source;
    }

    /** A stream over the iterable; a null iterable gives an empty stream. */
    public static <T> Stream<T> stream(Iterable<T> iterable) {
        return new Stream<>(iterable == null ? Collections.<T>emptyList() : iterable);
    }

    @SafeVarargs
    public static <T> Stream<T> of(T... values) {
        return new Stream<>(Arrays.asList(values));
    }

    public Stream<T> filter(Func1<? super T, Boolean> predicate) {
        List<T> out = new ArrayList<>();
        for (T t : source) if (predicate.call(t)) out.add(t);
        return new Stream<>(out);
    }

    public <R> Stream<R> map(Func1<? super T, ? extends R> func) {
        List<R> out = new ArrayList<>();
        for (T t : source) out.add(func.call(t));
        return new Stream<>(out);
    }

    public Stream<Indexed<T>> index() {
        List<Indexed<T>> out = new ArrayList<>();
        int i = 0;
        for (T t : source) out.add(new Indexed<>(i++, t));
        return new Stream<>(out);
    }

    public Optional<T> first() {
        Iterator<T> it = source.iterator();
        return it.hasNext() ? Optional.of(it.next()) : Optional.<T>empty();
    }

    public void forEach(Action1<? super T> action) {
        for (T t : source) action.call(t);
    }

    public <R> R collect(Func1<Iterable<T>, R> collector) {
        return collector.call(source);
    }
}
