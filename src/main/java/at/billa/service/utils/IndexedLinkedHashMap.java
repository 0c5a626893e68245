/*
 * Adds index-based reads to a LinkedHashMap by walking its entries in insertion order.
 */
package at.billa.service.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class IndexedLinkedHashMap<K, V> extends LinkedHashMap<K, V> implements IndexedMap<K, V> {

	@Override
	public V getValue(int index) {
		Map.Entry<K, V> entry = getEntry(index);
		// A null result means either that no entry has that index or that the entry's value is
		// null.
		return entry == null ? null : entry.getValue();
	}

	@Override
	public Map.Entry<K, V> getEntry(int index) {
		// Scans linearly on each call; a negative or too-large index yields null. For example,
		// index 1 of {a, b, c} returns b's entry.
		int count = 0;
		for (Map.Entry<K, V> entry : entrySet()) {
			if (count++ == index) {
				return entry;
			}
		}
		return null;
	}
}
