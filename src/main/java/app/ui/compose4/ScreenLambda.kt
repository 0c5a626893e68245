/*
 * Holds many small three-argument Compose bodies in one class. invoke casts its three untyped
 * arguments and then either runs a body inline (kinds 2, 3, 8 and 10) or forwards to one of five
 * helper methods, which switch on kind again. Because of that second switch, each helper's else
 * branch serves only the kinds invoke sends to it. For example, kind 1 reaches buildModifier's
 * else, kind 17 reaches addLazyItem's, kind 19 reaches renderContent's and kind 18 reaches
 * renderToolbar's, while every kind outside 0 to 19 reaches renderSuccess's else. The two fixed
 * objects, captured and extra, are cast to a different type for each kind, so an instance built
 * with mismatched objects fails with a ClassCastException. Many bodies share one caching step: a
 * value read back through M is reused unless it is the marker t0.m_2.a or a change check returns
 * true, and only then is a new value built and passed to j0.
 */
package app.ui.compose4

import android.graphics.Typeface
import android.os.Parcelable
import android.text.Spannable
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import bar.BarHolder
import bar.BarState
import booking.BookingState
import buttons.ButtonKind
import app.calendar.CalendarEntry
import cart.CartComposables
import cart.CoroutineHelpers
import app.cart.CartSuccess
import common.CommonComposables
import app.ui.lambdas3.ButtonState
import constraints.OrderSummaryClick
import content.ContentData
import details.CheckoutCartDetails
import digital.riag.appsolution.models.response.MessageType
import helpers.CompositionHelpers
import info.InfoComposables
import app.content.ContentItem
import app.model.Cart
import app.model.Image
import app.model.Notification
import model.TextStyleKind
import errors.NetworkError
import app.order.OrderSummary
import app.content.AchievementProgressbarVisualization
import rewards.VouchersLoaded
import screen.ScreenState
import screens.ContentScreens
import semantics.OrderSemantics
import settings.SettingsLoading
import settings.SettingsSuccess
import app.wallet.ui.SettingsUiState
import settingsui.ComposeIcons
import settingsui.Modifiers
import state.ContentState
import app.wallet.ui.LoadingState
import state.ScreenStateHolder
import state.SuccessState
import app.flow.ThrowableErrorState
import strings.TimeSlotStrings
import app.theme.AppTheme
import theme.DimensValues
import app.timeslots.viewmodel.TimeslotsState
import toolbar.TopBarIconAction
import topbar.TopBarContent
import util.HashUtils
import app.giftcards.DigitalWallet
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import java.util.Locale

