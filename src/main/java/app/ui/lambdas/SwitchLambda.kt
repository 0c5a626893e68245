/*
 * Packs many unrelated one-argument callbacks into one Function1 class: the constructor fixes
 * three captured values and an integer kind, and each call to invoke(Any?) switches on kind to
 * decide how to cast the argument and the captured values and what to do with them. Several kinds
 * hand off to helper methods (createResult, addItems, handleResult, applyGraphicsLayer,
 * drawContent, placeContent and invoke(Throwable?)) that switch on kind again, so a helper's
 * branches only make sense for the kinds invoke(Any?) sends to it; kind 20 reaches the else branch
 * of createResult and kind 24 the else branch of invoke(Throwable?). The captured values never
 * change after construction, and their meaning depends on kind, so pairing a kind with values of
 * other types fails with ClassCastException at the first cast.
 */
package app.ui.lambdas

import a5.e0_2
import a5.j0_2
import a5.m0_2
import a5.n_2
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.g0_2
import androidx.lifecycle.q_2
import androidx.lifecycle.x_2
import androidx.lifecycle.y_2
import app.ui.compose2.g1_2
import app.ui.compose2.l1_2
import app.ui.compose2.n1_2
import c5.m_2
import coil.request.NullRequestDataException
import com.adobe.marketing.mobile.SharedStateResolver
import com.adobe.marketing.mobile.internal.configuration.ConfigurationExtension
import digital.riag.appsolution.articlesearch.presentation.ArticleSearchFragment
import app.ui.lambda.c1_2
import app.ui.lambda.i0_2
import g2.t_2
import g2.w_2
import i4.b1_2
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import app.devsettings.state.k2_2
import kotlin.jvm.internal.Lambda
import l1.q0_2
import l1.v0_2
import l1.z_2
import app.checkout.dispatch.p_2
import app.checkout.dispatch.r_2
import app.ui.lambdas5.d0_2
import app.ui.lambdas5.x2_2
import app.ui.lambdas5.y2_2
import app.auth2.o_2
import o2.a0_2
import o6.i_2
import t0.j1_2
import t0.n0_2
import t0.o0
import t0.s3_2
import vo.l0_2
import vo.s1_2
import app.ui.components.p0
import app.ui.components.x0_2
import app.ui.components.y0_2
import xo.l_2
import y1.a1_2
import y1.z0_2
import z.s_2
import z.x1_2
import z6.j_2
import z6.k_2

