/*
 * Hooks a back-press callback into composable code in two layers. backHandler unwraps the current
 * Context to a t_2, provides it through ownerLocal, and renders BackHandlerLambda variant 0, which
 * calls backHandlerEnabled. backHandlerEnabled reads that owner back, takes its
 * onBackPressedDispatcher and keeps one BackHandlerCallbackHolder across passes, pushing the
 * latest enabled flag and callback into it. Both functions register a restart lambda that calls
 * them again with the same arguments.
 */
package app.backhandler

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import c.i0_2
import c.t_2
import t0.m_2
import t0.n_2
import t0.r_2
import t0.t3_2

/**
 * Created with NullLambda.instance, which returns null; backHandlerEnabled reads this local as a
 * nullable i0_2 and returns early on null.
 */
val ownerLocal = t3_2(NullLambda.instance)

fun backHandler(
    onBackPressed: () -> Unit,
    composer: n_2,
    flags: Int
) {
    val r = composer as r_2
    r.Y(-1799539737)
    // Example: with flags 0, r.j reporting true gives dirty 4, and 4 and 0xb is 0, so the body
    // runs; reporting false gives 2, which leaves the choice to r.D().
    val dirty = if ((flags and 0xe) == 0) (if (r.j(onBackPressed)) 4 else 2) or flags else flags
    if ((dirty and 0xb) == 2 && r.D()) {
        r.R()
    } else {
        var context = r.n(AndroidCompositionLocals_androidKt.b) as Context
        // Walk down to the context that owns the back-press dispatcher.
        while (context is ContextWrapper && context !is i0_2) {
            context = context.baseContext
        }
        // Throws ClassCastException if the unwrapped context is not a t_2.
        val a = context as t_2
        cc.b_2.s(
            arrayOf(ownerLocal.b(a)),
            h6.h_2.n(r, -955225945, BackHandlerLambda(onBackPressed, dirty, 0)),
            r,
            56
        )
    }
    val scope = r.x()
    if (scope != null) {
        scope.d = BackHandlerLambda(onBackPressed, flags, 1)
    }
}

fun backHandlerEnabled(enabled: Boolean, onBackPressed: () -> Unit, composer: n_2, flags: Int, defaults: Int) {
    var loading = enabled
    val r = composer as r_2
    r.Y(-876255588)
    val enabledDefault = defaults and 1
    // Example from BackHandlerLambda variant 0: defaults 1 sets dirty to flags or 6, and further
    // down forces loading to true, so the false passed in is ignored.
    var dirty = if (enabledDefault != 0) {
        flags or 6
    } else if ((flags and 0xe) == 0) {
        (if (r.i(loading)) 4 else 2) or flags
    } else {
        flags
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((flags and 0x70) == 0) {
        dirty = dirty or (if (r.j(onBackPressed)) 32 else 16)
    }
    // Example: flags 0, defaults 1 and r.j false give dirty 6 or 16 = 22, and 22 and 0x5b = 18, so
    // r.D() is consulted; r.j true gives 38, masked to 2, and the body runs.
    if ((dirty and 0x5b) == 18 && r.D()) {
        r.R()
    } else {
        if (enabledDefault != 0) {
            loading = true
        }
        val owner = r.n(ownerLocal) as i0_2?
        if (owner == null) {
            val scope = r.x()
            if (scope != null) {
                scope.d = { c: n_2, _: Int ->
                    backHandlerEnabled(loading, onBackPressed, c, aa.a_2.n2(flags or 1), defaults)
                }
            }
            return
        }
        val a = owner.onBackPressedDispatcher
        r.X(-492369756)
        var remembered = r.M()
        // The holder is built only when r.M() yields m_2.a and is then stored with r.j0, so later
        // passes reuse the same holder and its state.
        if (remembered == m_2.a) {
            remembered = BackHandlerCallbackHolder(loading)
            r.j0(remembered)
        }
        r.v(false)
        val holder = remembered as BackHandlerCallbackHolder
        t0.q0_2.a(a, z2.g_2(11, a, holder), r)
        t0.q0_2.c(loading, SetEnabledCoroutine(holder, loading), r)
        t0.q0_2.c(onBackPressed, SetCallbackCoroutine(holder, onBackPressed), r)
    }
    val scope = r.x()
    if (scope != null) {
        scope.d = { c: n_2, _: Int ->
            backHandlerEnabled(loading, onBackPressed, c, aa.a_2.n2(flags or 1), defaults)
        }
    }
}
