/*
 * Packs three composable calls into one two-argument lambda, chosen by kind, which each
 * constructor fixes. Each constructor stores its arguments in the same untyped fields, and
 * renderInfo casts them back by the same positions, so which field holds a value differs per kind.
 * Kinds 0 and 1 forward the stored arguments and flags to another composable. Any other kind draws
 * a row of a start icon, a text and an optional trailing icon button, each placed by a reference
 * taken from the captured layout scope.
 */
package app.ui.components

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import app.ui.lambdas5.d2_2
import app.ui.lambdas5.u7_2
import app.ui.lambdas5.z3_2
import theme.AppColors
import shoppinglist.ConstraintBlocks
import shoppinglist.IconContent

class InfoTextLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val kind: Int
    val owner: Any?
    val modifier: Any?
    val text: Any?
    val items: Any?
    val paramFlags: Int
    val callbackA: Any?
    val callbackB: Any?
    val flags: Int

    /**
     * Sets kind 2. Here items holds a composer, paramFlags the caller's changed bits, callbackA
     * the icon click and callbackB the placeholder, and flags stays 0.
     */
    constructor(
        scope: b3.p_2,
        primaryAction: Function0<*>?,
        text: String,
        outerComposer: Composer,
        changed: Int,
        onIconClick: Function0<*>?,
        placeholder: String
    ) : super(2) {
        kind = 2
        owner = scope
        modifier = primaryAction
        this.text = text
        items = outerComposer
        paramFlags = changed
        callbackA = onIconClick
        callbackB = placeholder
        flags = 0
    }

    /**
     * Sets kind 1. Directions go into items and thresholds into text, matching the casts in
     * renderInfo.
     */
    constructor(
        state: d2_2,
        modifier: Modifier,
        directions: Set<*>,
        thresholds: Function1<*, *>,
        background: Function3<*, *, *, *>,
        dismissContent: Function3<*, *, *, *>,
        changed: Int,
        defaults: Int
    ) : super(2) {
        kind = 1
        owner = state
        this.modifier = modifier
        items = directions
        text = thresholds
        callbackA = background
        callbackB = dismissContent
        flags = changed
        paramFlags = defaults
    }

    /**
     * Sets kind 0. transitionSpec goes into text and contentKey into items, matching the casts in
     * renderInfo.
     */
    constructor(
        transition: Transition<*>,
        modifier: Modifier,
        transitionSpec: Function1<*, *>,
        contentAlignment: f1.d_2,
        contentKey: Function1<*, *>,
        content: Function4<*, *, *, *, *>,
        changed: Int,
        defaults: Int
    ) : super(2) {
        kind = 0
        owner = transition
        this.modifier = modifier
        text = transitionSpec
        callbackA = contentAlignment
        items = contentKey
        callbackB = content
        flags = changed
        paramFlags = defaults
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderInfo(p1, p2)
    }

    @OptIn(InternalComposeApi::class)
    fun renderInfo(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The lowest bit is OR-ed into the stored flags before they go to aa.a_2.n2, so
                // flags 0 becomes 1, while paramFlags is passed unchanged.
                cc.b_2.e(
                    owner as Transition<*>, modifier as Modifier, text as Function1<*, *>, callbackA as f1.d_2,
                    items as Function1<*, *>, callbackB as Function4<*, *, *, *, *>, composer,
                    aa.a_2.n2(flags or 1), paramFlags
                )
                return
            }

            1 -> {
                u7_2.a(
                    owner as d2_2, modifier as Modifier, items as Set<*>, text as Function1<*, *>,
                    callbackA as Function3<*, *, *, *>, callbackB as Function3<*, *, *, *>, composer,
                    aa.a_2.n2(flags or 1), paramFlags
                )
                return
            }

            else -> {
                // The mask keeps bits 0, 1 and 3, and the test holds only when they equal 2. For
                // example, changed 2 or 6 may skip, but changed 3 gives 3 xor 2 = 1 and does not.
                if (((changed and 0xb) xor 2) == 0) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val layoutScope = owner as b3.p_2
                layoutScope.d()
                val refs = layoutScope.c()
                // Three references are taken in order from the same source and serve as the image,
                // text and button anchors below.
                val imageRef = (refs.v as b3.p_2).b()
                val textRef = (refs.v as b3.p_2).b()
                val buttonRef = (refs.v as b3.p_2).b()
                val icon = v1.u_2.d0(2131231171, composer)
                androidx.compose.foundation.a_2.b(
                    icon, null, b3.p_2.a(Modifier, imageRef, ConstraintBlocks.startIcon), null, null, 0.0f, null,
                    composer, 56, 120
                )
                val message = text as String
                // A blank message falls back to the placeholder text
                val displayText = if (message.isBlank()) callbackB as String else message
                val textColor: Long
                // Each branch opens its own replaceable group with a distinct key, and the single
                // endReplaceableGroup after the if closes whichever one was opened.
                if (message.isBlank()) {
                    composer.startReplaceableGroup(1681997074)
                    textColor = AppColors.current(composer).secondaryText
                } else {
                    composer.startReplaceableGroup(1681997115)
                    textColor = (composer.consume(n0.e1_2.a) as n0.c1_2).d()
                }
                composer.endReplaceableGroup()
                val textModifier = androidx.compose.foundation.layout.a_2.r(Modifier, 10.0f, 0.0f, 0.0f, 0.0f, 14)
                composer.startReplaceableGroup(1681997224)
                val outerComposer = items as Composer
                val imageChanged = outerComposer.changed(imageRef)
                val changedFlags = paramFlags
                // The constraint block is rebuilt when the image or button reference changes, or
                // when either tested bit field of paramFlags matches. For example, paramFlags 0x20
                // alone gives (0x20 and 0x70) == 32 and makes it true.
                val constraintsChanged = imageChanged or ((changedFlags and 0x70) == 32) or
                    ((0x380000 and changedFlags) == 1048576) or outerComposer.changed(buttonRef)
                var rememberedConstraints = composer.rememberedValue()
                // Composer.Empty means nothing has been remembered yet, so the first composition
                // always builds the block.
                if (constraintsChanged || rememberedConstraints === Composer.Empty) {
                    val constraints = c0.o0(imageRef, message, callbackA as Function0<*>?, buttonRef, 7)
                    composer.updateRememberedValue(constraints)
                    rememberedConstraints = constraints
                }
                val textConstraints = rememberedConstraints as Function1<*, *>
                composer.endReplaceableGroup()
                cc.b_2.h(
                    displayText, b3.p_2.a(textModifier, textRef, textConstraints), textColor, null, 0, 1, 0, null,
                    0L, null, composer, 196608, 984
                )
                composer.startReplaceableGroup(-477279194)
                // The group is opened whether or not the button shows, so the group structure
                // stays the same. The button needs a non-blank message and a non-null click
                // callback.
                if (!message.isBlank()) {
                    val onIconClick = callbackA as Function0<*>?
                    if (onIconClick != null) {
                        // Its flags are paramFlags shifted down 18 bits, masked with 0xe, then
                        // OR-ed with 0x6000. For paramFlags 0x100000 this gives 4, so 0x6004.
                        z3_2.a(
                            onIconClick,
                            b3.p_2.a(
                                androidx.compose.foundation.layout.d_2.k(Modifier, 24.0f),
                                buttonRef,
                                ConstraintBlocks.endIcon
                            ),
                            false, null, IconContent.trailing, composer,
                            ((changedFlags shr 18) and 0xe) or 0x6000, 12
                        )
                    }
                }
                composer.endReplaceableGroup()
                return
            }
        }
    }
}
