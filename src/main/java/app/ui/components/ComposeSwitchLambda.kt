/*
 * Packs many unrelated Compose and callback bodies into one three-argument function object whose
 * capture and caseId are fixed at construction. invoke casts its arguments for that case, then
 * either answers inline (cases 2, 8, 12, 13) or forwards to composeModifier (3, 5, 6, 7),
 * measureLayout (0, 1, 4), paddedContent (14, 18) or lazyItemContent (10, 11, 15, 16, 17 and every
 * unlisted id). The capture is cast to whatever type the chosen case expects, so pairing an id
 * with a capture of another type fails with ClassCastException. Case 5 links two paths: it builds
 * a j2_2 state and wraps it in a new instance with caseId 4, whose measureLayout reads the size
 * that case 5 keeps current.
 */
package app.ui.components

import android.content.res.Configuration
import android.os.Parcelable
import android.view.View

import androidx.compose.ui.platform.LocalConfiguration

import app.callbacks.o1_2

import app.ui.compose2.a2_2
import app.ui.compose2.q1_2

import digital.riag.appsolution.checkout.presentation.payment.PaymentAndOrderFragment
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import digital.riag.appsolution.models.response.MessageType

import header.SectionHeader

import items.ScreenSource

import app.devsettings.state.j2_2
import app.devsettings.state.w1_2

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

import app.checkout.dispatch.s1_2

import menu.MenuOption

import model.CartContent
import model.MessageAction
import model.MessageBlock

import app.ui.lambdas5.ia_2

import payment.l_2

import state.InitialState
import state.LoadedState
import state.LoadingState
import state.ScreenState

import sticky.StickyHeaderData

import t0.s3_2
import t0.v3_2

import x.p1_2

/**
 * Shared lambda body; [caseId] selects which block runs for the captured value.
 */
