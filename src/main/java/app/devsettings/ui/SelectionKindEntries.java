/*
 * Wraps SelectionKind.values() once as a Kotlin EnumEntries list, built when the class
 * initializes.
 */
package app.devsettings.ui;

import dordatia.SelectionKind;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class SelectionKindEntries {

    public static final EnumEntries selectionKindEntries = EnumEntriesKt.enumEntries(SelectionKind.values());
}