/**
 * Shared three-argument lambda; [kind] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class ScreenLambda(
    val kind: Int,
    val captured: Any?,
    val extra: Any?
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Body for kinds 0 and 1. It returns an object assembled from captured, extra and values
     * cached through the composer. Both branches bracket their work with X calls that are later
     * matched by v(false) calls, and any new step must keep that pairing intact.
     */
    fun buildModifier(modifier: f1.p_2, composer: t0.n_2): f1.p_2 {
        // This sentinel is compared by identity (===) against what M returns. A match sends the
        // code down the path that builds a value and stores it through j0.
        val emptyMarker = t0.m_2.a
        when (kind) {
            // Kind 0 wraps the object that an indication produces for the interaction source in
            // extra.
            0 -> {
                val composerImpl = composer as t0.r_2
                composerImpl.X(-353972293)
                // captured may be null, and then y.d2_2.a is used in its place, so kind 0 works
                // with or without an explicit indication. The indication's a() runs on every call,
                // and its result decides below whether the wrapper is rebuilt.
                val indication = captured as y.o1_2?
                val instance = (indication ?: y.d2_2.a).a(extra as b0.l_2, composerImpl)
                composerImpl.X(1157296644)
                // If h(instance) is true or the stored value is the marker, a new y.s1_2 wrapping
                // instance is built and stored. Otherwise the earlier wrapper is returned even
                // though a() ran again.
                val changed = composerImpl.h(instance)
                var value = composerImpl.M()
                if (changed || value === emptyMarker) {
                    value = y.s1_2(instance)
                    composerImpl.j0(value)
                }
                // This call and the one two lines down match the two X calls above (-353972293 and
                // 1157296644), in reverse order.
                composerImpl.v(false)
                val result = value as y.s1_2
                composerImpl.v(false)
                return result
            }
            else -> {
                // Kind 1 builds an interaction-driven modifier from a cached coroutine scope, a
                // cached nullable holder, and the one-argument callback in captured.
                val composerImpl = composer as t0.r_2
                composerImpl.X(-102778667)
                composerImpl.X(773894976)
                composerImpl.X(-492369756)
                val remembered = composerImpl.M()
                // The scope holder is created once, from EmptyCoroutineContext wrapped by
                // CompositionHelpers.recordDepth, and is reused whenever M returns anything else.
                // Its u field supplies the scope handed to k0.e2_2.
                val scopeHolder = if (remembered === emptyMarker) {
                    CompositionHelpers.recordDepth(t0.q0_2.e(EmptyCoroutineContext, composerImpl), composerImpl)
                } else {
                    remembered
                }
                composerImpl.v(false)
                val scope = (scopeHolder as t0.d0_2).u
                // The holder starts at null, from aa.a_2.J1(null, t0.v3_2.a). Only the marker
                // triggers its creation, so the same holder survives every later call.
                var stateValue = HashUtils.rememberStateOrNull(composerImpl, false, -492369756)
                if (stateValue === emptyMarker) {
                    stateValue = aa.a_2.J1(null, t0.v3_2.a)
                    composerImpl.j0(stateValue)
                }
                composerImpl.v(false)
                val state = stateValue as t0.j1_2
                // captured must be a Function1 or this cast throws. X1 is called with it on every
                // pass instead of being cached here.
                val updatedCallback = aa.a_2.X1(captured as Function1<Any?, Any?>, composerImpl)
                val interactionSource = extra as b0.m_2
                composerImpl.X(-585649902)
                // Kotlin's or on Booleans evaluates both operands, so h runs for the holder and
                // for the source every time. Replacing or with || would skip the second h call
                // whenever the first returns true. The effect y.t_2(11, state, interactionSource)
                // is rebuilt when either h call is true.
                val changed = composerImpl.h(state) or composerImpl.h(interactionSource)
                var effectValue = composerImpl.M()
                if (changed || effectValue === emptyMarker) {
                    effectValue = y.t_2(11, state, interactionSource)
                    composerImpl.j0(effectValue)
                }
                val effect = effectValue as Function1<Any?, Any?>
                composerImpl.v(false)
                // The effect goes to t0.q0_2.a together with the same interaction source before
                // the result is built.
                t0.q0_2.a(interactionSource, effect, composerImpl)
                // The result is v1.k0_2.a applied to f1.m_2.b, the interaction source and a
                // k0.e2_2 node. That node holds the scope, the holder, the source, the callback
                // from X1 and a trailing null.
                val result = v1.k0_2.a(
                    f1.m_2.b,
                    interactionSource,
                    k0.e2_2(scope, state, interactionSource, updatedCallback, null)
                )
                // This matches the X(-102778667) that opened this branch.
                composerImpl.v(false)
                return result
            }
        }
    }

    /**
     * Body for the lazy-list item kinds 6, 9 and 12 to 17, with 17 handled by else. Every branch
     * starts with the same test: if i masked with 0x51 equals 16 and D() is true, R() is called
     * and the item emits nothing this pass. Otherwise the item renders from captured and extra.
     */
    fun addLazyItem(scope: androidx.compose.foundation.lazy.a_2, composer: t0.n_2, i: Int) {
        val emptyMarker = t0.m_2.a
        // f1.m_2.b is the base that every modifier in this method is built from.
        val modifier = f1.m_2.b
        when (kind) {
            // Kind 6 shows a digital-wallet item, then a_2.c with a modifier sized by
            // paddingMedium through d_2.e.
            6 -> {
                if ((i and 0x51) == 16) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val screenState = captured as ScreenState
                // The wallet comes from screenState.state, while screenState.data is passed
                // alongside it. Both parts of the same ScreenState must be filled.
                val digitalWallet = screenState.state.digitalWallet
                val event = extra as Function1<Any?, Unit>
                val creator: Parcelable.Creator<Image> = Image.CREATOR
                CartComposables.DigitalWalletItem(digitalWallet, event, screenState.data, composer, 0)
                androidx.compose.foundation.layout.a_2.c(
                    androidx.compose.foundation.layout.d_2.e(modifier, DimensValues.paddingMedium),
                    composer
                )
                return
            }
            // Kind 9 shows filter chips for the loaded vouchers in captured, with the selected set
            // in extra.
            9 -> {
                if ((i and 0x51) == 16) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val vouchers = (captured as VouchersLoaded).vouchers
                // Each voucher's filters go to xm.d_2.T0 with the same target list. An empty
                // voucher list leaves the target list empty before xm.f_2.f1 turns it into the
                // chips' input.
                val filters = ArrayList<Any?>()
                for (voucher in vouchers) {
                    xm.d_2.T0(voucher.filters, filters)
                }
                val list = xm.f_2.f1(filters)
                val selectedFilters = extra as d1.v_2
                val composerImpl = composer as t0.r_2
                composerImpl.X(-261123438)
                // The toggle callback w.g_2(selectedFilters, 24) is built only when M returns the
                // marker. There is no change check, so once stored it stays bound to the
                // selectedFilters object seen at that time.
                var value = composerImpl.M()
                if (value === emptyMarker) {
                    value = w.g_2(selectedFilters, 24)
                    composerImpl.j0(value)
                }
                val onToggle = value as Function2<Any?, Any?, Unit>
                composerImpl.v(false)
                CommonComposables.FilterChips(list, selectedFilters, onToggle, composerImpl, 440)
                return
            }
            // Kinds 12 and 14 call the same VoucherLoginPrompt name, kind 12 with SettingsLoading
            // and kind 14 with SettingsSuccess. The overload used follows the type that captured
            // is cast to.
            12 -> {
                if ((i and 0x51) == 16) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                CartComposables.VoucherLoginPrompt(captured as SettingsLoading, extra as Function0<Unit>, composer, 8)
                return
            }
            // Kind 13 takes the currency code, total credits and total gift cards from the wallet
            // in captured, and the isUpdating flag from the SettingsSuccess in extra. The leading
            // false and the trailing 6 are fixed.
            13 -> {
                if ((i and 0x51) == 16) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val digitalWallet = captured as DigitalWallet
                aa.a_2.v(
                    false,
                    digitalWallet.currencyCode,
                    digitalWallet.totalCredits,
                    digitalWallet.totalGiftCards,
                    (extra as SettingsSuccess).isUpdating,
                    composer,
                    6
                )
                return
            }
            14 -> {
                if ((i and 0x51) == 16) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                CartComposables.VoucherLoginPrompt(captured as SettingsSuccess, extra as Function0<Unit>, composer, 8)
                return
            }
            // Kind 15 reads two objects: captured is a CartSuccess and extra is a Cart.
            15 -> {
                if ((i and 0x51) == 16) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val composerImpl = composer as t0.r_2
                composerImpl.X(-62158948)
                // While the cart is not synced, a full-width n0.b6_2.b element is drawn above the
                // header, using colors i() and k() read from n0.e1_2.a. Once synced, only the
                // header remains.
                if (!(captured as CartSuccess).synced) {
                    val progressModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    val colorScheme = n0.e1_2.a
                    n0.b6_2.b(
                        progressModifier,
                        (composerImpl.n(colorScheme) as n0.c1_2).i(),
                        (composerImpl.n(colorScheme) as n0.c1_2).k(),
                        0,
                        composerImpl,
                        6,
                        8
                    )
                }
                // This matches X(-62158948) and runs whether or not the unsynced block ran.
                composerImpl.v(false)
                // The sticky header from extra is drawn in both cases.
                CartComposables.CartStickyHeader((extra as Cart).stickyHeader, composerImpl, 8)
                return
            }
            // Kind 16 draws the discount collector's title and then the collector, with the
            // two-argument event from extra.
            16 -> {
                if ((i and 0x51) == 16) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val discountCollector = (captured as Cart).discountCollector
                // A null discountCollector draws nothing for this item.
                if (discountCollector != null) {
                    val event = extra as Function2<Any?, Any?, Unit>
                    CartComposables.DiscountTitle(0, 2, composer, null, discountCollector.title)
                    CartComposables.DiscountCollector(discountCollector, event, composer, 8)
                }
                return
            }
            else -> {
                // Reached only by kind 17, the one kind invoke sends here that no branch above
                // matches.
                if ((i and 0x51) == 16) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                // The crates come from the Cart in captured. Null crates draw nothing, not even
                // the title.
                val crates = (captured as Cart).crates
                if (crates != null) {
                    val event = extra as Function1<Any?, Unit>
                    CartComposables.DiscountTitle(0, 2, composer, null, crates.title)
                    val composerImpl = composer as t0.r_2
                    composerImpl.X(-762566545)
                    // The crate callback w.s0_2(25, event) is rebuilt when j(event) is true or the
                    // marker is read. A new event function in extra therefore replaces the cached
                    // wrapper.
                    val changed = composerImpl.j(event)
                    var value = composerImpl.M()
                    if (changed || value === emptyMarker) {
                        value = w.s0_2(25, event)
                        composerImpl.j0(value)
                    }
                    val onCrateEvent = value as Function1<Any?, Unit>
                    composerImpl.v(false)
                    CartComposables.CrateList(crates, onCrateEvent, composerImpl, 0)
                }
                return
            }
        }
    }

    /**
     * Body for kinds 4, 5 and 19. Each one lays out inside the c0.h1_2 it receives, applied
     * through a_2.m to the base modifier before any child is added. The dirty value first adds 4
     * or 2 to i, chosen by h(it), but only when i has none of the 0xe bits set. If dirty masked
     * with 0x5b then equals 18 and D() is true, R() runs and nothing is emitted.
     */
    fun renderContent(it: c0.h1_2, composer: t0.n_2, i: Int) {
        val emptyMarker = t0.m_2.a
        val modifier = f1.m_2.b
        when (kind) {
            // Kind 4 is a box whose single child depends on the runtime type of captured, with a
            // retry callback in extra.
            4 -> {
                // Worked values: i = 0 with h(it) true gives dirty 4, and 4 and 0x5b is 0, so
                // rendering proceeds. An i of 18 already has an 0xe bit set, keeps dirty at 18,
                // and only in such a case can the R() skip happen.
                val dirty = if ((i and 0xe) == 0) i or (if ((composer as t0.r_2).h(it)) 4 else 2) else i
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val boxModifier = androidx.compose.foundation.layout.a_2.m(modifier, it)
                val screenStateHolder = captured as ScreenStateHolder
                val onRetry = extra as Function0<Unit>
                val composerImpl = composer as t0.r_2
                composerImpl.X(733328855)
                val measurePolicy = c0.r_2.c(f1.a_2.a, false, composerImpl)
                composerImpl.X(-1323940314)
                val compoundKeyHash = composerImpl.P
                val localMap = composerImpl.q()
                val constructor = a2.l_2.b
                val content = androidx.compose.ui.layout.a_2.k(boxModifier)
                // Each layout node in this file is emitted in the same order. First the composer's
                // a must be a t0.e_2, otherwise aa.a_2.t1 is called and a NullPointerException
                // thrown. Then a0 is called, and p(constructor) follows when O is true, or m0
                // otherwise. Next b2 stores the policy and the local map, the compound key hash is
                // updated only when O is true or M differs, and emitNode comes last.
                if (composerImpl.a !is t0.e_2) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.m0()
                }
                aa.a_2.b2(composerImpl, measurePolicy, a2.l_2.f)
                aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
                val setCompoundKeyHash = a2.l_2.i
                if (composerImpl.O || composerImpl.M() != compoundKeyHash) {
                    HashUtils.updateCompoundKey(compoundKeyHash, composerImpl, compoundKeyHash, setCompoundKeyHash)
                }
                HashUtils.emitNode(composerImpl, content, composerImpl, 0, 2058660585)
                // A holder matching none of the three types still emits an empty X/v pair, so the
                // box is present with no child.
                if (screenStateHolder is ContentState) {
                    composerImpl.X(-802519749)
                    // ContentState's data must be ContentData or this cast throws. Only its
                    // content.items are shown.
                    CheckoutCartDetails.DetailsContent(
                        (screenStateHolder.data as ContentData).content.items,
                        composerImpl,
                        8
                    )
                    composerImpl.v(false)
                } else if (screenStateHolder is LoadingState) {
                    composerImpl.X(-802519555)
                    // The loading state passes true to aa.a_2.F.
                    aa.a_2.F(true, composerImpl, 6)
                    composerImpl.v(false)
                } else if (screenStateHolder is ThrowableErrorState) {
                    composerImpl.X(-802519458)
                    // Both error paths wrap onRetry and pass the wrapper to aa.a_2.Y. A
                    // NetworkError goes through y.k1_2(29, onRetry) and toCoroutine, and any other
                    // throwable goes through CompositionHelpers.create and toFunction. In each
                    // path the wrapper is replaced when j(onRetry) is true or the marker is read.
                    if (screenStateHolder.throwable is NetworkError) {
                        composerImpl.X(-802519380)
                        composerImpl.X(-802519319)
                        val changed = composerImpl.j(onRetry)
                        var value = composerImpl.M()
                        if (changed || value === emptyMarker) {
                            value = y.k1_2(29, onRetry)
                            composerImpl.j0(value)
                        }
                        val retry = value as Function0<Unit>
                        composerImpl.v(false)
                        aa.a_2.Y(CoroutineHelpers.toCoroutine(retry), composerImpl, 0)
                        composerImpl.v(false)
                    } else {
                        composerImpl.X(-802519277)
                        composerImpl.X(-802519216)
                        val changed = composerImpl.j(onRetry)
                        val value = composerImpl.M()
                        val retry = (if (changed || value === emptyMarker) {
                            CompositionHelpers.create(0, onRetry, composerImpl)
                        } else {
                            value
                        }) as Function0<Unit>
                        composerImpl.v(false)
                        aa.a_2.Y(CoroutineHelpers.toFunction(retry), composerImpl, 0)
                        composerImpl.v(false)
                    }
                    composerImpl.v(false)
                } else {
                    composerImpl.X(-802519148)
                    composerImpl.v(false)
                }
                // This closes the box. The flag pattern (false, true, false, false) is the same
                // one that closes the outermost node of kinds 5 and 10.
                HashUtils.endNode(composerImpl, false, true, false, false)
                return
            }
            // Kind 5 is the order confirmation layout, built as nested nodes. An outer node holds
            // a card node, and the card holds a header laid out by the b3 values and a details
            // node. After these, the outer node receives a sized element and the finish button.
            5 -> {
                val dirty = if ((i and 0xe) == 0) i or (if ((composer as t0.r_2).h(it)) 4 else 2) else i
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                // The outer modifier chains foundation.a_2.n with a_2.l(composer), applies it, and
                // then adds g2.l_2.a with false and OrderSemantics.screen.
                val screenModifier = g2.l_2.a(
                    androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.a_2.n(modifier, androidx.compose.foundation.a_2.l(composer)),
                        it
                    ),
                    false,
                    OrderSemantics.screen
                )
                // captured is the OrderSummary that provides every text shown, and extra is the
                // finish action.
                val summarySection = captured as OrderSummary
                val event = extra as Function0<Unit>
                val composerImpl = composer as t0.r_2
                composerImpl.X(-483455358)
                val arrangement = c0.l_2.c
                val alignment = f1.a_2.m
                val screenPolicy = c0.y_2.a(arrangement, alignment, composerImpl)
                composerImpl.X(-1323940314)
                val screenKeyHash = composerImpl.P
                val screenLocalMap = composerImpl.q()
                val constructor = a2.l_2.b
                val screenContent = androidx.compose.ui.layout.a_2.k(screenModifier)
                // hasApplier is read once and reused for the check before every nested node in
                // this branch.
                val hasApplier = composerImpl.a is t0.e_2
                if (!hasApplier) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.m0()
                }
                val setMeasurePolicy = a2.l_2.f
                aa.a_2.b2(composerImpl, screenPolicy, setMeasurePolicy)
                val setLocalMap = a2.l_2.e
                aa.a_2.b2(composerImpl, screenLocalMap, setLocalMap)
                val setCompoundKeyHash = a2.l_2.i
                if (composerImpl.O || composerImpl.M() != screenKeyHash) {
                    HashUtils.updateCompoundKey(screenKeyHash, composerImpl, screenKeyHash, setCompoundKeyHash)
                }
                HashUtils.emitNode(composerImpl, screenContent, composerImpl, 0, 2058660585)
                // The card's modifier passes l1.t_2.f and l1.l0_2.a to foundation.a_2.d. The same
                // call shape, a modifier with a color and a shape, recurs for the bars and circles
                // of kind 10.
                val cardModifier = androidx.compose.foundation.a_2.d(modifier, l1.t_2.f, l1.l0_2.a)
                composerImpl.X(-483455358)
                val cardPolicy = c0.y_2.a(arrangement, alignment, composerImpl)
                composerImpl.X(-1323940314)
                val cardKeyHash = composerImpl.P
                val cardLocalMap = composerImpl.q()
                val cardContent = androidx.compose.ui.layout.a_2.k(cardModifier)
                if (!hasApplier) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.m0()
                }
                aa.a_2.b2(composerImpl, cardPolicy, setMeasurePolicy)
                aa.a_2.b2(composerImpl, cardLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.M() != cardKeyHash) {
                    HashUtils.updateCompoundKey(cardKeyHash, composerImpl, cardKeyHash, setCompoundKeyHash)
                }
                HashUtils.emitNode(composerImpl, cardContent, composerImpl, 0, 2058660585)
                val headerModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                composerImpl.X(-270267587)
                // Three values are each created once, when M returns the marker: a b3.w_2, a
                // b3.p_2, and a holder from J1(false, t0.v3_2.a). The same X(-3687241) opens each
                // of their groups.
                composerImpl.X(-3687241)
                var measurerValue = composerImpl.M()
                if (measurerValue === emptyMarker) {
                    measurerValue = b3.w_2()
                    composerImpl.j0(measurerValue)
                }
                composerImpl.v(false)
                val measurer = measurerValue as b3.w_2
                composerImpl.X(-3687241)
                var layoutScopeValue = composerImpl.M()
                if (layoutScopeValue === emptyMarker) {
                    layoutScopeValue = b3.p_2()
                    composerImpl.j0(layoutScopeValue)
                }
                composerImpl.v(false)
                val layoutScope = layoutScopeValue as b3.p_2
                composerImpl.X(-3687241)
                var remeasureValue = composerImpl.M()
                if (remeasureValue === emptyMarker) {
                    remeasureValue = aa.a_2.J1(false, t0.v3_2.a)
                    composerImpl.j0(remeasureValue)
                }
                composerImpl.v(false)
                // W takes the holder, the b3.p_2 and the b3.w_2 and returns a pair. The first
                // element is the header's policy, and the second is a no-argument function passed
                // into y.y_2 for the header content.
                val policyPair = z5.j0_2.W(layoutScope, remeasureValue as t0.j1_2, measurer, composerImpl)
                val headerPolicy = policyPair.first as y1.m0_2
                val onHelpersChanged = policyPair.second as Function0<Unit>
                // The same measurer reaches the header twice: through OrderSummaryClick(measurer,
                // 1) in the modifier, and through W's policy. The content is built by h6.h_2.n
                // under key -819894182.
                androidx.compose.ui.layout.a_2.a(
                    g2.l_2.a(headerModifier, false, OrderSummaryClick(measurer, 1)),
                    h6.h_2.n(composerImpl, -819894182, y.y_2(layoutScope, 6, onHelpersChanged, 16)),
                    headerPolicy,
                    composerImpl,
                    48,
                    0
                )
                // This matches X(-270267587), opened before the three cached values.
                composerImpl.v(false)
                val largeDimension = DimensValues.paddingLarge
                // The details node gets paddingLarge through a_2.p with 0.0f and 2.
                val detailsModifier = androidx.compose.foundation.layout.a_2.p(modifier, largeDimension, 0.0f, 2)
                composerImpl.X(-483455358)
                val detailsPolicy = c0.y_2.a(arrangement, alignment, composerImpl)
                composerImpl.X(-1323940314)
                val detailsKeyHash = composerImpl.P
                val detailsLocalMap = composerImpl.q()
                val detailsContent = androidx.compose.ui.layout.a_2.k(detailsModifier)
                if (!hasApplier) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.m0()
                }
                aa.a_2.b2(composerImpl, detailsPolicy, setMeasurePolicy)
                aa.a_2.b2(composerImpl, detailsLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.M() != detailsKeyHash) {
                    HashUtils.updateCompoundKey(detailsKeyHash, composerImpl, detailsKeyHash, setCompoundKeyHash)
                }
                HashUtils.emitNode(composerImpl, detailsContent, composerImpl, 0, 2058660585)
                val title = summarySection.title
                val end = f1.a_2.n
                // The title and the subtitle each receive their own HorizontalAlignElement(end),
                // combined with paddingMedium through a_2.r with 13.
                val horizontalAlign = HorizontalAlignElement(end)
                val mediumDimension = DimensValues.paddingMedium
                CommonComposables.TitleText(
                    title,
                    androidx.compose.foundation.layout.a_2.r(horizontalAlign, 0.0f, mediumDimension, 0.0f, 0.0f, 13),
                    0L,
                    null,
                    0,
                    0,
                    "orderConfirmationTitle",
                    composerImpl,
                    1572864,
                    60
                )
                CommonComposables.TitleDescription(
                    summarySection.subtitle,
                    androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.a_2.r(
                            HorizontalAlignElement(end),
                            0.0f,
                            mediumDimension,
                            0.0f,
                            0.0f,
                            13
                        ),
                        1.0f
                    ),
                    0L,
                    t2.i_2(3),
                    0,
                    0,
                    0,
                    "appointmentDetails",
                    composerImpl,
                    12582912,
                    116
                )
                composerImpl.X(-761655623)
                // The calendar button appears only when calendarEntry is non-null. The X/v pair
                // around it is emitted either way, and the button is styled as
                // ButtonKind.TERTIARY.
                if (summarySection.calendarEntry != null) {
                    val entryModifier = androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, largeDimension, 0.0f, 0.0f, 13)
                    val buttonKind = ButtonKind.TERTIARY
                    val calendarEntry = summarySection.calendarEntry
                    val creator: Parcelable.Creator<CalendarEntry> = CalendarEntry.CREATOR
                    CartComposables.CalendarEntryButton(entryModifier, calendarEntry, buttonKind, null, composerImpl, 448, 8)
                }
                composerImpl.v(false)
                // The divider uses AppTheme's outline color and the same a_2.r spacing as the
                // other rows.
                val dividerColor = AppTheme.colors(composerImpl).outline
                n0.x1_2.f(
                    androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, largeDimension, 0.0f, 0.0f, 13),
                    dividerColor,
                    0.0f,
                    0.0f,
                    composerImpl,
                    0,
                    12
                )
                val locale = Locale.ROOT
                // With Locale.ROOT, uppercasing does not depend on the device language. The
                // heading therefore avoids locale-specific case rules such as the Turkish dotted
                // i.
                val detailsTitle = summarySection.orderDetailsTitle.uppercase(locale)
                CommonComposables.TitleDescription(
                    detailsTitle,
                    androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, largeDimension, 0.0f, 0.0f, 13),
                    0L,
                    null,
                    0,
                    0,
                    0,
                    null,
                    composerImpl,
                    0,
                    252
                )
                composerImpl.X(-761654810)
                // One BodyLine is drawn per orderDetails entry, each at full width through d_2.c
                // with 1.0f and offset by paddingLarge. An empty list leaves only the heading.
                for (text in summarySection.orderDetails) {
                    CommonComposables.BodyLine(
                        text,
                        androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.layout.a_2.r(
                                modifier,
                                0.0f,
                                DimensValues.paddingLarge,
                                0.0f,
                                0.0f,
                                13
                            ),
                            1.0f
                        ),
                        0.0f,
                        0L,
                        null,
                        composerImpl,
                        0,
                        28
                    )
                }
                composerImpl.v(false)
                val spacing = DimensValues.paddingLarge
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.e(modifier, spacing), composerImpl)
                // The calls from here through the endNode close the details and card nodes. The
                // outer node stays open, so the element and the button below are emitted into it
                // before the final endNode closes it.
                composerImpl.v(false)
                composerImpl.v(true)
                HashUtils.endNode(composerImpl, false, false, false, true)
                composerImpl.v(false)
                composerImpl.v(false)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.e(modifier, spacing), composerImpl)
                // ButtonState takes its text from ButtonTextOf(buttonText) and its action from the
                // extra function. The two false flags, the null and 28 are fixed, and the button
                // is inset by spacing through a_2.p.
                aa.a_2.P(
                    ButtonState(CartComposables.ButtonTextOf(summarySection.buttonText), event, false, false, null, 28),
                    androidx.compose.foundation.layout.a_2.p(modifier, spacing, 0.0f, 2),
                    0L,
                    "finishButton",
                    composerImpl,
                    3080,
                    4
                )
                HashUtils.endNode(composerImpl, false, true, false, false)
                return
            }
            else -> {
                val dirty = if ((i and 0xe) == 0) i or (if ((composer as t0.r_2).h(it)) 4 else 2) else i
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                ContentScreens.ContentPadding(
                    androidx.compose.foundation.layout.a_2.m(modifier, it),
                    captured as ContentItem,
                    extra as Function0<Unit>,
                    composer,
                    0
                )
                return
            }
        }
    }

    /**
     * Body for kinds 11 and 18. Both start with the same i masked with 0x51 test described for
     * addLazyItem before drawing anything.
     */
    fun renderToolbar(scope: c0.q1_2, composer: t0.n_2, i: Int) {
        when (kind) {
            11 -> {
                if ((i and 0x51) == 16) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val composerImpl = composer as t0.r_2
                // This caches the coroutine scope the same way as kind 1 of buildModifier, here
                // through rememberedAfterGroups with keys 773894976 and -492369756. A scope
                // created on an earlier call is reused.
                val remembered = HashUtils.rememberedAfterGroups(composerImpl, 773894976, -492369756)
                val coroutineScopeHolder = if (remembered === t0.m_2.a) {
                    CompositionHelpers.recordDepth(t0.q0_2.e(EmptyCoroutineContext, composerImpl), composerImpl)
                } else {
                    remembered
                }
                composerImpl.v(false)
                val coroutineScope = (coroutineScopeHolder as t0.d0_2).u
                composerImpl.v(false)
                val settingsUiState = captured as SettingsUiState
                // The icon appears only for a SettingsSuccess whose wallet has an infoSheet. A
                // loading or other state shows no icon, and enabled is false while isUpdating is
                // true.
                if (settingsUiState is SettingsSuccess) {
                    if (settingsUiState.digitalWallet.infoSheet != null) {
                        val enabled = !settingsUiState.isUpdating
                        val buttonModifier = g2.l_2.a(f1.m_2.b, false, Modifiers.TestTag)
                        n0.z3_2.a(
                            TopBarIconAction(3, extra as n0.h5_2, coroutineScope),
                            buttonModifier,
                            enabled,
                            null,
                            ComposeIcons.infoIcon,
                            composerImpl,
                            24576,
                            8
                        )
                    }
                }
                return
            }
            else -> {
                // Kind 18: only a BarState that is also a BarHolder draws the app bar. Any other
                // BarState draws nothing.
                if ((i and 0x51) == 16) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val barState = captured as BarState
                val barHolder = if (barState is BarHolder) barState else null
                if (barHolder != null) {
                    val event = extra as Function0<Unit>
                    CommonComposables.TopAppBarSlot(
                        n0.k1_2.a.b(1.0f),
                        h6.h_2.n(composer, -493426395, TopBarContent(3, event, barHolder)),
                        composer,
                        48
                    )
                }
                return
            }
        }
    }

    /**
     * Body for kind 7 and for every kind invoke does not list. successState.data is cast to
     * BookingState or TimeslotsState to match, so a mismatched state throws a ClassCastException.
     */
    fun renderSuccess(successState: SuccessState, composer: t0.n_2) {
        when (kind) {
            7 -> {
                val bookingState = successState.data as BookingState
                // The booking branch passes the details, the text, and two callbacks in the order
                // captured, then extra.
                val text = bookingState.text
                aa.a_2.m0(
                    bookingState.details,
                    text,
                    captured as Function1<Any?, Unit>,
                    extra as Function1<Any?, Unit>,
                    composer,
                    8
                )
                return
            }
            else -> {
                val timeslotsState = successState.data as TimeslotsState
                val temporarySelectedTimeslotId = timeslotsState.temporarySelectedTimeslotId
                // A temporary choice takes precedence over the cart's slot. With
                // temporarySelectedTimeslotId null and cartTimeslotId A the selection is A, and
                // once a temporary id B is set it is B.
                val selectedTimeslotId = temporarySelectedTimeslotId ?: timeslotsState.cartTimeslotId
                val composerImpl = composer as t0.r_2
                composerImpl.X(-1777110674)
                val notification: Notification?
                if (timeslotsState.showEmptyTimeslotError) {
                    val type = MessageType.ERROR
                    val errorText = CartComposables.errorText(captured as TimeSlotStrings, composerImpl)
                    val styleKind = TextStyleKind.SUCCESS
                    val message = CommonComposables.styledText(errorText)
                    notification = Notification(type, null, message, null)
                } else {
                    notification = timeslotsState.notification
                }
                composerImpl.v(false)
                // With no distribution dates nothing is drawn, not even the notification.
                if (!timeslotsState.distributionDates.isEmpty()) {
                    CheckoutCartDetails.TimeSlotNotification(
                        notification,
                        timeslotsState.distributionDates,
                        selectedTimeslotId,
                        timeslotsState.showEmptyTimeslotError,
                        extra as Function1<Any?, Unit>,
                        composerImpl,
                        64
                    )
                }
                return
            }
        }
    }

    /**
     * Every kind enters here. The casts on arg1 to arg3 run before any drawing, so an argument of
     * the wrong type throws at once. Kinds 0 and 1 return buildModifier's object, kind 8 returns
     * the result of measureScope.J, and every other kind returns Unit.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = arg1 as f1.p_2
                val composer = arg2 as t0.n_2
                (arg3 as Number).toInt()
                return buildModifier(modifier, composer)
            }
            // Kind 1 reaches buildModifier's else branch, the interaction-source one.
            1 -> {
                val modifier = arg1 as f1.p_2
                val composer = arg2 as t0.n_2
                (arg3 as Number).toInt()
                return buildModifier(modifier, composer)
            }
            // Kind 2 sets a typeface span on captured, a Spannable, from start to end taken from
            // arg2 and arg3. As usual for Spannable, start is inclusive and end exclusive.
            2 -> {
                val spanStyle = arg1 as i2.d0_2
                val start = (arg2 as Number).toInt()
                val end = (arg3 as Number).toInt()
                val spannable = captured as Spannable
                val resolveTypeface = extra as Function4<Any?, Any?, Any?, Any?, Any?>
                val fontFamily = spanStyle.f
                val weight = spanStyle.c
                // Defaults apply when the span style leaves a field null: weight n2.d0_2.A, style
                // value 0 and synthesis value 1. The family is passed on as is, null included.
                val fontWeight = weight ?: n2.d0_2.A
                val fontStyleValue = spanStyle.d?.a ?: 0
                val fontStyle = n2.z_2(fontStyleValue)
                val fontSynthesisValue = spanStyle.e?.a ?: 1
                // extra resolves the typeface from family, weight, style and synthesis. Whatever
                // it returns must be a Typeface, or this cast throws before any span is set.
                val typeface = resolveTypeface.invoke(
                    fontFamily,
                    fontWeight,
                    fontStyle,
                    n2.a0_2(fontSynthesisValue)
                ) as Typeface
                spannable.setSpan(l2.m_2(typeface), start, end, 33)
                return Unit
            }
            // Kind 3 passes captured as a modifier, with paddingLarge added through a_2.r with 14,
            // and the callback in extra to InfoText. arg1 is only cast.
            3 -> {
                arg1 as w.g0_2
                val composer = arg2 as t0.n_2
                (arg3 as Number).toInt()
                InfoComposables.InfoText(
                    androidx.compose.foundation.layout.a_2.r(
                        captured as f1.p_2,
                        DimensValues.paddingLarge,
                        0.0f,
                        0.0f,
                        0.0f,
                        14
                    ),
                    extra as Function0<Unit>,
                    composer,
                    0,
                    0
                )
                return Unit
            }
            // Kind 4 reaches the box branch of renderContent.
            4 -> {
                renderContent(arg1 as c0.h1_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            // Kind 5 reaches the order confirmation branch of renderContent.
            5 -> {
                renderContent(arg1 as c0.h1_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            // Kind 6 reaches the wallet item branch of addLazyItem.
            6 -> {
                addLazyItem(arg1 as androidx.compose.foundation.lazy.a_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            // Kind 7 reaches the booking branch of renderSuccess.
            7 -> {
                val successState = arg1 as SuccessState
                val composer = arg2 as t0.n_2
                (arg3 as Number).toInt()
                renderSuccess(successState, composer)
                return Unit
            }
            8 -> {
                // Kind 8 measures the one measurable with the incoming constraints and hands the
                // placeable's v to captured through h. It then reports a width of
                // v2.a_2.h(constraints), with placement done by w.x_2(19, placeable).
                val measureScope = arg1 as y1.o0
                val measurable = arg2 as y1.l0_2
                val constraints = (arg3 as v2.a_2).a
                val placeable = measurable.e(constraints)
                val measuredHeight = placeable.v
                (captured as t0.a3_2).h(measuredHeight)
                val width = v2.a_2.h(constraints)
                // The height comes from extra's g(), not from this measurement, so the reported
                // height follows whatever extra returns at this moment.
                val height = (extra as t0.a3_2).g()
                val placement = w.x_2(19, placeable)
                return measureScope.J(width, height, xm.g_2.u, placement)
            }
            // Kind 9 reaches the filter chip branch of addLazyItem.
            9 -> {
                addLazyItem(arg1 as androidx.compose.foundation.lazy.a_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            // Kind 10 draws an achievement progress bar from the steps in captured and the current
            // value in extra.
            10 -> {
                val scope = arg1 as androidx.compose.foundation.layout.c_2
                val composer = arg2 as t0.n_2
                val changed = (arg3 as Number).toInt()
                // This dirty check works like the one in renderContent, applied to the layout
                // scope in arg1.
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if ((composer as t0.r_2).h(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x5b) == 18 && (composer as t0.r_2).D()) {
                    (composer as t0.r_2).R()
                } else {
                    val maxWidth = scope.b()
                    val indicatorSize = 64f
                    // The 64f indicator is subtracted from the available width and 10 is added
                    // back for the segments. For example, maxWidth 300 gives trackWidth 236 and
                    // segmentsWidth 246.
                    val trackWidth = maxWidth - indicatorSize
                    val segmentsWidth = 10 + trackWidth
                    val achievementState = captured as AchievementProgressbarVisualization
                    val lastStep = (xm.f_2.v1(achievementState.steps) as Number).toInt()
                    val steps = achievementState.steps
                    // range is the difference between the values v1 and m1 return for steps.
                    // segmentCount is one less than the number of steps, one segment per
                    // neighboring pair.
                    val range = lastStep - (xm.f_2.m1(steps) as Number).toInt()
                    val segmentCount = steps.size - 1
                    // Each segment is as wide as its share of the whole step range.
                    val segmentWidths = buildList(segmentCount) {
                        var index = 0
                        while (index < segmentCount) {
                            val next = index + 1
                            // Worked values: with segmentsWidth 246, range 30 and steps 0, 10, 30,
                            // the two segments are 10 * 246 / 30 = 82 and 20 * 246 / 30 = 164.
                            val segmentWidth =
                                ((steps[next] as Number).toInt() - (steps[index] as Number).toInt()) * segmentsWidth / range
                            add(v2.e_2(segmentWidth))
                            index = next
                        }
                    }
                    val composerImpl = composer as t0.r_2
                    composerImpl.X(1938832016)
                    val modifier = f1.m_2.b
                    val additionalText = achievementState.additionalText
                    // A non-null additionalText is drawn before the row as text of size 12 in
                    // color d(). Its background is g() with a j0.g_2 shape made from the same
                    // j0.f_2(50) at all four corners, and it is inset by 6f through a_2.p. When
                    // the text is null, only the empty X/v pair remains.
                    if (additionalText != null) {
                        val colorScheme = n0.e1_2.a
                        val textColor = (composerImpl.n(colorScheme) as n0.c1_2).d()
                        val fontSize = p1.b_2.B(12)
                        val labelModifier = androidx.compose.foundation.layout.d_2.q(modifier, 0.0f, trackWidth, 1)
                        val labelBackground = (composerImpl.n(colorScheme) as n0.c1_2).g()
                        val baseShape = (composerImpl.n(n0.s6_2.a) as n0.r6_2).a
                        val cornerSize = j0.f_2(50)
                        n0.ia_2.b(
                            additionalText,
                            androidx.compose.foundation.layout.a_2.p(
                                androidx.compose.foundation.a_2.d(
                                    labelModifier,
                                    labelBackground,
                                    j0.g_2(cornerSize, cornerSize, cornerSize, cornerSize)
                                ),
                                6f,
                                0.0f,
                                2
                            ),
                            textColor,
                            fontSize,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            2,
                            false,
                            1,
                            0,
                            null,
                            null,
                            composerImpl,
                            3072,
                            3120,
                            120816
                        )
                    }
                    composerImpl.v(false)
                    // currentValue.value is read again at each use, for each segment, each fill
                    // fraction and the circle, instead of being copied once.
                    val currentValue = extra as t0.s3_2
                    composerImpl.X(693286680)
                    val rowPolicy = c0.p1_2.a(c0.l_2.a, f1.a_2.j, composerImpl)
                    composerImpl.X(-1323940314)
                    val rowKeyHash = composerImpl.P
                    val rowLocalMap = composerImpl.q()
                    val rowConstructor = a2.l_2.b
                    val rowContent = androidx.compose.ui.layout.a_2.k(modifier)
                    // hasApplier is read once and reused for the row, every segment column, every
                    // bar box and the circle.
                    val hasApplier = composerImpl.a is t0.e_2
                    if (!hasApplier) {
                        aa.a_2.t1()
                        throw NullPointerException()
                    }
                    composerImpl.a0()
                    if (composerImpl.O) {
                        composerImpl.p(rowConstructor)
                    } else {
                        composerImpl.m0()
                    }
                    aa.a_2.b2(composerImpl, rowPolicy, a2.l_2.f)
                    aa.a_2.b2(composerImpl, rowLocalMap, a2.l_2.e)
                    val setRowKeyHash = a2.l_2.i
                    if (composerImpl.O || composerImpl.M() != rowKeyHash) {
                        HashUtils.updateCompoundKey(rowKeyHash, composerImpl, rowKeyHash, setRowKeyHash)
                    }
                    HashUtils.emitNode(composerImpl, rowContent, composerImpl, 0, 2058660585)
                    composerImpl.X(1938832743)
                    var step = 0
                    // Each segment gets its own column of width segmentWidths[step].u, inset by
                    // 1.5f. It holds an element sized by d_2.e with 21f, a full-width 20f bar and,
                    // when shown, the step's value.
                    while (step < segmentCount) {
                        val current = (currentValue.value as Number).toInt()
                        val nextStep = step + 1
                        // A segment counts as reached when the current value is at least its upper
                        // step. With steps 10 and 30, a current of 30 is reached and 29 is not.
                        val reached = current >= (steps[nextStep] as Number).toInt()
                        val segmentModifier = androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.d_2.o(modifier, segmentWidths[step].u),
                            1.5f
                        )
                        composerImpl.X(-483455358)
                        val columnPolicy = c0.y_2.a(c0.l_2.c, f1.a_2.m, composerImpl)
                        composerImpl.X(-1323940314)
                        val columnKeyHash = composerImpl.P
                        val columnLocalMap = composerImpl.q()
                        val nodeConstructor = a2.l_2.b
                        val columnContent = androidx.compose.ui.layout.a_2.k(segmentModifier)
                        if (!hasApplier) {
                            aa.a_2.t1()
                            throw NullPointerException()
                        }
                        composerImpl.a0()
                        if (composerImpl.O) {
                            composerImpl.p(nodeConstructor)
                        } else {
                            composerImpl.m0()
                        }
                        val setMeasurePolicy = a2.l_2.f
                        aa.a_2.b2(composerImpl, columnPolicy, setMeasurePolicy)
                        val setLocalMap = a2.l_2.e
                        aa.a_2.b2(composerImpl, columnLocalMap, setLocalMap)
                        val setCompoundKeyHash = a2.l_2.i
                        if (composerImpl.O || composerImpl.M() != columnKeyHash) {
                            HashUtils.updateCompoundKey(columnKeyHash, composerImpl, columnKeyHash, setCompoundKeyHash)
                        }
                        HashUtils.emitNode(composerImpl, columnContent, composerImpl, 0, 2058660585)
                        androidx.compose.foundation.layout.a_2.c(
                            androidx.compose.foundation.layout.d_2.e(modifier, 21f),
                            composerImpl
                        )
                        val barModifier = androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.layout.d_2.e(modifier, 20f),
                            1.0f
                        )
                        val barColor: Long
                        // Reached bars use g() directly. Other bars use l1.t_2.b of g() with 0.3f
                        // and also get a fill drawn inside them.
                        if (reached) {
                            composerImpl.X(1013561673)
                            barColor = (composerImpl.n(n0.e1_2.a) as n0.c1_2).g()
                            composerImpl.v(false)
                        } else {
                            composerImpl.X(1013561787)
                            barColor = l1.t_2.b((composerImpl.n(n0.e1_2.a) as n0.c1_2).g(), 0.3f)
                            composerImpl.v(false)
                        }
                        val rectangleShape = l1.l0_2.a
                        val boxModifier = androidx.compose.foundation.a_2.d(barModifier, barColor, rectangleShape)
                        composerImpl.X(733328855)
                        val boxPolicy = c0.r_2.c(f1.a_2.a, false, composerImpl)
                        composerImpl.X(-1323940314)
                        val boxKeyHash = composerImpl.P
                        val boxLocalMap = composerImpl.q()
                        val boxContent = androidx.compose.ui.layout.a_2.k(boxModifier)
                        if (!hasApplier) {
                            aa.a_2.t1()
                            throw NullPointerException()
                        }
                        composerImpl.a0()
                        if (composerImpl.O) {
                            composerImpl.p(nodeConstructor)
                        } else {
                            composerImpl.m0()
                        }
                        aa.a_2.b2(composerImpl, boxPolicy, setMeasurePolicy)
                        aa.a_2.b2(composerImpl, boxLocalMap, setLocalMap)
                        if (composerImpl.O || composerImpl.M() != boxKeyHash) {
                            HashUtils.updateCompoundKey(boxKeyHash, composerImpl, boxKeyHash, setCompoundKeyHash)
                        }
                        HashUtils.emitNode(composerImpl, boxContent, composerImpl, 0, 2058660585)
                        composerImpl.X(1013562005)
                        // Worked values: with steps 10 and 30 and a current of 15, the fraction is
                        // (15 - 10) / (30 - 10) = 0.25. A current of 5 gives -0.25, which is
                        // passed to d_2.c as it is.
                        if (!reached) {
                            // Partly filled segment: fraction of the way from this step to the next.
                            val fraction = ((currentValue.value as Number).toInt() - (steps[step] as Number).toInt()).toFloat() /
                                ((steps[nextStep] as Number).toInt() - (steps[step] as Number).toInt())
                            c0.r_2.a(
                                androidx.compose.foundation.a_2.d(
                                    androidx.compose.foundation.layout.d_2.q(
                                        androidx.compose.foundation.layout.d_2.c(
                                            androidx.compose.foundation.layout.d_2.b,
                                            fraction
                                        ),
                                        0.0f,
                                        segmentWidths[step].u,
                                        1
                                    ),
                                    (composerImpl.n(n0.e1_2.a) as n0.c1_2).g(),
                                    rectangleShape
                                ),
                                composerImpl,
                                0
                            )
                        }
                        HashUtils.endNode(composerImpl, false, false, true, false)
                        composerImpl.v(false)
                        composerImpl.X(-189775657)
                        // The loop labels only steps[0] to steps[segmentCount - 1], and index 0
                        // only when showStartValue is true. The value v1 gives for steps is shown
                        // in the circle instead.
                        if (step != 0 || achievementState.showStartValue) {
                            n0.ia_2.b(
                                (steps[step] as Number).toInt().toString(),
                                null,
                                (composerImpl.n(n0.e1_2.a) as n0.c1_2).f(),
                                0L,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                1,
                                0,
                                null,
                                null,
                                composerImpl,
                                0,
                                3072,
                                122874
                            )
                        }
                        HashUtils.endNode(composerImpl, false, false, true, false)
                        composerImpl.v(false)
                        step = nextStep
                    }
                    // This closes the row once every segment has been emitted.
                    HashUtils.endNode(composerImpl, false, false, true, false)
                    composerImpl.v(false)
                    val center = f1.a_2.e
                    composerImpl.X(1938835036)
                    val indicatorModifier = androidx.compose.foundation.layout.d_2.k(modifier, indicatorSize)
                    val circleModifier: f1.p_2
                    // The circle is filled with g() once the current value reaches what v1 gives
                    // for steps. Below that, it gets surface a(), a 1f border in g(), and then a
                    // second a_2.d call with l1.t_2.b of g() at 0.3f.
                    if ((currentValue.value as Number).toInt() >= (xm.f_2.v1(steps) as Number).toInt()) {
                        composerImpl.X(-189775023)
                        circleModifier = androidx.compose.foundation.a_2.d(
                            indicatorModifier,
                            (composerImpl.n(n0.e1_2.a) as n0.c1_2).g(),
                            j0.h_2.a
                        )
                        composerImpl.v(false)
                    } else {
                        composerImpl.X(-189774900)
                        val colorScheme = n0.e1_2.a
                        val surfaceColor = (composerImpl.n(colorScheme) as n0.c1_2).a()
                        val circleShape = j0.h_2.a
                        val filledCircle = androidx.compose.foundation.a_2.d(indicatorModifier, surfaceColor, circleShape)
                        val borderColor = (composerImpl.n(colorScheme) as n0.c1_2).g()
                        val borderBrush = l1.t0_2(borderColor)
                        circleModifier = androidx.compose.foundation.a_2.d(
                            filledCircle.n(BorderModifierNodeElement(1f, borderBrush, circleShape)),
                            l1.t_2.b((composerImpl.n(colorScheme) as n0.c1_2).g(), 0.3f),
                            circleShape
                        )
                        composerImpl.v(false)
                    }
                    composerImpl.v(false)
                    // The circle is padded by 4f and aligned through b_2.a.a with f1.a_2.f. Its
                    // box policy is built with f1.a_2.e.
                    val paddedCircle = androidx.compose.foundation.layout.a_2.n(circleModifier, 4f)
                    val centerVertically = f1.a_2.f
                    val alignedCircle = androidx.compose.foundation.layout.b_2.a.a(paddedCircle, centerVertically)
                    composerImpl.X(733328855)
                    val circlePolicy = c0.r_2.c(center, false, composerImpl)
                    composerImpl.X(-1323940314)
                    val circleKeyHash = composerImpl.P
                    val circleLocalMap = composerImpl.q()
                    val circleConstructor = a2.l_2.b
                    val circleContent = androidx.compose.ui.layout.a_2.k(alignedCircle)
                    if (!hasApplier) {
                        aa.a_2.t1()
                        throw NullPointerException()
                    }
                    composerImpl.a0()
                    if (composerImpl.O) {
                        composerImpl.p(circleConstructor)
                    } else {
                        composerImpl.m0()
                    }
                    aa.a_2.b2(composerImpl, circlePolicy, a2.l_2.f)
                    aa.a_2.b2(composerImpl, circleLocalMap, a2.l_2.e)
                    val setCircleKeyHash = a2.l_2.i
                    if (composerImpl.O || composerImpl.M() != circleKeyHash) {
                        HashUtils.updateCompoundKey(circleKeyHash, composerImpl, circleKeyHash, setCircleKeyHash)
                    }
                    HashUtils.emitNode(composerImpl, circleContent, composerImpl, 0, 2058660585)
                    // The circle's label is the value v1 gives for steps, at size 28, in color
                    // d().
                    val lastLabel = (xm.f_2.v1(steps) as Number).toInt().toString()
                    val labelColor = (composerImpl.n(n0.e1_2.a) as n0.c1_2).d()
                    CartComposables.Label(
                        lastLabel,
                        p1.b_2.B(28),
                        null,
                        labelColor,
                        null,
                        null,
                        null,
                        t2.i_2(3),
                        1,
                        null,
                        composerImpl,
                        100663344,
                        628
                    )
                    HashUtils.endNode(composerImpl, false, true, false, false)
                }
                return Unit
            }
            // Kind 11 reaches the info icon branch of renderToolbar.
            11 -> {
                renderToolbar(arg1 as c0.q1_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            // Kind 12 reaches the loading variant of the voucher prompt.
            12 -> {
                addLazyItem(arg1 as androidx.compose.foundation.lazy.a_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            // Kind 13 reaches the wallet totals branch.
            13 -> {
                addLazyItem(arg1 as androidx.compose.foundation.lazy.a_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            // Kind 14 reaches the success variant of the voucher prompt.
            14 -> {
                addLazyItem(arg1 as androidx.compose.foundation.lazy.a_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            // Kind 15 reaches the cart sync and sticky header branch.
            15 -> {
                addLazyItem(arg1 as androidx.compose.foundation.lazy.a_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            // Kind 16 reaches the discount collector branch.
            16 -> {
                addLazyItem(arg1 as androidx.compose.foundation.lazy.a_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            // Kind 17 reaches addLazyItem's else branch, the crate list.
            17 -> {
                addLazyItem(arg1 as androidx.compose.foundation.lazy.a_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            // Kind 18 reaches renderToolbar's else branch, the BarHolder app bar.
            18 -> {
                renderToolbar(arg1 as c0.q1_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            // Kind 19 reaches renderContent's else branch, the ContentPadding layout.
            19 -> {
                renderContent(arg1 as c0.h1_2, arg2 as t0.n_2, (arg3 as Number).toInt())
                return Unit
            }
            else -> {
                // Any kind outside 0 to 19, negative ones included, lands here and uses the
                // timeslots branch of renderSuccess.
                val successState = arg1 as SuccessState
                val composer = arg2 as t0.n_2
                (arg3 as Number).toInt()
                renderSuccess(successState, composer)
                return Unit
            }
        }
    }
}