@Suppress("UNCHECKED_CAST")
class ComposeSwitchLambda(
    val capture: Any?,
    val caseId: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the modifier for cases 3, 5, 6 and 7, keeping values across calls in composer slots
     * read by M. A slot value is reused unless h returns true for one of its inputs or the slot
     * still holds the t0.m_2.a sentinel. In either of those cases the value is rebuilt and passed
     * to j0.
     */
    @JvmName("composeModifier")
    fun composeModifier(modifier: f1.p_2, composer: t0.n_2): f1.p_2 {
        val empty = t0.m_2.a
        // key and policy are used only by cases 6 and 7.
        val key = b2.t_2.E
        val policy = v3_2.a

        when (caseId) {
            // Caches a c0.u0_2 built from the captured a2_2 and rebuilds it only when h returns
            // true for that capture or the slot holds the sentinel.
            3 -> {
                val composerImpl = composer as t0.r_2
                composerImpl.X(-1415685722)
                val captured = capture as a2_2
                composerImpl.X(1157296644)
                val capturedChanged = composerImpl.h(captured)
                var remembered: Any? = composerImpl.M()
                if (capturedChanged || remembered === empty) {
                    remembered = c0.u0_2(captured)
                    composerImpl.j0(remembered)
                }
                composerImpl.v(false)
                val paddingModifier = remembered as c0.u0_2
                composerImpl.v(false)
                return paddingModifier
            }
            // Resolves a text style and a font in cached stages, then keeps a j2_2 whose f field
            // holds a size computed by w1_2.b. The returned modifier measures with that size
            // through a caseId 4 instance.
            5 -> {
                val composerImpl = composer as t0.r_2
                composerImpl.X(1582736677)
                val density = composerImpl.n(o1_2.e) as v2.b_2
                val fontResolver = composerImpl.n(o1_2.h) as n2.r_2
                val layoutDirection = composerImpl.n(o1_2.k) as v2.l_2
                val style = capture as i2.k0_2
                composerImpl.X(511388516)
                // The resolved style is rebuilt when h returns true for either the captured style
                // or the layout direction read from o1_2.k.
                val styleChanged = composerImpl.h(style) or composerImpl.h(layoutDirection)
                var rememberedStyle: Any? = composerImpl.M()
                if (styleChanged || rememberedStyle === empty) {
                    rememberedStyle = v1.u_2.g0(style, layoutDirection)
                    composerImpl.j0(rememberedStyle)
                }
                composerImpl.v(false)
                val resolvedStyle = rememberedStyle as i2.k0_2
                composerImpl.X(511388516)
                val fontChanged = composerImpl.h(fontResolver) or composerImpl.h(resolvedStyle)
                var rememberedFont: Any? = composerImpl.M()
                // Missing span attributes get defaults before the font lookup: a null weight
                // becomes n2.d0_2.A, a null font style becomes 0 and a null synthesis becomes 1.
                // So a span with only a family set calls b(family, n2.d0_2.A, 0, 1).
                if (fontChanged || rememberedFont === empty) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    val weight = spanStyle.c
                    val fontWeight = weight ?: n2.d0_2.A
                    val fontStyle = spanStyle.d
                    val styleValue = if (fontStyle != null) fontStyle.a else 0
                    val synthesis = spanStyle.e
                    val synthesisValue = if (synthesis != null) synthesis.a else 1
                    rememberedFont = (fontResolver as n2.t_2).b(fontFamily, fontWeight, styleValue, synthesisValue)
                    composerImpl.j0(rememberedFont)
                }
                composerImpl.v(false)
                val typefaceState = rememberedFont as s3_2
                composerImpl.X(-492369756)
                var rememberedSize: Any? = composerImpl.M()
                // The j2_2 is created only when the slot holds the sentinel. Later changes mutate
                // that stored instance directly rather than replacing it in the slot.
                if (rememberedSize === empty) {
                    val initialTypeface = typefaceState.value
                    val newState = j2_2()
                    rememberedSize = newState
                    newState.a = layoutDirection
                    newState.b = density
                    newState.c = fontResolver
                    // d starts as the unresolved style, while the check below compares it against
                    // resolvedStyle. When the two differ by equals, f is recomputed from the
                    // resolved style on the first pass.
                    newState.d = style
                    newState.e = initialTypeface
                    newState.f = w1_2.b(style, density, fontResolver)
                    composerImpl.j0(rememberedSize)
                }
                composerImpl.v(false)
                val sizeState = rememberedSize as j2_2
                val typeface = typefaceState.value
                // Layout direction is compared by identity and the other four values by equals.
                // Any mismatch copies all five current values and recomputes f from the resolved
                // style, density and font resolver.
                if (layoutDirection !== sizeState.a || density != sizeState.b || fontResolver != sizeState.c ||
                    resolvedStyle != sizeState.d || typeface != sizeState.e
                ) {
                    sizeState.a = layoutDirection
                    sizeState.b = density
                    sizeState.c = fontResolver
                    sizeState.d = resolvedStyle
                    sizeState.e = typeface
                    sizeState.f = w1_2.b(resolvedStyle, density, fontResolver)
                }
                // Wraps sizeState in a new instance with caseId 4. invoke routes that instance to
                // measureLayout's else branch, where sizeState.f bounds the measured size.
                val result = androidx.compose.ui.layout.a_2.h(f1.m_2.b, ComposeSwitchLambda(sizeState, 4))
                composerImpl.v(false)
                return result
            }
            // A size state starting at v2.k_2(0L) is created once with policy. The callback over
            // density and that state is rebuilt when h returns true for either of them. Both
            // lambdas are then combined by m0.s0_2 and attached to modifier under key through
            // u9.l_2.o.
            6 -> {
                val composerImpl = composer as t0.r_2
                composerImpl.X(-1914520728)
                val density = composerImpl.n(o1_2.e) as v2.b_2
                composerImpl.X(-492369756)
                var remembered: Any? = composerImpl.M()
                if (remembered === empty) {
                    remembered = aa.a_2.J1(v2.k_2(0L), policy)
                    composerImpl.j0(remembered)
                }
                composerImpl.v(false)
                val sizeState = remembered as t0.j1_2
                val manager = capture as m0.e1_2
                val centerLambda = e0.t_2(5, manager, sizeState)
                composerImpl.X(-1347892975)
                val changed = composerImpl.h(sizeState) or composerImpl.h(density)
                var rememberedCallback: Any? = composerImpl.M()
                if (changed || rememberedCallback === empty) {
                    rememberedCallback = m0.h1_2(density, sizeState, 1)
                    composerImpl.j0(rememberedCallback)
                }
                val callback = rememberedCallback as Function1<Any?, Unit>
                composerImpl.v(false)
                val animationSpec: x.r_2 = m0.w0_2.a
                val result = u9.l_2.o(modifier, key, m0.s0_2(centerLambda, callback))
                composerImpl.v(false)
                return result
            }
            // Same steps as case 6, except that the capture is an s1_2, e0.t_2 gets 6 instead of
            // 5, and m0.h1_2 gets 3 instead of 1.
            7 -> {
                val composerImpl = composer as t0.r_2
                composerImpl.X(1980580247)
                val density = composerImpl.n(o1_2.e) as v2.b_2
                composerImpl.X(-492369756)
                var remembered: Any? = composerImpl.M()
                if (remembered === empty) {
                    remembered = aa.a_2.J1(v2.k_2(0L), policy)
                    composerImpl.j0(remembered)
                }
                composerImpl.v(false)
                val sizeState = remembered as t0.j1_2
                val manager = capture as s1_2
                val centerLambda = e0.t_2(6, manager, sizeState)
                composerImpl.X(-753410549)
                val changed = composerImpl.h(sizeState) or composerImpl.h(density)
                var rememberedCallback: Any? = composerImpl.M()
                if (changed || rememberedCallback === empty) {
                    rememberedCallback = m0.h1_2(density, sizeState, 3)
                    composerImpl.j0(rememberedCallback)
                }
                val callback = rememberedCallback as Function1<Any?, Unit>
                composerImpl.v(false)
                val animationSpec: x.r_2 = m0.w0_2.a
                val result = u9.l_2.o(modifier, key, m0.s0_2(centerLambda, callback))
                composerImpl.v(false)
                return result
            }
            else -> {
                val composerImpl = composer as t0.r_2
                composerImpl.X(-466752859)
                val configuration = composerImpl.n(LocalConfiguration) as Configuration
                androidx.compose.foundation.layout.d_2.n(
                    androidx.compose.foundation.layout.a_2.n(modifier, y7.m_2.c),
                    0.0f, 0.0f, 0.0f,
                    configuration.screenHeightDp.toFloat(), 7
                )
                a1.c_2.r(capture)
                throw NullPointerException()
            }
        }
    }

    /**
     * Emits the lazy-list item body for cases 10, 11, 15, 16, 17 and any id that reaches the
     * default branch. Each branch first masks changed with 0x51; when the result is 16 and D()
     * returns true, only R() is called. For example, changed = 0x10 may skip, while 0x11 gives 17
     * and always renders.
     */
    @JvmName("lazyItemContent")
    fun lazyItemContent(itemScope: androidx.compose.foundation.lazy.a_2, composer: t0.n_2, changed: Int) {
        when (caseId) {
            10 -> {
                if ((changed and 0x51) == 16 && (composer as t0.r_2).D()) {
                    composer.R()
                } else {
                    x7.a_2.o(0, composer, (capture as StickyHeaderData).title)
                }
            }
            11 -> {
                if ((changed and 0x51) == 16 && (composer as t0.r_2).D()) {
                    composer.R()
                } else {
                    // Case 11 passes the negation of the Boolean held in the captured state, so a
                    // state holding false is shown as true. The change handler comes from rm.d_2.o
                    // when the slot holds the sentinel; otherwise the slot value is reused.
                    val toggleState = capture as t0.j1_2
                    val toggled = !(toggleState.value as Boolean)
                    val composerImpl = composer as t0.r_2
                    composerImpl.X(905156179)
                    val remembered = composerImpl.M()
                    val onToggle = (if (remembered === t0.m_2.a) rm.d_2.o(toggleState, 7, composerImpl) else remembered) as Function1<Any?, Unit>
                    composerImpl.v(false)
                    cc.b_2.E0(toggled, onToggle, composerImpl, 48)
                    aa.a_2.U(0.0f, composerImpl, 0, 1)
                }
            }
            15 -> {
                if ((changed and 0x51) == 16 && (composer as t0.r_2).D()) {
                    composer.R()
                } else {
                    val baseModifier = f1.m_2.b
                    // The block's message type, content and action become the title, subtitle and
                    // button text. The image id comes from the n0.c1_2 read through n0.e1_2.a.
                    val block = capture as MessageBlock
                    val pageTitle: MessageType = block.messageType
                    val subTitle = block.content
                    val buttonText = block.action
                    val colorsLocal = n0.e1_2.a
                    val imageId = ((composer as t0.r_2).n(colorsLocal) as n0.c1_2).f()
                    val creator: Parcelable.Creator<MessageAction> = MessageAction.CREATOR
                    cc.b_2.g0(baseModifier, pageTitle, subTitle, buttonText, imageId, composer, 6, 0)
                }
            }
            16 -> {
                if ((changed and 0x51) == 16 && (composer as t0.r_2).D()) {
                    composer.R()
                } else {
                    val source = ScreenSource.CART
                    // Shows the items of the captured cart section, tagged with ScreenSource.CART.
                    cc.b_2.m0((capture as CartContent).section.items, source, false, composer, 56, 4)
                }
            }
            17 -> {
                if ((changed and 0x51) == 16 && (composer as t0.r_2).D()) {
                    composer.R()
                } else {
                    x7.a_2.J(capture as SectionHeader, composer, 8)
                }
            }
            else -> {
                if ((changed and 0x51) == 16 && (composer as t0.r_2).D()) {
                    composer.R()
                } else {
                    // The default branch needs a String capture; any other type throws
                    // ClassCastException.
                    ni.o_2.l(0, composer, capture as String)
                }
            }
        }
    }

    /**
     * Handles cases 0, 1 and 4, where 4 reaches the else branch. Each measures measurable once,
     * reports the placeable's u and v as the layout size and leaves placement to an s_2 or x_2.
     */
    @JvmName("measureLayout")
    fun measureLayout(scope: y1.o0, measurable: y1.l0_2, constraints: Long): y1.n0_2 {
        val alignmentLines = xm.g_2.u

        when (caseId) {
            0 -> {
                val placeable = measurable.e(constraints)
                // Case 0 places through an s_2 that also holds the capture as an OffsetSource.
                return scope.J(placeable.u, placeable.v, alignmentLines, s_2(1, placeable, capture as OffsetSource))
            }
            1 -> {
                val placeable = measurable.e(constraints)
                a1.c_2.r(capture)
                if (scope.u()) {
                    val width = placeable.u
                    throw NullPointerException()
                }
                return scope.J(placeable.u, placeable.v, alignmentLines, x_2(0, placeable))
            }
            else -> {
                androidx.compose.foundation.layout.d_2.b(f1.m_2.b, 0.0f, 3)
                // minSize is the size kept current by composeModifier's case 5. For minSize =
                // (100L shl 32) or 50L with width bounds 0..80 from v2.a_2.j and v2.a_2.h, the
                // width becomes 80, and the height stays 50 if it lies within v2.a_2.i..v2.a_2.g.
                // coerceIn throws IllegalArgumentException if a lower bound exceeds its upper
                // bound.
                val minSize = (capture as j2_2).f
                // Width sits in the upper 32 bits, height in the lower 32 bits.
                val placeable = measurable.e(
                    v2.a_2.a(
                        constraints,
                        (minSize shr 32).toInt().coerceIn(v2.a_2.j(constraints), v2.a_2.h(constraints)),
                        0,
                        (minSize and 0xffffffffL).toInt().coerceIn(v2.a_2.i(constraints), v2.a_2.g(constraints)),
                        0,
                        10
                    )
                )
                return scope.J(placeable.u, placeable.v, alignmentLines, x_2(10, placeable))
            }
        }
    }

    /**
     * Runs for cases 14 and 18. When changed has no bits in 0xe, they are filled from h(padding):
     * 4 if it returns true, else 2. The body is skipped with R() only when flags and 0x5b equal 18
     * and D() returns true. For example, changed = 16 with h false gives 18 and may skip, while h
     * true gives 20, whose masked value 16 always renders.
     */
    @JvmName("paddedContent")
    fun paddedContent(padding: c0.h1_2, composer: t0.n_2, changed: Int) {
        when (caseId) {
            // Case 14 calls the captured activity's Content, passing only the padding bits (flags
            // and 0xe) plus 0x40.
            14 -> {
                var flags = changed
                if ((flags and 0xe) == 0) {
                    flags = flags or if ((composer as t0.r_2).h(padding)) 4 else 2
                }
                if ((flags and 0x5b) == 18 && (composer as t0.r_2).D()) {
                    composer.R()
                    return
                }
                (capture as DeveloperSettingsActivity).Content(padding, composer, (flags and 0xe) or 0x40)
            }
            else -> {
                var flags = changed
                if ((changed and 0xe) == 0) {
                    flags = changed or if ((composer as t0.r_2).h(padding)) 4 else 2
                }
                if ((flags and 0x5b) == 18 && (composer as t0.r_2).D()) {
                    composer.R()
                    return
                }
                val screenState = capture as ScreenState
                // Content is emitted only for a LoadedState that is neither InitialState nor
                // LoadingState; any other state emits nothing.
                if (screenState != InitialState && screenState != LoadingState && screenState is LoadedState) {
                    val composerImpl = composer as t0.r_2
                    composerImpl.X(1599121219)
                    var remembered: Any? = composerImpl.M()
                    val empty = t0.m_2.a
                    // The selected index state is created once through cc.b_2.B1 with an initial
                    // value of -1.
                    if (remembered === empty) {
                        remembered = cc.b_2.B1(-1)
                        composerImpl.j0(remembered)
                    }
                    val indexState = remembered as t0.h1_2
                    composerImpl.v(false)
                    val baseModifier = f1.m_2.b
                    composerImpl.X(1599121407)
                    val rememberedSource = composerImpl.M()
                    val interactionSource = (if (rememberedSource === empty) rm.d_2.f(composerImpl) else rememberedSource) as b0.m_2
                    // The click handler's slot value comes back from rm.d_2.h. Only when that
                    // value is the sentinel is a kj.t_2 over the index state built and passed to
                    // j0.
                    var rememberedClick: Any? = rm.d_2.h(composerImpl, false, 1599121520)
                    if (rememberedClick === empty) {
                        rememberedClick = kj.t_2(indexState, 1)
                        composerImpl.j0(rememberedClick)
                    }
                    val onClick = rememberedClick as Function0<Unit>
                    composerImpl.v(false)
                    // The padded, clickable modifier and a z2.g_2 built over the screen state and
                    // index state go to d0.l_2.a. The other arguments are null or false, and the
                    // final mask is 254.
                    d0.l_2.a(
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.a_2.h(baseModifier, interactionSource, null, false, null, null, onClick, 28),
                            padding
                        ),
                        null, null, false, null, null, null, false,
                        z2.g_2(26, screenState, indexState),
                        composerImpl, 0, 254
                    )
                }
            }
        }
    }

    /**
     * Each case casts first, second and third to the types its body needs. A Number is required
     * wherever third is read as an Int, even when the value is then discarded.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (caseId) {
            0 -> return measureLayout(first as y1.o0, second as y1.l0_2, (third as v2.a_2).a)
            1 -> return measureLayout(first as y1.o0, second as y1.l0_2, (third as v2.a_2).a)
            // Case 2 only checks the argument types and returns the capture as an x.e0_2.
            2 -> {
                first as p1_2
                val composerImpl = second as t0.r_2
                (third as Number).toInt()
                composerImpl.X(438406499)
                val spec = capture as x.e0_2
                composerImpl.v(false)
                return spec
            }
            3 -> {
                val modifier = first as f1.p_2
                val composer = second as t0.n_2
                (third as Number).toInt()
                return composeModifier(modifier, composer)
            }
            4 -> return measureLayout(first as y1.o0, second as y1.l0_2, (third as v2.a_2).a)
            5 -> {
                val modifier = first as f1.p_2
                val composer = second as t0.n_2
                (third as Number).toInt()
                return composeModifier(modifier, composer)
            }
            6 -> {
                val modifier = first as f1.p_2
                val composer = second as t0.n_2
                (third as Number).toInt()
                return composeModifier(modifier, composer)
            }
            7 -> {
                val modifier = first as f1.p_2
                val composer = second as t0.n_2
                (third as Number).toInt()
                return composeModifier(modifier, composer)
            }
            // Case 8 returns first.substring(second, third), uppercased in the first locale of the
            // captured list, or in the first entry of p2.f_2.a.a() when that list is empty. For
            // ("hello", 1, 3) it returns "EL", and indices outside the string throw
            // IndexOutOfBoundsException.
            8 -> {
                val part = (first as String).substring((second as Number).toInt(), (third as Number).toInt())
                val localeList = capture as p2.d_2
                val locale: p2.e_2
                if (localeList.u.isEmpty()) {
                    locale = (p2.f_2.a.a().u.get(0) as p2.c_2).a
                } else {
                    locale = (localeList.u.get(0) as p2.c_2).a
                }
                return part.uppercase((locale as p2.a_2).a)
            }
            10 -> {
                lazyItemContent(first as androidx.compose.foundation.lazy.a_2, second as t0.n_2, (third as Number).toInt())
                return Unit
            }
            11 -> {
                lazyItemContent(first as androidx.compose.foundation.lazy.a_2, second as t0.n_2, (third as Number).toInt())
                return Unit
            }
            // Case 12 shows the loading view and hides the content view, skipping either step when
            // the binding or the view is null. It then starts the payment only once:
            // paymentRequested is set before ni.o_2.t0 launches l_2, so later calls only toggle
            // the views, and the flag stays true even if the launch throws. Any Exception raised
            // in the block is passed to nq.c_2.a.j with a message instead of propagating.
            12 -> {
                val paymentType = first as String
                val paymentToken = second as String?
                val paymentData = third as String?
                val fragment = capture as PaymentAndOrderFragment
                try {
                    val binding = fragment.binding
                    if (binding != null) {
                        val loadingView = binding.loadingView
                        if (loadingView != null) {
                            loadingView.visibility = View.VISIBLE
                        }
                    }
                    val contentBinding = fragment.binding
                    if (contentBinding != null) {
                        val contentView = contentBinding.contentView
                        if (contentView != null) {
                            contentView.visibility = View.GONE
                        }
                    }
                    val viewModel = fragment.viewModel
                    if (!viewModel.paymentRequested) {
                        viewModel.paymentRequested = true
                        ni.o_2.t0(
                            androidx.lifecycle.f1_2.f(viewModel), null, 0,
                            l_2(viewModel, paymentType, paymentToken, paymentData, null), 3
                        )
                    }
                } catch (e: Exception) {
                    nq.c_2.a.j(e, "safe called with exception: ")
                }
                return Unit
            }
            // Case 13 renders the captured MenuOption's label through ia_2.b, using the same 0x51
            // skip check as lazyItemContent.
            13 -> {
                first as q1_2
                val menuComposer = second as t0.n_2
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && (menuComposer as t0.r_2).D()) {
                    menuComposer.R()
                } else {
                    ia_2.b(
                        (capture as MenuOption).label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, menuComposer, 0, 0, 131070
                    )
                }
                return Unit
            }
            14 -> {
                paddedContent(first as c0.h1_2, second as t0.n_2, (third as Number).toInt())
                return Unit
            }
            15 -> {
                lazyItemContent(first as androidx.compose.foundation.lazy.a_2, second as t0.n_2, (third as Number).toInt())
                return Unit
            }
            16 -> {
                lazyItemContent(first as androidx.compose.foundation.lazy.a_2, second as t0.n_2, (third as Number).toInt())
                return Unit
            }
            17 -> {
                lazyItemContent(first as androidx.compose.foundation.lazy.a_2, second as t0.n_2, (third as Number).toInt())
                return Unit
            }
            // Cases 14 and 18 both go to paddedContent: its case 14 branch serves 14, and its else
            // branch serves 18.
            18 -> {
                paddedContent(first as c0.h1_2, second as t0.n_2, (third as Number).toInt())
                return Unit
            }
            else -> {
                lazyItemContent(first as androidx.compose.foundation.lazy.a_2, second as t0.n_2, (third as Number).toInt())
                return Unit
            }
        }
    }
}
