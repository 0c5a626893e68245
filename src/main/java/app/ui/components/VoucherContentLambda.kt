/*
 * Renders one of three composable bodies, picked by kind, from six untyped fields whose meaning
 * depends on kind. Kind 0 shows one piece of content inside a transition: it remembers the content
 * transform, an exit transition chosen by whether the current segment targets this content's key,
 * and a shouldDispose value, then passes them to another composable together with a built content
 * lambda. Kind 1 forwards expanded, origin and scroll state to m4_2.a, with a modifier built from
 * two values in layoutInfo. Kind 2 lays out a code entry form in a column: a title, a text field
 * driven by code and voucherState, an error line and a redeem button.
 */
package app.ui.components

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import at.billa.international.czech.R
import keyboard.KeyboardActionLambda
import kotlin.jvm.internal.Lambda
import app.ui.lambdas5.h3_2
import app.ui.lambdas5.l3_2
import app.ui.lambdas5.m4_2
import app.ui.lambdas5.m9_2
import app.ui.lambdas5.r5_2
import redeem.CodeChangeLambda
import redeem.RedeemClickLambda
import semantics.StateSemanticsLambda
import t0.a3_2
import t0.q2_2
import text.StringResource
import theme.AppColors
import app.theme.Dimens
import shoppinglist.ButtonModel
import voucher.VoucherErrorState
import voucher.VoucherLoadingState
import voucher.VoucherState
import app.ui.components.e_2
import app.ui.components.f_2
import app.ui.components.g_2
import app.ui.components.i_2
import app.ui.components.q_2
import app.ui.components.u_2
import app.ui.compose4.w2_2

/**
 * Fields are used in this order per kind. Kind 0: transition, expected key, transitionSpec, scope,
 * content map, item content. Kind 1: expanded state, origin state, scroll state, layoutInfo,
 * modifier, content. Kind 2: title, focusRequester, onRedeem, voucherState, code, onCodeChanged.
 */
