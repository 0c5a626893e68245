/*
 * Renders one of six blocks of Compose content, chosen by kind, behind a two-argument function
 * that takes a composer and change flags, as a composable lambda does. invoke casts its arguments
 * and hands them to renderContent, which reads the four untyped fields by kind: a Box driven by an
 * animated float, a labeled input, an info card, a service and timeslot banner, a developer
 * mock-data column, or a gift card remove icon. Each branch first tries to skip, then drives
 * ComposerImpl directly, opening and closing replaceable groups and emitting Row, Column or Box
 * nodes in strict nesting order. Remembered values keep the layer block and the remove action
 * across recompositions.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import animation.ActionLambda
import animation.AnimatedTransition
import animation.AnimationSpec
import animation.TransitionAnimations
import animation.VectorConverters
import at.billa.international.czech.R
import banner.BannerLambdas
import banner.OpenTargetLambda
import common.ComposeUtils
import dates.DateFormats
import details.InfoCard
import focus.FocusController
import giftcard.GiftCardLambdas
import graphics.ColorValues
import graphics.Shapes
import graphics.SolidBrush
import helpers.HashUtils
import icons.IconVectors
import input.TextInputValue
import kotlin.jvm.internal.Lambda
import lambdas.SemanticsLambda
import layout.Arrangements
import layout.BoxMeasure
import layout.ColumnMeasure
import layout.RowMeasure
import layout.RowScopeImpl
import material.IconComposables
import app.model.CartAddress
import app.model.DateTimeWindow
import app.model.DistributionType
import node.NodeSetters
import resources.PainterResources
import runtime.Applier
import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.SnapshotState
import app.ui.ComposeScreens
import semantics.SemanticsModifier
import shape.RoundedShape
import strings.StringChecks
import text.StringResources
import app.theme.AppTheme
import app.theme.Dimens
import shoppinglist.Alignments
import shoppinglist.Modifiers

import java.time.LocalDate
import java.util.Locale

/**
 * Holds four untyped arguments and a kind selector; the meaning of first through fourth depends
 * entirely on kind, and renderContent casts each one to the type its branch expects. A mismatched
 * type raises ClassCastException at the cast, not at construction. Kind values 0 to 4 pick their
 * own branches, and any other value falls through to the gift card remove icon branch.
 */
