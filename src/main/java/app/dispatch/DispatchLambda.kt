/*
 * A single zero-argument function object picks its behaviour from the integer index given at
 * construction, casting the untyped primary and secondary captures to whatever that case needs.
 * invoke handles the cases that return a value and passes every other index to runAction,
 * returning Unit. runAction sends any index it has no branch for to its calendar-insert branch.
 * Indexes 5 and 6 go through computeOffset, which branches on the same index, and its result is
 * wrapped in k1.c_2. Each index must be paired with captures of the types its branch casts to, or
 * the cast throws ClassCastException when the lambda runs.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import app.calendar.CalendarEntry
import app.calendar.DateTime
import kotlin.jvm.internal.Lambda
import kotlin.ranges.IntRange

/**
 * Shared zero-argument lambda; [index] selects which action runs on [primary] and [secondary].
 */
class DispatchLambda(
    @JvmField val index: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Only indexes 0, 1, 2, 4, 5, 6 and 20 produce a result here; all other indexes run for their
     * side effects.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // Cases 0 and 1 follow the same steps: read the content from the primary holder,
                // build a key-index map from the IntRange held in the secondary state, then pass
                // state, content and map to the builder.
                val content = (primary as t0.s3_2<*>).value as e0.m_2
                val listState = secondary as e0.u0_2
                val keyIndexMap = f0.h1_2(listState.a.e.value as IntRange, content)
                e0.r_2(listState, content, keyIndexMap)
            }

            1 -> {
                val content = (primary as t0.s3_2<*>).value as g0.s_2
                val gridState = secondary as g0.k0_2
                val keyIndexMap = f0.h1_2(gridState.e.f.value as IntRange, content)
                g0.u_2(gridState, content, keyIndexMap)
            }

            2 -> {
                // A non-null primary is returned as it is; otherwise a value is built from the
                // secondary's coordinates, and the result stays null when M0 returns none.
                var bounds = primary as k1.d_2?
                if (bounds == null) {
                    val coordinates = (secondary as h0.g_2).M0()
                    bounds = if (coordinates != null) {
                        // The size comes from coordinates.O() and is combined with k1.c_2.b.
                        val size = v1.u_2.s0(coordinates.O())
                        vo.l0_2.g(k1.c_2.b, size)
                    } else {
                        null
                    }
                }
                bounds
            }

            4 -> {
                // The secondary's action value is wrapped by o2.n_2 and handed to the callback
                // held by the primary; the case always answers true.
                val onImeAction = (primary as k0.k2_2).u
                val imeAction = (secondary as o2.o_2).e
                onImeAction.invoke(o2.n_2(imeAction))
                true
            }

            // computeOffset branches on the same index, so case 5 takes its selection-handle path
            // and case 6 takes its text-drag path.
            5 -> k1.c_2(computeOffset())

            6 -> k1.c_2(computeOffset())

            20 -> {
                val context = primary as Context
                nc.l1_2.M(context, (secondary as l4.b_2).a)
            }

            else -> {
                // Unit keeps invoke returning a value for indexes that only cause side effects.
                runAction()
                Unit
            }
        }
    }

    /**
     * An index with no branch here reaches the calendar branch at the end, including the indexes
     * that invoke handles itself.
     */
    fun runAction() {
        when (index) {
            3 -> {
                val newValue = primary as o2.a0_2
                val state = secondary as t0.j1_2<o2.a0_2>
                // The state is written only when the b fields differ by i2.j0_2.a or the c fields
                // differ, so an equal value causes no write.
                if (!i2.j0_2.a(newValue.b, state.value.b) || newValue.c != state.value.c) {
                    state.value = newValue
                }
            }

            7 -> t0.r_2.b(primary as t0.r_2, null, null)

            8 -> {
                val set = primary as v0.c_2
                val scope = secondary as t0.e0_2
                // Only the first u entries of v are visited, so array slots past that count are
                // ignored.
                val elements = set.v
                val size = set.u
                for (position in 0 until size) {
                    (scope as t0.y_2).z(elements[position])
                }
            }

            9 -> (primary as i1.d_2).J.invoke(secondary as i1.e_2)

            11 -> {
                val delegate = primary as a2.s0_2
                val wrapper = delegate.a().E
                val placementScope = wrapper?.B ?: (a2.h_2.m(delegate.a) as b2.z_2).placementScope
                val placeable = secondary as a2.q0_2
                val layerBlock = placeable.U
                // Both calls pass V and W; the layer block goes along only when the placeable has
                // one.
                if (layerBlock == null) {
                    y1.z0_2.e(delegate.a(), placeable.V, placeable.W)
                } else {
                    y1.z0_2.l(delegate.a(), placeable.V, placeable.W, layerBlock)
                }
            }

            12 -> (primary as a2.j1_2).J0(secondary as l1.r_2)

            13 -> {
                val ownerView = primary as b2.z_2
                val holder = secondary as y2.h_2
                // The holder is removed from the view handler and from both lookup maps. The
                // holder-to-node removal must come first because it yields the key for the reverse
                // map.
                ownerView.`getAndroidViewsHandler$ui_release`().removeViewInLayout(holder)
                val layoutNodeToHolder = ownerView.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                val layoutNode = ownerView.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(holder)
                layoutNodeToHolder.remove(layoutNode)
                // Resetting to AUTO clears any accessibility importance set on the holder while it
                // was attached.
                holder.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            }

            14 -> {
                val scrollable = primary as b2.p2_2
                val horizontal = scrollable.y
                val vertical = scrollable.z
                val oldX = scrollable.w
                val oldY = scrollable.x
                // A delta is measured only when both the current-value provider and the stored old
                // value exist; otherwise it counts as 0. For example, old 100 and current 140 give
                // 40, which triggers the refresh below.
                val deltaX = if (horizontal != null && oldX != null) {
                    (horizontal.a.invoke() as Number).toFloat() - oldX
                } else {
                    0f
                }
                val deltaY = if (vertical != null && oldY != null) {
                    (vertical.a.invoke() as Number).toFloat() - oldY
                } else {
                    0f
                }
                // Scroll position changed: refresh the accessibility bounds of the affected nodes
                if (deltaX != 0f || deltaY != 0f) {
                    val delegate = secondary as b2.p0
                    val virtualViewId = delegate.N(scrollable.u)
                    // setBoundsInScreen can throw IllegalStateException, and that exception is
                    // caught so the rest of the refresh still runs.
                    val focusedNode = delegate.z().get(delegate.G) as b2.q2_2?
                    if (focusedNode != null) {
                        try {
                            val info: AccessibilityNodeInfo? = delegate.H
                            if (info != null) {
                                info.setBoundsInScreen(delegate.o(focusedNode))
                            }
                        } catch (e: IllegalStateException) {
                            // bounds are left as they were
                        }
                    }
                    delegate.x.invalidate()
                    val scrolledNode = delegate.z().get(virtualViewId) as b2.q2_2?
                    if (scrolledNode != null) {
                        val semanticsNode = scrolledNode.a
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.c
                            if (layoutNode != null) {
                                // The scroll providers are stored under the virtual view id before
                                // J is given the layout node.
                                if (horizontal != null) {
                                    delegate.J.put(virtualViewId, horizontal)
                                }
                                if (vertical != null) {
                                    delegate.K.put(virtualViewId, vertical)
                                }
                                delegate.J(layoutNode)
                            }
                        }
                    }
                }
                // The current values become the baseline for the next call's delta, whether or not
                // anything moved this time.
                if (horizontal != null) {
                    scrollable.w = horizontal.a.invoke() as Float?
                }
                if (vertical != null) {
                    scrollable.x = vertical.a.invoke() as Float?
                }
            }

            // Cases 15 and 16 detach listeners of two different types from the same kind of view.
            15 -> (primary as b2.a_2).removeOnAttachStateChangeListener(secondary as b2.v2_2)

            16 -> (primary as b2.a_2).removeOnAttachStateChangeListener(secondary as b2.z2_2)

            17 -> (primary as androidx.lifecycle.r_2).c(secondary as androidx.lifecycle.w_2)

            18 -> {
                val counter = primary as t0.a3_2
                // The counter advances and wraps around the array length: g() = 2 with 3 elements
                // gives 0. An empty array makes % throw ArithmeticException.
                counter.h((counter.g() + 1) % (secondary as Array<*>).size)
            }

            19 -> {
                val flag = primary as t0.j1_2<Boolean>
                // The flag is toggled and the secondary is marked through x = true.
                flag.value = !flag.value
                (secondary as b3.r_2).x = true
            }

            21 -> {
                // The message is logged only when verbose logging is enabled for this tag.
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "Animating to start")
                }
                val transitionInfo = primary as androidx.fragment.app.n_2
                val transitionImpl: androidx.fragment.app.w1_2 = transitionInfo.f
                // A null q throws NullPointerException before the transition starts.
                val controller = transitionInfo.q!!
                val container = secondary as ViewGroup
                transitionImpl.d(c.s_2(5, transitionInfo, container), controller)
            }

            22 -> (primary as c5.m_2).i(secondary as a5.n_2, false)

            23 -> {
                val tracker = (primary as e6.d_2).a
                val listener = secondary as e6.b_2
                synchronized(tracker.c) {
                    // The removal runs under the lock on tracker.c. d() is called only when this
                    // call actually removed the listener and left the set empty, so removing a
                    // listener that is not present triggers nothing.
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
            }

            24 -> {
                val activity: Activity = primary as i.o_2
                val state = secondary as t0.j1_2<*>
                // When the e flag of the state's value is set, the state goes to L0; otherwise the
                // activity is finished.
                if ((state.value as x7.b_2).e) {
                    aa.a_2.L0(state)
                } else {
                    activity.finish()
                }
            }

            25 -> {
                val callback: c.w_2 = primary as c.h0_2
                val fragment: androidx.fragment.app.g0_2 = secondary as ue.e0_2
                // Any exception from removing the callback or from the dispatcher is logged and
                // not rethrown.
                try {
                    callback.remove()
                    fragment.requireActivity().onBackPressedDispatcher.d()
                } catch (e: Exception) {
                    nq.c_2.a.j(e, "safe called with exception: ")
                }
            }

            26 -> (primary as Function1<Any?, Any?>).invoke(secondary as o2.a0_2)

            // The first callback receives null, then the second receives a fresh o2.a0_2 built
            // from fixed arguments.
            27 -> {
                (primary as Function1<Any?, Any?>).invoke(null)
                (secondary as Function1<Any?, Any?>).invoke(o2.a0_2("", 0L, 6))
            }

            28 -> (primary as Function1<Any?, Any?>).invoke(secondary as zf.b_2)

            else -> {
                // Title, description, location and begin and end times in epoch milliseconds are
                // put on an insert intent for calendar events, and the intent is started from the
                // secondary context.
                val entry = primary as CalendarEntry
                val context = secondary as Context
                val intent = Intent("android.intent.action.INSERT")
                    .setData(CalendarContract.Events.CONTENT_URI).putExtra("title", entry.title)
                    .putExtra("description", entry.description).putExtra("eventLocation", entry.location)
                val time: DateTime = entry.time
                val eventIntent = intent.putExtra("beginTime", time.start.toEpochMilli())
                    .putExtra("endTime", time.end.toEpochMilli())
                context.startActivity(eventIntent)
            }
        }
    }

    /**
     * Every early exit returns k1.c_2.d, so callers get that value whenever no position can be
     * computed.
     */
    fun computeOffset(): Long {
        return when (index) {
            5 -> {
                val manager = primary as m0.e1_2
                val containerSize = ((secondary as t0.j1_2<*>).value as v2.k_2).a
                val selection = manager.f()
                if (selection == null) {
                    k1.c_2.d
                } else {
                    // A cursor handle throws here; a missing handle gives the fallback value.
                    when (manager.d()) {
                        null -> k1.c_2.d
                        k0.s0_2.SelectionStart -> m0.g1_2.b(manager, containerSize, selection.a)
                        k0.s0_2.SelectionEnd -> m0.g1_2.b(manager, containerSize, selection.b)
                        k0.s0_2.Cursor -> throw IllegalStateException("SelectionContainer does not support cursor")
                    }
                }
            }

            else -> {
                val manager = primary as m0.s1_2
                val containerSize = ((secondary as t0.j1_2<*>).value as v2.k_2).a
                val dragPosition = manager.h() ?: return k1.c_2.d
                val text = manager.d?.a?.a
                if (text == null || text.u.length == 0) {
                    return k1.c_2.d
                }
                val handle = manager.o.value as k0.s0_2?
                val rawOffset = when (handle) {
                    null -> return k1.c_2.d
                    // j().b packs two ints into one long, with the start in the high 32 bits and
                    // the end in the low 32. For example, (3 shl 32) or 7 gives start 3 and end 7.
                    k0.s0_2.Cursor, k0.s0_2.SelectionStart -> (manager.j().b shr 32).toInt()
                    k0.s0_2.SelectionEnd -> (manager.j().b and 0xffffffffL).toInt()
                }
                val layoutResult = manager.d?.d() ?: return k1.c_2.d
                val transformedText = manager.d?.a?.a ?: return k1.c_2.d
                // The raw offset is mapped through manager.b and then clamped to the text length,
                // so it never indexes past the text.
                val offset = manager.b.m(rawOffset).coerceIn(0, transformedText.u.length)
                val dragX = k1.c_2.d(layoutResult.d(dragPosition.a))
                val paragraph = layoutResult.a
                val line = paragraph.f(offset)
                val lineLeft = paragraph.h(line)
                val lineRight = paragraph.i(line)
                // min and max let the clamp work whichever of lineLeft and lineRight is larger.
                val centerX = dragX.coerceIn(Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                // Hide the magnifier when the drag moved too far away from the line
                if (Math.abs(dragX - centerX) > (containerSize shr 32).toInt() / 2) {
                    // The threshold is half the container width, taken from the high 32 bits. With
                    // a width of 400 and a line ending at 280, a drag at x 500 is 220 away, which
                    // exceeds 200 and returns the fallback.
                    return k1.c_2.d
                }
                val lineTop = paragraph.k(line)
                // y is the line's vertical middle: with top 40 and d(line) 60, it is 10 + 40 = 50.
                cc.b_2.h0(centerX, (paragraph.d(line) - lineTop) / 2 + lineTop)
            }
        }
    }
}