class VoucherContentLambda(
    val state: Any?,
    val expected: Any?,
    val mapper: Any?,
    val input: Any?,
    val content: Any?,
    val modifierArg: Function<*>,
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Builds kind 2 and swaps the middle pair. voucherState, the third parameter, lands in input,
     * and onRedeem, the fourth, lands in mapper, where renderContent casts them.
     */
    constructor(
        title: String,
        focusRequester: j1.m_2,
        voucherState: VoucherState,
        onRedeem: Function1<*, *>,
        code: MutableState<*>,
        onCodeChanged: Function0<*>
    ) : this(title, focusRequester, onRedeem, voucherState, code, onCodeChanged, 2)

    override fun invoke(p1: Composer, p2: Int) {
        renderContent(p1, p2)
    }

    @OptIn(InternalComposeApi::class)
    fun renderContent(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Nothing changed since the last composition: reuse the previous result
                if ((changed and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val transitionSpec = mapper as Function1<Any?, Any?>
                val scope = input as u_2
                // The transform is computed only on the first composition and reused afterwards,
                // because only Composer.Empty is checked and no key.
                composer.startReplaceableGroup(-492369756)
                var rememberedSpec = composer.rememberedValue()
                if (rememberedSpec === Composer.Empty) {
                    rememberedSpec = transitionSpec.invoke(scope) as ContentTransform
                    composer.updateRememberedValue(rememberedSpec)
                }
                composer.endReplaceableGroup()
                val contentTransform = rememberedSpec as ContentTransform
                val transition = state as Transition<Any?>
                // The comparison result, a Boolean boxed as Any, is the key for the remembered
                // exit transition below.
                val targetSegment: Any = transition.segment.targetState == expected
                composer.startReplaceableGroup(1157296644)
                val segmentChanged = composer.changed(targetSegment)
                var rememberedExit = composer.rememberedValue()
                if (segmentChanged || rememberedExit === Composer.Empty) {
                    // With expected A and a segment heading to B, the result is the spec's
                    // initialContentExit, from a second call to transitionSpec. When the segment
                    // heads to A, ExitTransition.None is used instead.
                    rememberedExit = if (transition.segment.targetState == expected) {
                        ExitTransition.None
                    } else {
                        (transitionSpec.invoke(scope) as ContentTransform).initialContentExit
                    }
                    composer.updateRememberedValue(rememberedExit)
                }
                composer.endReplaceableGroup()
                val exitTransition = rememberedExit as ExitTransition
                composer.startReplaceableGroup(-492369756)
                var rememberedChildData = composer.rememberedValue()
                // childData is created once with b taken from the transition's targetState, not
                // the segment's. The assignment further down refreshes b on every composition.
                if (rememberedChildData === Composer.Empty) {
                    val isTarget = expected == transition.targetState
                    val newChildData = q_2()
                    rememberedChildData = newChildData
                    newChildData.b = isTarget
                    composer.updateRememberedValue(rememberedChildData)
                }
                composer.endReplaceableGroup()
                val childData = rememberedChildData as q_2
                val enterTransition = contentTransform.targetContentEnter
                val layoutModifier = androidx.compose.ui.layout.a_2.h(Modifier, e_2(contentTransform, 0))
                childData.b = expected == transition.targetState
                val contentModifier = layoutModifier.then(childData)
                val visible = f_2(expected, 0)
                composer.startReplaceableGroup(841088387)
                val exitChanged = composer.changed(exitTransition)
                var rememberedDispose = composer.rememberedValue()
                // shouldDispose is rebuilt only when the remembered exit transition changes.
                if (exitChanged || rememberedDispose === Composer.Empty) {
                    rememberedDispose = g_2(exitTransition, 0)
                    composer.updateRememberedValue(rememberedDispose)
                }
                val shouldDispose = rememberedDispose as Function2<*, *, *>
                composer.endReplaceableGroup()
                val contentMap = content as d1.v_2
                val itemContent = modifierArg as Function4<*, *, *, *, *>
                // The content passed on is built by h6.h_2.n from a fixed key and an i_2 that
                // holds scope, expected, the content map and itemContent.
                vo.l0_2.a(
                    transition, visible, contentModifier, enterTransition, exitTransition, shouldDispose,
                    h6.h_2.n(composer, -616195562, i_2(scope, expected, contentMap, itemContent, 0)),
                    composer, 12582912, 64
                )
                return
            }

            1 -> {
                // Same skip test as kind 0: changed masked with 0xb must equal 2. For example,
                // changed 6 gives 6 and 0xb = 2 and may skip, while changed 3 does not.
                if ((changed and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val expandedState = state as x.x0_2
                val originState = expected as MutableState<*>
                val scrollState = mapper as w2_2
                val layoutInfo = input as l3_2
                val modifier = content as Modifier
                // Two values, read from layoutInfo.b and layoutInfo.c, each go through density.x0
                // before being applied around the caller's modifier.
                val minHeight = (layoutInfo.b as a3_2).g()
                val density = layoutInfo.a
                // The flags passed on are the constants 48 and 0, not derived from changed.
                m4_2.a(
                    expandedState, originState, scrollState,
                    androidx.compose.foundation.layout.d_2.o(
                        androidx.compose.foundation.layout.d_2.g(modifier, 0.0f, density.x0(minHeight), 1),
                        density.x0((layoutInfo.c as a3_2).g())
                    ),
                    modifierArg as Function3<*, *, *, *>, composer, 48, 0
                )
                return
            }

            else -> {
                if ((changed and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // screenPadding is reused in the column modifier, the error text and the button,
                // so changing it moves all three.
                val padding = Dimens.screenPadding
                val columnModifier = androidx.compose.foundation.layout.a_2.r(
                    androidx.compose.foundation.a_2.d(
                        androidx.compose.foundation.layout.a_2.n(Modifier, padding),
                        l1.t_2.f,
                        l1.l0_2.a
                    ),
                    padding, padding, padding, 0.0f, 8
                )
                val title = state as String
                val focusRequester = expected as j1.m_2
                val voucherState = input as VoucherState
                val onRedeem = mapper as Function1<*, *>
                val code = content as MutableState<*>
                val onCodeChanged = modifierArg as Function0<*>
                // The measure policy, key hash and local map are read before the node is started.
                // On insertion a node is created from nodeFactory; otherwise the existing one is
                // reused.
                composer.startReplaceableGroup(-483455358)
                val measurePolicy = c0.y_2.a(c0.l_2.c, f1.a_2.m, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val nodeFactory = a2.l_2.b
                val materializer = androidx.compose.ui.layout.a_2.k(columnModifier)
                if (composer.applier !is Applier<*>) {
                    aa.a_2.t1()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // The measure policy and local map are written right after the node is started,
                // before any child content.
                aa.a_2.b2(composer, measurePolicy, a2.l_2.f)
                aa.a_2.b2(composer, localMap, a2.l_2.e)
                val setKeyHash = a2.l_2.i
                // The key hash is written only on insertion or when the remembered value differs
                // from it.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    rm.d_2.t(keyHash, composer, keyHash, setKeyHash)
                }
                rm.d_2.r(0, materializer, q2_2(composer), composer, 2058660585)
                val spacing = Dimens.sectionSpacing
                cc.b_2.M0(
                    title, androidx.compose.foundation.layout.a_2.r(Modifier, 0.0f, spacing, 0.0f, 0.0f, 13),
                    0L, null, 0, 0, null, false, composer, 0, 252
                )
                val codeValue = code.value as String
                val fieldModifier = g2.l_2.a(
                    androidx.compose.ui.focus.a_2.d(
                        androidx.compose.foundation.layout.a_2.r(
                            androidx.compose.foundation.layout.d_2.c(Modifier, 1.0f),
                            0.0f, 20.0f, 0.0f, 0.0f, 13
                        ),
                        focusRequester
                    ),
                    false,
                    StateSemanticsLambda(voucherState, 8)
                )
                // Loading disables both the field and the redeem button. An error state marks the
                // field and fills the error line.
                val isLoading = voucherState is VoucherLoadingState
                val enabled = !isLoading
                val isError = voucherState is VoucherErrorState
                val accent = AppColors.current(composer).accent
                val surfaceTone = h3_2.c(composer).f()
                val secondaryText = AppColors.current(composer).secondaryText
                val borderAccent = AppColors.current(composer).accent
                val dimmedBlack = l1.t_2.b(l1.t_2.b, 0.06f)
                val surfaceToneAlt = h3_2.c(composer).g()
                val labelTone = h3_2.c(composer).f()
                val colors = m9_2.e(
                    0L, 0L, h3_2.c(composer).i(), accent, secondaryText, dimmedBlack, 0L, surfaceToneAlt, 0L,
                    surfaceTone, borderAccent, 0L, labelTone, composer, 1470231
                )
                val textStyle = h3_2.d(composer).i
                composer.startReplaceableGroup(-159809936)
                // The submit action is rebuilt when onRedeem is a different instance or the code
                // state changes; otherwise the remembered one is reused.
                val submitChanged = composer.changedInstance(onRedeem) or composer.changed(code)
                var rememberedSubmit = composer.rememberedValue()
                if (submitChanged || rememberedSubmit === Composer.Empty) {
                    rememberedSubmit = KeyboardActionLambda(onRedeem, code, 1)
                    composer.updateRememberedValue(rememberedSubmit)
                }
                val keyboardAction = rememberedSubmit as Function1<*, *>
                composer.endReplaceableGroup()
                // The same action for every IME action
                val keyboardActions = k0.f1_2(
                    keyboardAction, keyboardAction, keyboardAction, keyboardAction, keyboardAction, keyboardAction
                )
                composer.startReplaceableGroup(-159811791)
                // The value-change handler follows the same rule, keyed on onCodeChanged and code.
                val valueChanged = composer.changedInstance(onCodeChanged) or composer.changed(code)
                var rememberedValueChange = composer.rememberedValue()
                if (valueChanged || rememberedValueChange === Composer.Empty) {
                    rememberedValueChange = CodeChangeLambda(0, code, onCodeChanged)
                    composer.updateRememberedValue(rememberedValueChange)
                }
                val onValueChange = rememberedValueChange as Function1<*, *>
                composer.endReplaceableGroup()
                r5_2.a(
                    codeValue, onValueChange, fieldModifier, enabled, false, textStyle,
                    h6.h_2.n(composer, 2051645739, g_2(voucherState, 28)), null, null, null, isError, null, null,
                    keyboardActions, true, 0, 0, null, null, colors, composer, 1572864, 24576, 498576
                )
                composer.startReplaceableGroup(-159809855)
                var errorText: String?
                if (isError) {
                    errorText = (voucherState as VoucherErrorState).message
                    if (errorText == null) {
                        errorText = p1.b_2.R(R.string.error_short_unknown, composer)
                    }
                } else {
                    errorText = ""
                }
                composer.endReplaceableGroup()
                val errorColor = h3_2.c(composer).b()
                cc.b_2.j(
                    errorText, androidx.compose.foundation.layout.a_2.r(Modifier, padding, 2.0f, 0.0f, 0.0f, 12),
                    errorColor, null, 0, 0, null, composer, 0, 120
                )
                composer.startReplaceableGroup(239725056)
                // The redeem button only shows once a code has been typed
                if (!(code.value as String).isBlank()) {
                    // The focus manager is read from the composition here and handed to the click
                    // lambda along with onRedeem and code.
                    val focusManager = composer.consume(b2.o1_2.f) as j1.f_2
                    val formatArgs = arrayOfNulls<Any>(0)
                    val buttonText = StringResource(R.string.CodeVoucher_Redeem_ButtonText, formatArgs)
                    val onClick = RedeemClickLambda(focusManager, onRedeem, code, 0)
                    // The button is disabled while loading, and isLoading is passed to it as well.
                    aa.a_2.P(
                        ButtonModel(buttonText, onClick, enabled, isLoading),
                        androidx.compose.foundation.layout.a_2.r(Modifier, 0.0f, spacing, 0.0f, padding, 5),
                        0L, null, composer, 8, 12
                    )
                }
                rm.d_2.y(composer, false, false, true, false)
                composer.endReplaceableGroup()
                return
            }
        }
    }
}
