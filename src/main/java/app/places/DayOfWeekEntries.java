/*
 * Holds the result of EnumEntriesKt.a over DayOfWeek.values(), the seven days from MONDAY to
 * SUNDAY, as a static.
 */
package app.places;

import java.time.DayOfWeek;

import kotlin.enums.EnumEntriesKt;

public abstract class DayOfWeekEntries {
    public static final bn.a_2 ENTRIES = EnumEntriesKt.a(DayOfWeek.values());
}
