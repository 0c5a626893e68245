/*
 * Holds the arguments of one of ten composable calls, chosen by kind, and replays that call when
 * invoked with a composer. Five constructors fill the same seven untyped fields: two take kind
 * from the caller, and the other three fix it at 4, 9 and 2. renderSection casts each field back
 * to the type its kind's call expects, so each value must sit where the constructor for that kind
 * stored it. Every call gets the stored changed bits with the lowest bit set, passed through
 * aa.a_2.n2, and the stored defaults unchanged.
 */
package app.ui.components

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import calendar.CalendarState
import content.ItemComposables
import dates.DateComposables
import java.time.LocalDateTime
import kotlin.jvm.internal.Lambda
import model.CardItem
import model.DateEntry
import app.ui.lambdas5.m4_2
import shoppinglist.ImageModel
import app.ui.compose4.w2_2

class ScreenSectionLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val kind: Int
    val target: Any?
    val label: Any?
    val modifier: Any?
    val extra: Any?
    val callback: Any?
    val changed: Int
    val defaults: Int

    /**
     * Kind 4. The title is stored in label and the description in extra, the positions the kind 4
     * branch reads.
     */
    constructor(
        source: a5.j0_2,
        title: String,
        modifier: Modifier,
        description: String,
        onChange: Function1<*, *>,
        changed: Int,
        defaults: Int
    ) : super(2) {
        kind = 4
        target = source
        label = title
        this.modifier = modifier
        extra = description
        callback = onChange
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Kind 9 reaches the else branch. calendarState sits in label and time in callback.
     */
    constructor(
        modifier: Modifier,
        listState: d0.i0_2,
        onSelect: Function1<*, *>,
        calendarState: CalendarState,
        time: LocalDateTime,
        changed: Int,
        defaults: Int
    ) : super(2) {
        kind = 9
        this.modifier = modifier
        target = listState
        extra = onSelect
        label = calendarState
        callback = time
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * The kind is taken as given, so the caller must place each argument where that kind's branch
     * casts it.
     */
    constructor(
        target: Any?,
        modifier: Modifier,
        extra: Any?,
        label: Any?,
        callback: Any?,
        changed: Int,
        defaults: Int,
        kind: Int
    ) : super(2) {
        this.kind = kind
        this.target = target
        this.modifier = modifier
        this.extra = extra
        this.label = label
        this.callback = callback
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Like the general form, but label is typed as String because kinds 7 and 8 read it as one.
     * modifier is untyped because kind 7 reads it as a Function0 and kind 8 as a DateEntry.
     */
    constructor(
        label: String,
        target: Any?,
        modifier: Any?,
        extra: Any?,
        callback: Function<*>,
        changed: Int,
        defaults: Int,
        kind: Int
    ) : super(2) {
        this.kind = kind
        this.label = label
        this.target = target
        this.modifier = modifier
        this.extra = extra
        this.callback = callback
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Kind 2. originState goes into extra and scrollState into label.
     */
    constructor(
        expandedState: x.x0_2,
        originState: MutableState<*>,
        scrollState: w2_2,
        modifier: Modifier,
        content: Function3<*, *, *, *>,
        changed: Int,
        defaults: Int
    ) : super(2) {
        kind = 2
        target = expandedState
        extra = originState
        label = scrollState
        this.modifier = modifier
        callback = content
        this.changed = changed
        this.defaults = defaults
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderSection(p1, p2)
    }

    // Recomposes the captured composable call with the captured arguments
    fun renderSection(composer: Composer, callFlags: Int) {
        // Kinds above 8, including the 9 set by the kind 9 constructor, fall to the else branch.
        when (kind) {
            0 -> z5.j0_2.e(
                target, modifier as Modifier, extra as x.e0_2, label as String,
                callback as Function3<*, *, *, *>, composer, aa.a_2.n2(changed or 1), defaults
            )

            1 -> z5.j0_2.f(
                target as Transition<*>, modifier as Modifier, extra as x.e0_2, label as Function1<*, *>,
                callback as Function3<*, *, *, *>, composer, aa.a_2.n2(changed or 1), defaults
            )

            2 -> m4_2.a(
                target as x.x0_2, extra as MutableState<*>, label as w2_2, modifier as Modifier,
                callback as Function3<*, *, *, *>, composer, aa.a_2.n2(changed or 1), defaults
            )

            3 -> y2.j_2.a(
                target as Function1<*, *>, modifier as Modifier, extra as Function1<*, *>, label as Function1<*, *>,
                callback as Function1<*, *>, composer, aa.a_2.n2(changed or 1), defaults
            )

            4 -> nc.l1_2.d(
                target as a5.j0_2, label as String, modifier as Modifier, extra as String,
                callback as Function1<*, *>, composer, aa.a_2.n2(changed or 1), defaults
            )

            // Kind 5 has no dedicated constructor, so a general form must put the card item in
            // target, a Function0 in extra, a Function2 in label and a Function1 in callback.
            5 -> ItemComposables.ItemCard(
                target as CardItem, modifier as Modifier, extra as Function0<*>, label as Function2<*, *, *>,
                callback as Function1<*, *>, composer, aa.a_2.n2(changed or 1), defaults
            )

            6 -> aa.a_2.D(
                target as ImageModel, modifier as Modifier, extra as l1.l_2, label as f1.d_2,
                callback as y1.l_2, composer, aa.a_2.n2(changed or 1), defaults
            )

            // Kind 7 reads modifier as a Function0 rather than a Modifier.
            7 -> cc.b_2.O0(
                label as String, target as p1.g_2, modifier as Function0<*>, extra as String,
                callback as Function3<*, *, *, *>, composer, aa.a_2.n2(changed or 1), defaults
            )

            // Kind 8 reads modifier as a DateEntry.
            8 -> DateComposables.DateRow(
                label as String, target as LocalDateTime, modifier as DateEntry, extra as Function0<*>,
                callback as Function0<*>, composer, aa.a_2.n2(changed or 1), defaults
            )

            else -> DateComposables.DatePicker(
                modifier as Modifier, target as d0.i0_2, extra as Function1<*, *>, label as CalendarState,
                callback as LocalDateTime, composer, aa.a_2.n2(changed or 1), defaults
            )
        }
    }
}
