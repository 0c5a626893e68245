package at.billa.service.utils;

import java.util.Map;

/**
 * A map whose entries can also be read by their position in iteration order.
 */
public interface IndexedMap<K, V> extends Map<K, V> {

    V getValue(int index);

    Map.Entry<K, V> getEntry(int index);
}
