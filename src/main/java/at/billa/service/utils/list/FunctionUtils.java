/*
 * Iterates a list while handing each element and its zero-based position to a Consumer; a null or
 * empty list or a null consumer makes the call do nothing.
 */
package at.billa.service.utils.list;

import java.util.List;

public class FunctionUtils {

    public static <T> void forEach(List<T> list, Consumer<T> consumer) {
        if (inputNull(list, consumer)) return;

        int index = 0;
        for (T element : list) {
            consumer.accept(index++, element);
        }
    }

    private static <T> boolean inputNull(List<T> list, FunctionalInterface functionalInterface) {
        return list == null || list.size() == 0 || functionalInterface == null;
    }

    private interface FunctionalInterface {}

    public interface Consumer<T> extends FunctionalInterface {
        void accept(int index, T element);
    }

}