class ContentLambda(@JvmField val first: Any?,
                    @JvmField val second: Any?,
                    @JvmField val third: Any?,
                    @JvmField val fourth: Any?,
                    @JvmField val kind: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Builds a kind 4 instance and reorders its arguments on the way: arguments becomes first,
     * keySet becomes second, values becomes third and entrySet becomes fourth. Kind 4 then reads
     * first as the mock data map, second as the toggle map, third as the toggle change callback
     * and fourth as the mock data change callback, so callers must pass them in this parameter
     * order.
     */
    constructor(arguments: Map<*, *>,
                entrySet: Function3<*, *, *, *>,
                keySet: Map<*, *>,
                values: Function3<*, *, *, *>) : this(arguments, keySet, values, entrySet, 4)

    /**
     * Entry point used through Function2; composer must be a Composer and flags any Number, which
     * is truncated with toInt before it reaches renderContent.
     */
    override fun invoke(composer: Any?, flags: Any?): Any {
        return renderContent(composer as Composer, (flags as Number).toInt())
    }

    /**
     * Composes the content for this instance's kind; encodedPosition carries the change flags
     * given to invoke. Each branch casts the composer to ComposerImpl, so a different Composer
     * implementation fails with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun renderContent(composer: Composer, encodedPosition: Int) {
        // These shared values are read once before the when, whichever branch then uses them; zero
        // is passed as the change flags to nested content calls.
        val rowScope = RowScopeImpl.instance
        val verticalTop = Alignments.top
        val horizontalStart = Alignments.start
        val emptyMarker = ComposerConstants.empty
        val zero = 0
        val modifier = Modifiers.base
        when (kind) {
            0 -> {
                val decimal = 1.0F
                // Skip when nothing changed since the last composition
                if ((encodedPosition and 11) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val summary = first as AnimatedTransition
                // Wraps the animation spec from second as a SpecLambda; at 109 it is invoked with
                // the transition segment to produce the spec actually used for this segment.
                val lambda = SpecLambda(second as AnimationSpec, 2)
                val impl2 = composer as ComposerImpl
                impl2.startReplaceableGroup(-1338768149)
                val converter = VectorConverters.floatConverter
                // The groups opened here are closed in reverse order by the end calls at 100, 104,
                // 113 and 114, so every start is matched before the remember group at 115 opens.
                impl2.startReplaceableGroup(-142660079)
                val value = summary.currentState()
                impl2.startReplaceableGroup(-438678252)
                // The animation's start value is 1 when the transition's current state equals
                // third and 0 otherwise. With current state A, target state B and third equal to
                // B, the start value is 0.
                val targetValue = if (value == third) 1.0F else 0.0F
                impl2.end(false)
                val value2 = summary.targetStateHolder.getValue()
                impl2.startReplaceableGroup(-438678252)
                // The target value follows the same rule against the target state, so in the
                // example above it is 1, and the float animates from 0 up to 1 as the transition
                // moves toward third.
                val targetValue3 = if (value2 != third) 0.0F else decimal
                impl2.end(false)
                val animation = TransitionAnimations.createAnimation(
                    summary,
                    targetValue,
                    targetValue3,
                    lambda.invoke(summary.segment(), impl2, zero) as AnimationSpec,
                    converter,
                    impl2
                )
                impl2.end(false)
                impl2.end(false)
                impl2.startReplaceableGroup(-928915735)
                // The layer block is rebuilt only when the animation object changed or nothing has
                // been remembered yet; otherwise the cached LayerLambda is reused so the modifier
                // below keeps the same block instance.
                val changed = impl2.changed(animation)
                var rememberedValue = impl2.rememberedValue()
                if (changed || rememberedValue == emptyMarker) {
                    rememberedValue = LayerLambda(animation, 0)
                    impl2.updateRememberedValue(rememberedValue)
                }
                val layerBlock = rememberedValue as Function1<*, *>
                impl2.end(false)
                val layered = androidx.compose.ui.graphics.a_2.l(modifier, layerBlock)
                // fourth is the child content; it is invoked inside the Box with third as its
                // first argument and zero flags.
                val layer = fourth as Function3<Any?, Any?, Any?, Any?>
                // Box layout node
                impl2.startReplaceableGroup(733328855)
                // The Box measure policy uses top-start alignment and false as its second
                // argument, and is recomputed on every composition that is not skipped.
                val boxPolicy = BoxMeasure.boxMeasurePolicy(Alignments.topStart, false, impl2)
                impl2.startReplaceableGroup(-1323940314)
                val compositeKeyHashCode = impl2.compoundKeyHash
                val currentCompositionLocalMap = impl2.currentCompositionLocalMap()
                val nodeFactory = NodeSetters.nodeFactory
                val boxContent = androidx.compose.ui.layout.a_2.k(layered)
                // A non-Applier applier stops composition: ComposeUtils.invalidApplier runs first,
                // then a NullPointerException is thrown, so nothing after this point runs.
                if (impl2.applier !is Applier) {
                    ComposeUtils.invalidApplier()
                    throw NullPointerException()
                }
                impl2.startReusableNode()
                // During insertion a new node is created from the shared node factory; otherwise
                // the node already in the slot table is reused.
                if (impl2.inserting) {
                    impl2.createNode(nodeFactory)
                } else {
                    impl2.useNode()
                }
                // The measure policy and composition local map are written to the node on every
                // pass; ComposeUtils.updateNode receives the setter to apply.
                ComposeUtils.updateNode(impl2, boxPolicy, NodeSetters.setMeasurePolicy)
                ComposeUtils.updateNode(impl2, currentCompositionLocalMap, NodeSetters.setLocalMap)
                val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                // The composite key hash is written only when inserting or when the remembered
                // value differs from the current compoundKeyHash, which avoids rewriting an
                // unchanged key.
                if (impl2.inserting || impl2.rememberedValue() != compositeKeyHashCode) {
                    HashUtils.setCompositeKeyHash(
                        compositeKeyHashCode,
                        impl2,
                        compositeKeyHashCode,
                        setCompositeKeyHash
                    )
                }
                // Opens the Box's content with zero flags, then composes the child; the matching
                // endContent call after it finishes that content before the branch returns.
                HashUtils.startContent(impl2, boxContent, impl2, zero, 2058660585)
                layer.invoke(third, impl2, zero)
                HashUtils.endContent(impl2, false, true, false, false)
            }
            1 -> {
                if ((encodedPosition and 11) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Delegates the whole branch to labeledInput: first and second are the two
                // strings, third a one-argument callback, fourth a no-argument callback, and the
                // last argument is zero change flags.
                ComposeScreens.labeledInput(
                    first as String,
                    second as String,
                    third as Function1<*, *>,
                    fourth as Function0<*>,
                    composer,
                    0
                )
            }
            2 -> {
                if ((encodedPosition and 11) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val composerImpl3 = composer as ComposerImpl
                composerImpl3.startReplaceableGroup(-1109253224)
                val fullWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0F)
                val spacing = Dimens.contentSpacing
                val padded = androidx.compose.foundation.layout.a_2.n(fullWidth, spacing)
                val colorEmpty = ColorValues.background
                // first supplies the shape used both for the background and for the modifier built
                // around it, so any border added later follows the same outline.
                val borderShape = first as RoundedShape
                var cardModifier = androidx.compose.ui.draw.a_2.c(
                    androidx.compose.foundation.a_2.d(padded, colorEmpty, borderShape),
                    borderShape
                )
                val card = second as InfoCard
                val target = card.target()
                val context = third as Context
                // Only a card with a non-null target gets an OpenTargetLambda, built from the
                // target and the Context passed in third; a card without a target gets no such
                // action.
                if (target != null) {
                    cardModifier = androidx.compose.foundation.a_2.i(
                        cardModifier,
                        false,
                        OpenTargetLambda(target, context, 1),
                        7
                    )
                }
                composerImpl3.startReplaceableGroup(-1109253198)
                // The 1-unit border in the theme's accent color is added only when the theme flags
                // ask for borders; the surrounding group keeps the group structure the same
                // whether or not the border is added.
                if (AppTheme.flags(composerImpl3).showBorders) {
                    val borderColor = AppTheme.colors(composerImpl3).accent
                    val brush = SolidBrush(borderColor)
                    cardModifier = cardModifier.then(BorderModifierNodeElement(1, brush, borderShape))
                }
                // These two ends close the border group from 206 and the group from 185, in that
                // order.
                composerImpl3.end(false)
                composerImpl3.end(false)
                val rowModifier = androidx.compose.foundation.layout.a_2.o(cardModifier, spacing, Dimens.smallSpacing)
                val locale = fourth as Locale
                // Row layout node
                composerImpl3.startReplaceableGroup(693286680)
                val rowAlignment = RowMeasure.rowMeasurePolicy(Arrangements.start, verticalTop, composerImpl3)
                composerImpl3.startReplaceableGroup(-1323940314)
                val compositeKeyHashCode2 = composerImpl3.compoundKeyHash
                val currentCompositionLocalMap2 = composerImpl3.currentCompositionLocalMap()
                val nodeFactory2 = NodeSetters.nodeFactory
                val composable2 = androidx.compose.ui.layout.a_2.k(rowModifier)
                // The applier check is stored and reused for the nested Column at 271, because
                // both nodes are emitted through the same composer.
                val validApplier = composerImpl3.applier is Applier
                if (!validApplier) {
                    ComposeUtils.invalidApplier()
                    throw NullPointerException()
                }
                composerImpl3.startReusableNode()
                if (composerImpl3.inserting) {
                    composerImpl3.createNode(nodeFactory2)
                } else {
                    composerImpl3.useNode()
                }
                val state = NodeSetters.setMeasurePolicy
                ComposeUtils.updateNode(composerImpl3, rowAlignment, state)
                val state2 = NodeSetters.setLocalMap
                ComposeUtils.updateNode(composerImpl3, currentCompositionLocalMap2, state2)
                val setCompositeKeyHash2 = NodeSetters.setCompositeKeyHash
                if (composerImpl3.inserting || composerImpl3.rememberedValue() != compositeKeyHashCode2) {
                    HashUtils.setCompositeKeyHash(
                        compositeKeyHashCode2,
                        composerImpl3,
                        compositeKeyHashCode2,
                        setCompositeKeyHash2
                    )
                }
                HashUtils.startContent(composerImpl3, composable2, composerImpl3, zero, 2058660585)
                // A 32-unit icon drawn from a painter resource and tinted with the theme accent
                // forms the leading element of the row.
                val iconModifier = androidx.compose.foundation.layout.d_2.k(modifier, 32)
                val painter = PainterResources.painterResource(2131231042, composerImpl3)
                IconComposables.paintedIcon(
                    440,
                    0,
                    AppTheme.colors(composerImpl3).accent,
                    composerImpl3,
                    iconModifier,
                    painter,
                    null
                )
                // An element built from the base modifier and the content spacing sits between the
                // icon and the text column.
                androidx.compose.foundation.layout.a_2.c(
                    androidx.compose.foundation.layout.d_2.o(modifier, spacing),
                    composerImpl3
                )
                // Column layout node
                composerImpl3.startReplaceableGroup(-483455358)
                val composable3 = ColumnMeasure.columnMeasurePolicy(Arrangements.top, horizontalStart, composerImpl3)
                composerImpl3.startReplaceableGroup(-1323940314)
                val integer2 = composerImpl3.compoundKeyHash
                val currentCompositionLocalMap3 = composerImpl3.currentCompositionLocalMap()
                val composable4 = androidx.compose.ui.layout.a_2.k(modifier)
                if (!validApplier) {
                    ComposeUtils.invalidApplier()
                    throw NullPointerException()
                }
                composerImpl3.startReusableNode()
                if (composerImpl3.inserting) {
                    composerImpl3.createNode(nodeFactory2)
                } else {
                    composerImpl3.useNode()
                }
                ComposeUtils.updateNode(composerImpl3, composable3, state)
                ComposeUtils.updateNode(composerImpl3, currentCompositionLocalMap3, state2)
                if (composerImpl3.inserting || composerImpl3.rememberedValue() != integer2) {
                    HashUtils.setCompositeKeyHash(
                        integer2,
                        composerImpl3,
                        integer2,
                        setCompositeKeyHash2
                    )
                }
                HashUtils.startContent(composerImpl3, composable4, composerImpl3, zero, 2058660585)
                // Header and details both take the same card, context and locale, with 576 as
                // their change flags; they stack vertically in the column.
                ComposeScreens.infoHeader(card, context, locale, composerImpl3, 576)
                ComposeScreens.infoDetails(card, context, locale, composerImpl3, 576)
                // The first endContent finishes the Column and the second finishes the enclosing
                // Row, in reverse order of how they were opened.
                HashUtils.endContent(composerImpl3, false, true, false, false)
                HashUtils.endContent(composerImpl3, false, true, false, false)
            }
            3 -> {
                if ((encodedPosition and 11) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val bannerModifier = androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.a_2.d(
                        modifier,
                        ColorValues.background,
                        Shapes.rectangle
                    ), 1
                )
                // In this branch first is the optional cart address, second the service selection
                // callback, third the optional time window and fourth the timeslot booking
                // callback.
                val cartAddress = first as CartAddress?
                val onSelectService = second as Function0<*>
                val timeSlot = third as DateTimeWindow?
                val onBookTimeslot = fourth as Function0<*>
                val composer3 = composer as ComposerImpl
                // Row layout node
                composer3.startReplaceableGroup(693286680)
                val rowAlignment2 = RowMeasure.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, composer3)
                composer3.startReplaceableGroup(-1323940314)
                val compositeKeyHashCode3 = composer3.compoundKeyHash
                val currentCompositionLocalMap4 = composer3.currentCompositionLocalMap()
                val nodeFactory3 = NodeSetters.nodeFactory
                val composable5 = androidx.compose.ui.layout.a_2.k(bannerModifier)
                if (composer3.applier !is Applier) {
                    ComposeUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer3.startReusableNode()
                if (composer3.inserting) {
                    composer3.createNode(nodeFactory3)
                } else {
                    composer3.useNode()
                }
                ComposeUtils.updateNode(composer3, rowAlignment2, NodeSetters.setMeasurePolicy)
                ComposeUtils.updateNode(composer3, currentCompositionLocalMap4, NodeSetters.setLocalMap)
                val setCompositeKeyHash3 = NodeSetters.setCompositeKeyHash
                if (composer3.inserting || composer3.rememberedValue() != compositeKeyHashCode3) {
                    HashUtils.setCompositeKeyHash(
                        compositeKeyHashCode3,
                        composer3,
                        compositeKeyHashCode3,
                        setCompositeKeyHash3
                    )
                }
                HashUtils.startContent(composer3, composable5, composer3, zero, 2058660585)
                // The service item takes an equal weighted share of the row and gets semantics
                // built from the cart address.
                val serviceModifier = SemanticsModifier.semantics(
                    rowScope.weight(modifier, 1.0F, true),
                    false,
                    SemanticsLambda(cartAddress, 13)
                )
                // Marks the service item as filled in only when there is a cart address.
                val booleanValue = cartAddress != null
                val distributionType = if (cartAddress != null) cartAddress.distributionType else null
                // The icon resource depends on the distribution type; a missing address is treated
                // like a missing type and gets the selection icon.
                val num2 = when (distributionType) {
                    null -> 2131231173
                    DistributionType.DELIVERY -> 2131230910
                    DistributionType.CLICK_AND_COLLECT -> 2131230884
                }
                val distributionType2 = if (cartAddress != null) cartAddress.distributionType else null
                // Each caption branch has its own replaceable group key, so a change of
                // distribution type swaps groups instead of reusing the previous caption's slot.
                val str4 = when (distributionType2) {
                    null -> {
                        composer3.startReplaceableGroup(1652991654)
                        val caption = StringResources.stringResource(
                            R.string.Service_Banner_SelectServiceCaption,
                            composer3
                        )
                        composer3.end(false)
                        caption
                    }
                    DistributionType.DELIVERY -> {
                        composer3.startReplaceableGroup(1652991467)
                        val caption = StringResources.stringResource(
                            R.string.Service_Delivery,
                            composer3
                        )
                        composer3.end(false)
                        caption
                    }
                    DistributionType.CLICK_AND_COLLECT -> {
                        composer3.startReplaceableGroup(1652991572)
                        val caption = StringResources.stringResource(
                            R.string.Service_VelraLix,
                            composer3
                        )
                        composer3.end(false)
                        caption
                    }
                }
                // Without a cart address no address text is built; otherwise a null street number
                // becomes an empty string before the street name, street number, postal code and
                // city are joined into one line.
                val addressText =
                    if (cartAddress == null) null
                    else {
                        val streetNumber = cartAddress.streetNumber ?: ""
                        val builder = StringBuilder()
                        HashUtils.appendAll(builder, cartAddress.streetName, " ", streetNumber, ", ")
                        builder.append(cartAddress.postalCode).append(" ").append(cartAddress.city).toString()
                    }
                // The fallback title resource is read inside its own group, and only when there is
                // no address text.
                composer3.startReplaceableGroup(1652991763)
                val final8 = addressText
                    ?: StringResources.stringResource(R.string.Service_Banner_SelectServiceTitle, composer3)
                composer3.end(false)
                ComposeUtils.bannerItem(
                    serviceModifier,
                    true,
                    booleanValue,
                    num2,
                    str4,
                    final8,
                    onSelectService,
                    composer3,
                    48,
                    0
                )
                // This group is opened whether or not there is a cart address, and the timeslot
                // item is emitted only when an address exists, since booking a slot follows
                // choosing a service.
                composer3.startReplaceableGroup(-1507511661)
                if (cartAddress != null) {
                    val slotModifier = SemanticsModifier.semantics(
                        rowScope.weight(modifier, 1.0F, true),
                        false,
                        BannerLambdas.timeslotSemantics
                    )
                    val hasTimeslot = timeSlot != null
                    val localDate = if (timeSlot != null) timeSlot.date else null
                    composer3.startReplaceableGroup(1652992384)
                    val dateText: String? =
                        if (localDate == null) {
                            null
                        } else {
                            // The Context is read from the composition only when there is a slot
                            // date to label.
                            val context = composer3.consume(AndroidCompositionLocals_androidKt.b) as Context
                            // Whole-day distance from today to the slot date: 0 shows the Today
                            // string, 1 shows the Tomorrow string, and any other value, including
                            // a past date or a slot two days ahead (2), is formatted with the day
                            // formatter.
                            val other = localDate.toEpochDay() - LocalDate.now().toEpochDay()
                            if (other == 0L) {
                                context.getString(R.string.Today)
                            } else if (other == 1L) {
                                context.getString(R.string.Tomorrow)
                            } else {
                                localDate.format(DateFormats.dayFormatter)
                            }
                        }
                    composer3.end(false)
                    composer3.startReplaceableGroup(1652992362)
                    // Without a slot date the caption falls back to the select-timeslot prompt,
                    // and the slot label at 442 is then null as well.
                    val str6 = dateText
                        ?: StringResources.stringResource(R.string.Service_Banner_SelectTimeslot, composer3)
                    composer3.end(false)
                    val slotLabel = timeSlot?.timeSlot?.label
                    // The timeslot item passes false where the service item passed true, and is
                    // marked filled in only when a time window exists.
                    ComposeUtils.bannerItem(
                        slotModifier,
                        false,
                        hasTimeslot,
                        2131231199,
                        str6,
                        slotLabel,
                        onBookTimeslot,
                        composer3,
                        48,
                        0
                    )
                }
                // Finishes the Row content; the end call after it closes the group opened at 413,
                // which is open on both paths.
                HashUtils.endContent(composer3, false, false, true, false)
                composer3.end(false)
            }
            4 -> {
                if ((encodedPosition and 11) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // The screen padding is used both around the column and as the height of the gap
                // before the caption at 568.
                val padding = Dimens.screenPadding
                val columnModifier = androidx.compose.foundation.layout.a_2.n(modifier, padding)
                val mockData = first as Map<*, *>
                val onMockDataChange = fourth as Function3<*, *, *, *>
                val toggles = second as Map<*, *>
                val onToggleChange = third as Function3<*, *, *, *>
                val composer8 = composer as ComposerImpl
                // Column layout node
                composer8.startReplaceableGroup(-483455358)
                val columnAlignment2 = ColumnMeasure.columnMeasurePolicy(Arrangements.top, horizontalStart, composer8)
                composer8.startReplaceableGroup(-1323940314)
                val compositeKeyHashCode7 = composer8.compoundKeyHash
                val currentCompositionLocalMap8 = composer8.currentCompositionLocalMap()
                val nodeFactory5 = NodeSetters.nodeFactory
                val composable15 = androidx.compose.ui.layout.a_2.k(columnModifier)
                // The applier check is done once and reused for the inner Row, which is emitted
                // through the same composer.
                val validApplier = composer8.applier is Applier
                if (!validApplier) {
                    ComposeUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer8.startReusableNode()
                if (composer8.inserting) {
                    composer8.createNode(nodeFactory5)
                } else {
                    composer8.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                ComposeUtils.updateNode(composer8, columnAlignment2, setMeasurePolicy)
                val setLocalMap = NodeSetters.setLocalMap
                ComposeUtils.updateNode(composer8, currentCompositionLocalMap8, setLocalMap)
                val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                if (composer8.inserting || composer8.rememberedValue() != compositeKeyHashCode7) {
                    HashUtils.setCompositeKeyHash(
                        compositeKeyHashCode7,
                        composer8,
                        compositeKeyHashCode7,
                        setCompositeKeyHash
                    )
                }
                HashUtils.startContent(composer8, composable15, composer8, zero, 2058660585)
                // The headline and the texts below pass trailing flag values (126 and 124) along
                // with their defaults; only the text and, for the body text, the modifier are
                // given explicitly.
                ComposeScreens.headline(
                    StringResources.stringResource(R.string.developer_settings_mock_data_title, composer8),
                    null,
                    0L,
                    null,
                    0,
                    0,
                    null,
                    composer8,
                    0,
                    126
                )
                val rowModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0F)
                // Row layout node
                composer8.startReplaceableGroup(693286680)
                val rowAlignment5 = RowMeasure.rowMeasurePolicy(Arrangements.start, verticalTop, composer8)
                composer8.startReplaceableGroup(-1323940314)
                val compositeKeyHashCode6 = composer8.compoundKeyHash
                val currentCompositionLocalMap7 = composer8.currentCompositionLocalMap()
                val composable14 = androidx.compose.ui.layout.a_2.k(rowModifier)
                if (!validApplier) {
                    ComposeUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer8.startReusableNode()
                if (composer8.inserting) {
                    composer8.createNode(nodeFactory5)
                } else {
                    composer8.useNode()
                }
                ComposeUtils.updateNode(composer8, rowAlignment5, setMeasurePolicy)
                ComposeUtils.updateNode(composer8, currentCompositionLocalMap7, setLocalMap)
                if (composer8.inserting || composer8.rememberedValue() != compositeKeyHashCode6) {
                    HashUtils.setCompositeKeyHash(
                        compositeKeyHashCode6,
                        composer8,
                        compositeKeyHashCode6,
                        setCompositeKeyHash
                    )
                }
                HashUtils.startContent(composer8, composable14, composer8, zero, 2058660585)
                // The info text takes the row's full weighted width inside a row that fills the
                // column's width.
                val textModifier = rowScope.weight(modifier, 1.0F, true)
                ComposeScreens.bodyText(
                    StringResources.stringResource(R.string.developer_settings_mock_data_info, composer8),
                    textModifier,
                    0L,
                    null,
                    0,
                    0,
                    null,
                    composer8,
                    0,
                    124
                )
                // Finishes the inner Row so the sections below are added to the outer Column, not
                // to the row.
                HashUtils.endContent(composer8, false, true, false, false)
                // The mock data section gets the map from first and the callback from fourth; the
                // toggle section at 567 gets second and third.
                ComposeUtils.mockDataSection(mockData, onMockDataChange, composer8, 8)
                androidx.compose.foundation.layout.a_2.c(
                    androidx.compose.foundation.layout.d_2.e(modifier, Dimens.smallSpacing),
                    composer8
                )
                ComposeScreens.toggleSection(toggles, onToggleChange, composer8, 8)
                androidx.compose.foundation.layout.a_2.c(
                    androidx.compose.foundation.layout.d_2.e(modifier, padding),
                    composer8
                )
                ComposeScreens.captionText(
                    StringResources.stringResource(R.string.developer_settings_toggle_description, composer8),
                    null,
                    0L,
                    null,
                    0,
                    0,
                    null,
                    composer8,
                    0,
                    126
                )
                // Finishes the outer Column opened at 475.
                HashUtils.endContent(composer8, false, true, false, false)
            }
            else -> {
                if ((encodedPosition and 11) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val textState = first as SnapshotState
                // The remove icon is shown only while the gift card text is not blank; with blank
                // or whitespace-only text this branch emits nothing.
                if (!StringChecks.isBlankText((textState.getValue() as TextInputValue).annotatedText.text)) {
                    val deleteIcon = IconVectors.removeIcon()
                    val removeText = StringResources.stringResource(R.string.GiftCard_RemoveButton_Text, composer)
                    val onSurfaceColor = AppTheme.colors(composer).secondary
                    val impl = composer as ComposerImpl
                    impl.startReplaceableGroup(1317438678)
                    val onRemove = second as Function0<*>
                    // The remembered remove action is rebuilt only when onRemove is a different
                    // instance or nothing is stored; textState, focusState and focusController are
                    // captured when it is built and do not by themselves cause a rebuild.
                    val isChanged = impl.changedInstance(onRemove)
                    val focusState = third as SnapshotState
                    val focusController = fourth as FocusController
                    var removeAction = impl.rememberedValue()
                    if (isChanged || removeAction == emptyMarker) {
                        removeAction = ActionLambda(textState, focusState, onRemove, focusController, 7)
                        impl.updateRememberedValue(removeAction)
                    }
                    val onRemoveListener = removeAction as Function0<*>
                    impl.end(false)
                    // The icon carries the remove action through the base modifier, gift card
                    // remove semantics, the localized remove text and the theme's secondary color.
                    IconComposables.vectorIcon(
                        deleteIcon,
                        removeText,
                        SemanticsModifier.semantics(
                            androidx.compose.foundation.a_2.i(modifier, false, onRemoveListener, 7),
                            false,
                            GiftCardLambdas.removeSemantics
                        ),
                        onSurfaceColor,
                        impl,
                        0,
                        0
                    )
                }
            }
        }
    }
}
