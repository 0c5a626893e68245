/*
 * Emptiness checks for collections and arrays that treat null as empty, plus a typed factory for a
 * new mutable ArrayList.
 */
package at.billa.service.webservices.ultis;

import java.util.ArrayList;
import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * Arrays are not Collections, so they get their own check on length.
     */
    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static <T> ArrayList<T> emptyArrayList() {
        return new ArrayList<>();
    }
}