/** Shared single-argument lambda; [kind] selects which body runs on the captured values. */
@Suppress("UNCHECKED_CAST")
class SwitchLambda(
    @JvmField val firstCaptured: Any?,
    @JvmField val secondCaptured: Any?,
    @JvmField val thirdCaptured: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Reached from invoke(Any?) for kinds 18 and 24; kind 18 takes the first branch and kind 24
     * the else branch. A null cause is passed through unchanged to every callback in kind 18.
     */
    fun invoke(cause: Throwable?) {
        when (kind) {
            18 -> {
                (firstCaptured as (Any?) -> Any?).invoke(cause)
                // Runs after the first captured callback has seen the cause and before the drain
                // below, so c.k receives the cause before any element is taken out of c.
                val channelOwner = secondCaptured as b1_2
                channelOwner.c.k(cause, false)
                // Hand every element still buffered in the channel to the undelivered-element handler.
                var delivered: Unit?
                do {
                    // Each pass takes one value from c.h(). An l_2 result is treated like null,
                    // and either one leaves delivered null and ends the loop, so draining stops at
                    // the first null or l_2.
                    var element: Any? = channelOwner.c.h()
                    delivered = null
                    if (element is l_2) {
                        element = null
                    }
                    // Each real element goes to the third captured two-argument callback with the
                    // same cause, and setting delivered keeps the loop going for another h() call.
                    if (element != null) {
                        (thirdCaptured as (Any?, Any?) -> Any?).invoke(element, cause)
                        delivered = Unit
                    }
                } while (delivered != null)
            }
            else -> {
                val sizeResolver = firstCaptured as k_2
                val observer = secondCaptured as ViewTreeObserver
                val listener = thirdCaptured as j_2
                // ViewTreeObserver.removeOnPreDrawListener throws IllegalStateException once
                // isAlive is false, so a dead observer is not touched and the listener is removed
                // through the observer fetched again via viewTreeObserver on z6.f_2's b.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    (sizeResolver as z6.f_2).b.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
        }
    }

    /**
     * Entry point for every kind. Results differ by kind: an n0_2 from createResult for kinds 0,
     * 1, 16 and 20, a v0_2 for kind 3, true for kind 10, an entry or null for kind 19, a possibly
     * replaced i_2 for kind 23, and Unit for the rest.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return createResult(p1 as o0)
            1 -> return createResult(p1 as o0)
            2 -> {
                applyGraphicsLayer(p1 as z_2)
                return Unit
            }
            // Kind 3 picks a color by the ordinal of the p0 argument: ordinal 0 prefers the x0_2
            // holder's d and falls back to the y0_2 holder's d, ordinal 2 does the reverse, and
            // ordinal 1 uses the first captured v0_2, which may be null.
            3 -> {
                var color: v0_2? = null
                when ((p1 as p0).ordinal) {
                    0 -> {
                        val primary = (secondCaptured as x0_2).a.d
                        if (primary != null) {
                            color = v0_2(primary.b)
                        } else {
                            val fallback = (thirdCaptured as y0_2).a.d
                            if (fallback != null) {
                                color = v0_2(fallback.b)
                            }
                        }
                    }
                    1 -> color = firstCaptured as v0_2?
                    2 -> {
                        val primary = (thirdCaptured as y0_2).a.d
                        if (primary != null) {
                            color = v0_2(primary.b)
                        } else {
                            val fallback = (secondCaptured as x0_2).a.d
                            if (fallback != null) {
                                color = v0_2(fallback.b)
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The result is always rebuilt from the raw value a, so ordinal 1 with a null
                // capture, or two empty holders, yields v0_2(v0_2.b) rather than null.
                val value = if (color != null) color.a else v0_2.b
                return v0_2(value)
            }
            4 -> {
                val floatValue = (p1 as Number).toFloat()
                // The J flag of the s_2 capture sets the sign, so the delta is flipped before it
                // reaches x1_2.a and the returned amount is flipped back, keeping consumed in the
                // caller's direction.
                val direction = if ((firstCaptured as s_2).J) 1.0f else -1.0f
                val scrollDelta = direction * floatValue
                val consumed = (secondCaptured as x1_2).a(scrollDelta) * direction
                // Example: floatValue 10 with J false gives scrollDelta -10; if x1_2.a returns -6,
                // consumed is 6, and 6 < 10 cancels the captured job. Comparing absolute values
                // makes the check work for both directions.
                if (Math.abs(consumed) < Math.abs(floatValue)) {
                    val job = thirdCaptured as s1_2
                    val cancellation = CancellationException(
                        "Scroll animation cancelled because scroll was not consumed ($consumed < $floatValue)"
                    )
                    // A Throwable's cause can be initialised only once, so this fixes the cause as
                    // null before the exception reaches the job's a.
                    cancellation.initCause(null)
                    job.a(cancellation)
                }
                return Unit
            }
            5, 6, 7, 8, 9 -> {
                placeContent(p1 as z0_2)
                return Unit
            }
            10 -> {
                val index = (p1 as Number).toInt()
                // The captured provider is asked for a fresh i0_2 on every call, so the bounds
                // reflect the item count at the moment of the request.
                val itemProvider = (firstCaptured as () -> Any?).invoke() as i0_2
                // Valid indices run from 0 to a() - 1: with 5 items, index 4 passes while 5 or -1
                // throws before o_2.t0 is called.
                if (index < 0 || index >= itemProvider.a()) {
                    throw IllegalArgumentException(
                        "Can't scroll to index $index, it is out of bounds [0, ${itemProvider.a()})"
                    )
                }
                o_2.t0(secondCaptured as vo.i0_2, null, 0, c1_2(thirdCaptured as f0.y0_2, index, null), 3)
                // Returns true for any index that passed the check; the scroll itself is only
                // handed to o_2.t0 with a c1_2 built from the captured f0.y0_2 and the index.
                return true
            }
            // Kind 11 keeps two states in step: the full a0_2 goes into the second capture, while
            // the third capture holds only the plain text a.u.
            11 -> {
                val textFieldValue = p1 as a0_2
                (secondCaptured as j1_2<Any?>).value = textFieldValue
                val textState = thirdCaptured as j1_2<Any?>
                // changed must be computed before textState is overwritten two lines below, or the
                // new text would be compared with itself and the callback would never fire.
                // Example: old text "ab" and a new value with text "ab" but a moved selection
                // stores the value yet skips the callback.
                val changed = (textState.value as String?) != textFieldValue.a.u
                val annotatedString = textFieldValue.a
                textState.value = annotatedString.u
                if (changed) {
                    (firstCaptured as (Any?) -> Any?).invoke(annotatedString.u)
                }
                return Unit
            }
            12 -> {
                drawContent(p1 as n1.h_2)
                return Unit
            }
            13 -> {
                val selectable = p1 as p_2
                val registrar = firstCaptured as m0.l_2
                val selections = secondCaptured as Map<Any?, Any?>
                val selection = thirdCaptured as r_2
                // The whole text range, from 0 to the length of the selectable's text, is passed
                // to m0.l_2.n together with the captured map and r_2.
                val length = selectable.f.a.a.u.length
                m0.l_2.n(selections, selection, selectable, 0, length)
                return Unit
            }
            14 -> {
                // Kind 14 always sets the title on the semantics receiver; the extra d0_2 entry
                // added through t_2.d exists only while the captured drawer's state equals
                // y2_2.Open, so a closed drawer gets the title alone.
                val semantics = p1 as w_2
                val title = firstCaptured as String
                g2.r_2.e.a(semantics, title)
                val drawerState = secondCaptured as x2_2
                if ((drawerState.a.g.value as y2_2) == y2_2.Open) {
                    t_2.d(semantics, d0_2(1, drawerState, thirdCaptured as vo.i0_2))
                }
                return Unit
            }
            15 -> {
                applyGraphicsLayer(p1 as z_2)
                return Unit
            }
            16 -> return createResult(p1 as o0)
            17 -> {
                drawContent(p1 as n1.h_2)
                return Unit
            }
            18 -> {
                invoke(p1 as Throwable?)
                return Unit
            }
            19 -> {
                val backStackEntry = p1 as n_2
                var result: Any? = null
                // An entry whose v is not an e0_2 yields null without touching the navigator.
                val destination = backStackEntry.v as? e0_2
                if (destination != null) {
                    val navigator = firstCaptured as a5.x0_2
                    val arguments = backStackEntry.a()
                    val navOptions = secondCaptured as m0_2?
                    a1.c_2.r(thirdCaptured)
                    // navigator.c receives the destination, the entry's current arguments and the
                    // optional m0_2 capture; a null answer leaves the result null.
                    val newDestination = navigator.c(destination, arguments, navOptions)
                    if (newDestination != null) {
                        // An equal destination reuses the original entry; otherwise a new entry is
                        // built for the new destination, with arguments rebuilt by its i from the
                        // old ones and further parts taken from navigator.b()'s h.
                        if (newDestination == destination) {
                            result = backStackEntry
                        } else {
                            val state = navigator.b()
                            val newArguments = newDestination.i(backStackEntry.a())
                            val holder = state.h
                            result = b3.c_2.i(holder.a, newDestination, newArguments, holder.j(), holder.p)
                        }
                    }
                }
                return result
            }
            20 -> return createResult(p1 as o0)
            21 -> {
                val owner = p1 as y_2?
                val navigator = firstCaptured as d5.k_2
                val pending = navigator.g
                val fragment = secondCaptured as g0_2
                // A pair counts as pending when its first element equals the fragment's tag; a
                // null tag matches a pair whose first element is null.
                val isPending = pending.any { (it as Pair<*, *>).first == fragment.tag }
                // Registration happens only when the owner is non-null, nothing is pending for
                // this fragment, and the fragment's view lifecycle state compares at or after
                // q_2.CREATED.
                if (owner != null && !isPending) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    if (lifecycle.b().compareTo(q_2.CREATED) >= 0) {
                        val entry = thirdCaptured as n_2
                        // The object navigator.i builds from the captured entry is handed to
                        // lifecycle.a as an x_2.
                        lifecycle.a(navigator.i.invoke(entry) as x_2)
                    }
                }
                return Unit
            }
            22 -> {
                // Kind 22 forwards the state to at most one of three optional callbacks chosen by
                // its subtype; a missing callback or an o6.e_2 state does nothing.
                when (val state = p1 as i_2) {
                    is o6.g_2 -> (firstCaptured as ((Any?) -> Any?)?)?.invoke(state)
                    is o6.h_2 -> (secondCaptured as ((Any?) -> Any?)?)?.invoke(state)
                    is o6.f_2 -> (thirdCaptured as ((Any?) -> Any?)?)?.invoke(state)
                    is o6.e_2 -> {}
                }
                return Unit
            }
            23 -> {
                // Kind 23 swaps in a captured painter where one is provided: g_2 takes the first
                // capture, an f_2 whose result's c is Coil's NullRequestDataException takes the
                // second, and any other f_2 takes the third. Other states, and cases with no
                // painter, return the incoming state.
                var state = p1 as i_2
                if (state is o6.g_2) {
                    val painter = firstCaptured as o1.b_2?
                    if (painter != null) {
                        state = o6.g_2(painter)
                    }
                } else if (state is o6.f_2) {
                    val result = state.b
                    if (result.c is NullRequestDataException) {
                        val painter = secondCaptured as o1.b_2?
                        if (painter != null) {
                            // The original result object is kept in the rebuilt f_2, so only the
                            // painter differs from the incoming state.
                            state = o6.f_2(painter, result)
                        }
                    } else {
                        val painter = thirdCaptured as o1.b_2?
                        if (painter != null) {
                            state = o6.f_2(painter, result)
                        }
                    }
                }
                return state
            }
            24 -> {
                invoke(p1 as Throwable?)
                return Unit
            }
            25, 26 -> {
                // Kinds 25 and 26 share handleResult, where a null map takes the failure branch.
                handleResult(p1 as Map<*, *>?)
                return Unit
            }
            27, 28 -> {
                addItems(p1 as d0.a0_2)
                return Unit
            }
            else -> {
                val query = p1 as String
                val queryState = firstCaptured as j1_2<Any?>
                queryState.value = query
                val fragment = secondCaptured as ArticleSearchFragment
                val viewModel = fragment.n()
                // The query is written to the state first and then read back, so the view model's
                // b receives exactly what the state now holds; the captured j1.f_2 is passed to
                // j1.f_2.a only after that.
                val value = queryState.value as String
                viewModel.b(value)
                j1.f_2.a(thirdCaptured as j1.f_2)
                return Unit
            }
        }
    }

    /**
     * Reached for kinds 0, 1, 16 and 20; each branch does its setup right away and returns an n0_2
     * built around the objects it touched.
     */
    fun createResult(scope: o0): n0_2 {
        when (kind) {
            0 -> {
                val dispatcher = firstCaptured as c.g0_2
                val owner = secondCaptured as y_2
                val callback = thirdCaptured as e_2
                // The callback is registered with the dispatcher for this owner, and the returned
                // b_2 wraps that same callback.
                dispatcher.a(owner, callback)
                return b_2(callback, 0)
            }
            1 -> {
                val list = firstCaptured as d1.v_2
                val transition = thirdCaptured as w.u_2
                return w.h_2(list, secondCaptured, transition)
            }
            16 -> {
                val registry = firstCaptured as c1.j_2
                // Keys must be unique: if registry.b already holds the key the call throws before
                // any change, so a duplicate leaves both maps as they were.
                if (registry.b.containsKey(secondCaptured)) {
                    throw IllegalArgumentException("Key $secondCaptured was used multiple times ")
                }
                // Any entry for the key in registry.a is dropped before the new entry is put into
                // b, so after success the key maps to the captured entry in b.
                registry.a.remove(secondCaptured)
                val entries = registry.b as MutableMap<Any?, Any?>
                val entry = thirdCaptured as c1.i_2
                entries.put(secondCaptured, entry)
                return w.h_2(entry, registry, secondCaptured)
            }
            else -> {
                val list = firstCaptured as d1.v_2
                val backStackEntry = secondCaptured as n_2
                // Kind 20 adds the entry to the list as a side effect of creating the result, so
                // each call grows the list by one.
                list.add(backStackEntry)
                val observer = thirdCaptured as m_2
                return w.h_2(observer, backStackEntry, list)
            }
        }
    }

    /**
     * Reached for kinds 27 and 28; both register size items on the d0.h_2 scope with null as the
     * second argument, differing only in item source, key selector and the tag given to i7.m_2 and
     * y7.t_2.
     */
    fun addItems(scope: d0.a0_2) {
        when (kind) {
            27 -> {
                // Kind 27 turns the map's entries into items via xm.f_2.Q1, and size, keys and
                // content all read from that one result.
                val items = xm.f_2.Q1((firstCaptured as Map<*, *>).entries)
                val state = secondCaptured as j1_2<Any?>
                val controller = thirdCaptured as j0_2
                val keySelector = y7.s_2.v
                val size = items.size
                val keyFactory = i7.m_2(1, items, keySelector)
                val itemContent = y7.t_2(items, state, controller, 0)
                val composable = b1.e_2(itemContent, -632812321, true)
                (scope as d0.h_2).s(size, null, keyFactory, composable)
            }
            else -> {
                // Kind 28 uses the captured list directly, so its size at this call fixes the item
                // count.
                val items = firstCaptured as List<*>
                val state = secondCaptured as j1_2<Any?>
                val controller = thirdCaptured as j0_2
                val keySelector = y7.s_2.z
                val size = items.size
                val keyFactory = i7.m_2(5, items, keySelector)
                val itemContent = y7.t_2(items, state, controller, 1)
                val composable = b1.e_2(itemContent, -632812321, true)
                (scope as d0.h_2).s(size, null, keyFactory, composable)
            }
        }
    }

    fun handleResult(map: Map<*, *>?) {
        when (kind) {
            // Kind 25 calls the extension's a.h() after either branch.
            25 -> {
                if (map != null) {
                    val extension = firstCaptured as ConfigurationExtension
                    // On success a pending retry future is cancelled without interrupting a
                    // running task, the failure counter f returns to 0, and h runs with 3 and the
                    // resolver.
                    val retryFuture = extension.g
                    retryFuture?.cancel(false)
                    extension.g = null
                    extension.f = 0
                    extension.h(3, secondCaptured as SharedStateResolver?)
                } else {
                    q7.l_2.c(
                        "Configuration", "Configuration",
                        "Failed to download configuration. Applying Will retry download."
                    )
                    // On failure the resolver, when present, gets the extension's c.f before a
                    // retry is scheduled.
                    val resolver = secondCaptured as SharedStateResolver?
                    resolver?.a((firstCaptured as ConfigurationExtension).c.f)
                    val extension = firstCaptured as ConfigurationExtension
                    val appId = thirdCaptured as String?
                    // Back off linearly: each failed attempt waits another five seconds.
                    val delay = ++extension.f * 5000L
                    val retryTask = n.k_2(extension, appId, 12)
                    // Example: the first failure raises f from 0 to 1 and retries after 5000 ms,
                    // the third consecutive failure waits 15000 ms, and a success in between
                    // resets the count. The future is kept in g so a later success can cancel it.
                    val future = extension.e.schedule(retryTask, delay, TimeUnit.MILLISECONDS)
                    extension.g = future
                }
                (firstCaptured as ConfigurationExtension).a.h()
            }
            else -> {
                if (map != null) {
                    // Kind 26 hands the map to the cache's c, records the current time under the
                    // captured key in g, and passes the cache's f to the callback; a null map
                    // skips the cache and passes null.
                    val cache = firstCaptured as h7.g_2
                    cache.c(map)
                    cache.g.put(secondCaptured as String, Date())
                    (thirdCaptured as (Any?) -> Any?).invoke(cache.f)
                } else {
                    (thirdCaptured as (Any?) -> Any?).invoke(null)
                }
            }
        }
    }

    /**
     * Reached for kinds 2 and 15; both write the same four values onto the l1.o0 layer scope.
     */
    fun applyGraphicsLayer(scope: z_2) {
        when (kind) {
            2 -> {
                // Kind 2 accepts missing states: a null state falls back to 1.0 for alpha and both
                // scale calls and to v0_2.b for the color. The scale state is read separately for
                // j and k, so both get the same value.
                val alphaState = firstCaptured as s3_2<*>?
                val alpha = if (alphaState != null) (alphaState.value as Number).toFloat() else 1.0f
                val layer = scope as l1.o0
                layer.b(alpha)
                val scaleState = secondCaptured as s3_2<*>?
                layer.j(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                layer.k(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                val colorState = thirdCaptured as s3_2<*>?
                layer.v(if (colorState != null) (colorState.value as v0_2).a else v0_2.b)
            }
            else -> {
                // Kind 15 requires every state; the scale goes to both j and k, the third capture
                // supplies b and the first capture's color value supplies v.
                val scaleState = secondCaptured as s3_2<*>
                val scale = (scaleState.value as Number).toFloat()
                val layer = scope as l1.o0
                layer.j(scale)
                layer.k((scaleState.value as Number).toFloat())
                layer.b(((thirdCaptured as s3_2<*>).value as Number).toFloat())
                layer.v(((firstCaptured as j1_2<*>).value as v0_2).a)
            }
        }
    }

    /**
     * Reached for kinds 12 and 17, both drawing on the canvas taken from the scope's F().
     */
    fun drawContent(scope: n1.h_2) {
        when (kind) {
            12 -> {
                val textFieldState = firstCaptured as k2_2
                val layoutResult = textFieldState.d()
                // Nothing is drawn until the text field state has a layout result.
                if (layoutResult != null) {
                    val value = secondCaptured as a0_2
                    val offsetMapping = thirdCaptured as o2.s_2
                    val canvas = scope.F().a()
                    val collapsed = i2.j0_2.b(value.b)
                    val textLayout = layoutResult.a
                    // A collapsed selection draws no highlight. The ends are first mapped through
                    // the o2.s_2 offset mapping, and equal mapped ends also skip it, so only a
                    // non-empty range is filled with the state's v.
                    if (!collapsed) {
                        val selection = value.b
                        val start = offsetMapping.m(i2.j0_2.e(selection))
                        val end = offsetMapping.m(i2.j0_2.d(selection))
                        if (start != end) {
                            canvas.d(textLayout.n(start, end), textFieldState.v)
                        }
                    }
                    val size = textLayout.c
                    val paragraph = textLayout.b
                    // The size Long packs two ints: the upper 32 bits are compared with
                    // paragraph.d and the lower 32 bits with paragraph.e, and paragraph.c alone
                    // also counts as overflow. Example: size 0x0000006400000032 gives 100 and 50,
                    // so a paragraph.d of 120 overflows.
                    val overflows = (size shr 32).toInt() < paragraph.d || paragraph.c ||
                        (size and 0xffffffffL).toInt() < paragraph.e
                    val input = textLayout.a
                    // Clip to the layout bounds when the text overflows and overflow is not visible.
                    val clip = overflows && !h6.h_2.r(input.f, 3)
                    if (clip) {
                        val clipSize = textLayout.c
                        val bounds = l0_2.g(
                            k1.c_2.b,
                            h6.h_2.e((clipSize shr 32).toInt(), (clipSize and 0xffffffffL).toInt())
                        )
                        // q() and the clip are matched by m() in the finally block, which runs
                        // only when clip is true, so the canvas is restored even if painting
                        // throws.
                        canvas.q()
                        l1.r_2.b(canvas, bounds)
                    }
                    val spanStyle = input.b.a
                    val foreground = spanStyle.a
                    val decoration = spanStyle.m ?: t2.j_2.b
                    val shadow = spanStyle.n ?: q0_2.d
                    val drawStyle = spanStyle.p ?: n1.k_2.a
                    try {
                        val brush = foreground.b()
                        val unspecified = t2.m_2.a
                        // A foreground with a brush paints through i2.n_2.b with an alpha;
                        // otherwise i2.n_2.a paints with a color. The unspecified marker is
                        // compared by identity and replaced by 1.0 alpha or l1.t_2.b.
                        if (brush != null) {
                            val alpha = if (foreground !== unspecified) foreground.c() else 1.0f
                            i2.n_2.b(textLayout.b, canvas, brush, alpha, shadow, decoration, drawStyle)
                        } else {
                            val color = if (foreground !== unspecified) foreground.a() else l1.t_2.b
                            i2.n_2.a(textLayout.b, canvas, color, shadow, decoration, drawStyle)
                        }
                    } finally {
                        if (clip) {
                            canvas.m()
                        }
                    }
                }
            }
            else -> {
                val holder = firstCaptured as y2.h_2
                val layoutNode = secondCaptured as androidx.compose.ui.node.a_2
                val view: View = thirdCaptured as y2.h_2
                val canvas = scope.F().a()
                // Kind 17 draws the holder's view onto the native canvas unless its visibility is
                // GONE.
                if (holder.view.visibility != View.GONE) {
                    // O is true only for the span of this draw and is reset afterwards, also when
                    // the layout node's C is not a b2.z_2 and nothing is drawn.
                    holder.O = true
                    val owner = layoutNode.C as? b2.z_2
                    if (owner != null) {
                        val nativeCanvas = l1.d_2.a(canvas)
                        owner.`getAndroidViewsHandler$ui_release`()
                        view.draw(nativeCanvas)
                    }
                    holder.O = false
                }
            }
        }
    }

    /**
     * Reached for kinds 5 to 9; kind 9 takes the else branch and delegates to n1_2.d with index 0
     * and the captured layout direction.
     */
    fun placeContent(scope: z0_2) {
        when (kind) {
            5 -> {
                val offsetNode = firstCaptured as c0.c1_2
                if (offsetNode.J) {
                    val placeable = secondCaptured as a1_2
                    val density = thirdCaptured as y1.o0
                    z0_2.g(scope, placeable, density.S(offsetNode.H), density.S(offsetNode.I))
                } else {
                    val placeable = secondCaptured as a1_2
                    val density = thirdCaptured as y1.o0
                    val x = density.S(offsetNode.H)
                    val y = density.S(offsetNode.I)
                    z0_2.c(placeable, x, y, 0.0f)
                }
            }
            6 -> {
                val offsetNode = firstCaptured as c0.d1_2
                val offset = (offsetNode.H.invoke(secondCaptured as y1.o0) as v2.i_2).a
                if (offsetNode.I) {
                    z0_2.h(scope, thirdCaptured as a1_2, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
                } else {
                    z0_2.k(scope, thirdCaptured as a1_2, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
                }
            }
            7 -> {
                val offsetNode = firstCaptured as g1_2
                if (offsetNode.L) {
                    val placeable = secondCaptured as a1_2
                    val density = thirdCaptured as y1.o0
                    z0_2.g(scope, placeable, density.S(offsetNode.H), density.S(offsetNode.I))
                } else {
                    val placeable = secondCaptured as a1_2
                    val density = thirdCaptured as y1.o0
                    val x = density.S(offsetNode.H)
                    val y = density.S(offsetNode.I)
                    z0_2.c(placeable, x, y, 0.0f)
                }
            }
            8 -> {
                val placeable = firstCaptured as a1_2
                val measureScope = secondCaptured as y1.o0
                val paddingNode = thirdCaptured as c0.j1_2
                // Kind 8 places the content at the padding node H's d for the current layout
                // direction and at its b, both converted by S, so only the x offset depends on
                // layout direction.
                val x = measureScope.S(paddingNode.H.d(measureScope.layoutDirection))
                val y = measureScope.S(paddingNode.H.b())
                z0_2.c(placeable, x, y, 0.0f)
            }
            else -> (firstCaptured as n1_2).d(scope, secondCaptured as l1_2, 0, (thirdCaptured as y1.o0).layoutDirection)
        }
    }
}
