/*
 * Wraps Kind.values() once as a Kotlin EnumEntries list at class load.
 */
package app.devsettings.ui;

import dordatia.Kind;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class KindEntries {

    public static final EnumEntries kindEntries = EnumEntriesKt.enumEntries(Kind.values());
}
