/*
 * Builds one read-only view of the given LinkedHashMap at construction and returns it from every
 * get(). The view keeps the map's insertion order.
 */
package app.di2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Provides an unmodifiable view of the given map. */
public final class UnmodifiableMapProvider implements ke.a_2, ScopedProvider {
    public final Map map;

    public UnmodifiableMapProvider(LinkedHashMap map) {
        this.map = Collections.unmodifiableMap(map);
    }

    @Override
    public Object get() {
        return map;
    }
}
