/*
 * Draws several developer settings and shopping cart pieces in Compose from one function object.
 * screenId chooses the branch, and the untyped target and data are cast to what that branch needs.
 * invoke sends ids 0–4 to render, reading p1 as the composer and p2 as the count. Any other id
 * does not render; it returns whether both arguments equal target and data as descriptors. Inside
 * render, branches 0–3 match their ids and id 4 falls into the else branch. Every branch runs the
 * same mask and D() check first, and a wrong type in target or data fails at its cast.
 */
package app.devsettings.ui

import app.actions.CoroutineActionLambda
import app.cart.CyneTixContent
import app.core.ScreenConfig
import app.flow.LocalizedText
import app.flow.TextData
import app.text.TextResolver
import app.theme.AppTheme
import app.theme.Dimens
import app.toolbar.ToolbarIcon
import app.ui.ComposeScreens
import app.ui2.IconContentLambda
import app.ui2.LazyProviderLambda
import at.billa.international.czech.R
import app.ui.compose2.y_2
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import digital.riag.appsolution.shoppingcart.ui.cynetix.CyneTixFragment
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import app.ui.lambdas5.ia_2
import app.ui.lambdas5.x1_2
import app.ui.lambdas5.z3_2
import t0.j1_2
import t0.n_2
import t0.q2_2
import t0.r_2
import cynetix.CyneTixActionLambda
import cynetix.CyneTixViewModel
import vo.i0_2

/**
 * target and data change meaning per id: 0 takes an activity and a scope, 1 a fragment and a
 * ScreenConfig, 2 a TextData and a click callback, 3 a click callback and a ToolbarIcon, and 4 an
 * i2.f_2 and a j1_2.
 */
class DeveloperSettingsSectionLambda2(@JvmField val screenId: Int, @JvmField val target: Any?, @JvmField val data: Any?) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    fun render(composer: n_2, count: Int) {
        // Branches 2, 3 and else compare M() with empty by identity to tell whether any object was
        // stored before.
        val empty = t0.m_2.a
        val modifier = f1.m_2.b
        when (screenId) {
            0 -> {
                // Skip when the composer reports nothing changed
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, 8)
                val activity = target as DeveloperSettingsActivity
                val scope = data as i0_2
                val composerImpl = composer as r_2
                composerImpl.X(-483455358)
                val measurePolicy = y_2.a(c0.l_2.c, f1.a_2.m, composerImpl)
                composerImpl.X(-1323940314)
                // The hash is read here, before the node steps, and compared with M() at the later
                // check.
                val compoundKeyHash = composerImpl.P
                val localMap = composerImpl.q()
                val nodeFactory = a2.l_2.b
                val content = androidx.compose.ui.layout.a_2.k(paddedModifier)
                // If composerImpl.a is any other type, aa.a_2.t1() runs and a NullPointerException
                // is thrown, so nothing below runs.
                if (composerImpl.a !is t0.e_2) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                // Create the column node or reuse the existing one
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                aa.a_2.b2(composerImpl, measurePolicy, a2.l_2.f)
                aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
                val setCompositeKeyHash = a2.l_2.i
                // The update runs when O is true, or when M() no longer matches the hash read
                // earlier.
                if (composerImpl.O || composerImpl.M() != compoundKeyHash) {
                    rm.d_2.t(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                }
                rm.d_2.r(0, content, q2_2(composerImpl), composerImpl, 2058660585)
                // After the setup, the column holds the cart operations heading. It then holds one
                // action built from a CoroutineActionLambda with id 21, the scope and the
                // activity, passed together with TransitionSpecs.deleteCartContent.
                activity.renderText(
                    64, composerImpl,
                    p1.b_2.R(R.string.developer_settings_cart_operations, composerImpl)
                )
                x1_2.c(
                    CoroutineActionLambda(21, scope, activity), null, false, null, null, null, null, null, null, TransitionSpecs.deleteCartContent, composerImpl,
                    805306368, 510
                )
                rm.d_2.y(composerImpl, false, true, false, false)
            }

            1 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                val fragment = target as CyneTixFragment
                // viewModel.value is cast to CyneTixViewModel on every pass, and only isTablet is
                // read from it.
                val isTablet = (fragment.viewModel.value as CyneTixViewModel).isTablet
                val title = LocalizedText(fragment.title)
                val subText = LocalizedText(fragment.subText)
                val actionButtonText = LocalizedText(fragment.actionButtonText)
                // The two CyneTixActionLambda objects differ only by their ids, 0 and 1, and
                // composer is passed on uncast.
                CyneTixContent.render(
                    data as ScreenConfig, isTablet, title, subText, actionButtonText,
                    CyneTixActionLambda(fragment, 0), CyneTixActionLambda(fragment, 1), composer, 0
                )
            }

