/*
 * Two SortOrder constants, each created once at class load, from constructor arguments 21 and 22.
 */
package app.mapping;

import sorting.SortOrder;

/** Shared {@link SortOrder} instances. */
public abstract class SortOrders {

    public static final SortOrder ascending = new SortOrder(21);
    public static final SortOrder descending = new SortOrder(22);
}