            2 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                val text = TextResolver.resolve(target as TextData, composer)
                val composerImpl = composer as r_2
                composerImpl.X(539538779)
                val onClick = data as Function0<Unit>
                // A new LazyProviderLambda with id 10 is made only when j(onClick) returns true or
                // nothing was stored yet. For example, the first pass sees empty and stores one,
                // and a later pass where j returns false reuses it.
                val changed = composerImpl.j(onClick)
                var remembered = composerImpl.M()
                if (changed || remembered === empty) {
                    remembered = LazyProviderLambda(10, onClick)
                    composerImpl.j0(remembered)
                }
                val clickAction = remembered as Function0<Unit>
                composerImpl.v(false)
                ComposeScreens.ToolbarWithActions(text, clickAction, null, null, composerImpl, 0, 12)
            }

            3 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                val composerImpl = composer as r_2
                composerImpl.X(132021248)
                // The reuse rule is the same as in branch 2, with id 18, but here target holds the
                // callback and data holds the icon.
                val onClick = target as Function0<Unit>
                val changed = composerImpl.j(onClick)
                var remembered = composerImpl.M()
                if (changed || remembered === empty) {
                    remembered = LazyProviderLambda(18, onClick)
                    composerImpl.j0(remembered)
                }
                val clickAction = remembered as Function0<Unit>
                composerImpl.v(false)
                val icon = data as ToolbarIcon
                // The icon is wrapped in an IconContentLambda with id 7 before being passed on as
                // the content.
                z3_2.a(clickAction, null, false, null, h6.h_2.n(composerImpl, 2083664649, IconContentLambda(icon, 7)), composerImpl, 24576, 14)
            }

            else -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                val annotatedText = i2.g_2.d(target as i2.f_2)
                val composerImpl = composer as r_2
                composerImpl.X(674660192)
                val state = data as j1_2
                val remembered = composerImpl.M()
                // There is no change check on state here. jm.c_2.s runs only when M() returns
                // empty, and any stored value is reused after that.
                val onClick = (if (remembered === empty) jm.c_2.s(state, 19, composerImpl) else remembered) as Function0<Unit>
                composerImpl.v(false)
                // Text color and body style are read from AppTheme on each pass, and the click
                // handler is applied to the modifier before Dimens.contentPadding.
                ia_2.c(
                    annotatedText,
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.i(modifier, false, onClick, 7), Dimens.contentPadding
                    ), AppTheme.colors(composerImpl).textColor, p1.b_2.B(16), null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, AppTheme.typography(composerImpl).bodyStyle, composerImpl, 3072, 0, 131056
                )
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (screenId) {
            0, 1, 2, 3, 4 -> {
                // p2 must be a Number, and its Int value becomes the count for the skip check.
                render(p1 as n_2, (p2 as Number).toInt())
                Unit
            }
            else -> {
                val descriptor = p1 as DeclarationDescriptor
                val descriptor1 = p2 as DeclarationDescriptor
                // Both comparisons must hold, so the result is true only when p1 equals target and
                // p2 equals data. It is returned as a boxed Boolean.
                descriptor == target as CallableDescriptor && descriptor1 == data as CallableDescriptor
            }
        }
    }
}
