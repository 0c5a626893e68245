/*
 * Supplies a scaffold body as a (PaddingValues, Composer, Int) lambda in one of two modes. Both
 * constructors fill the same ten untyped slots, so what each slot means depends on mode, and
 * render casts the slots back to match. Mode 0 picks a view from the PaymentSheetContent subtype.
 * On success it builds a column with a title, a content box, a divider and a bottom panel, using
 * explicit group and node calls that must open and close in matching order. Mode 1 passes the
 * sheet model, animation state, controller and callbacks to SheetLayouts.SheetLayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.lambdas3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import app.R
import app.actions.ActionLambda
import app.animation.AnimationState
import app.animation.VisibilityAnimations
import app.compose.lambdas.ComposableLambdas
import app.content.MainContentLambda
import app.control.ContentController
import errors.NetworkError
import app.flow.EmptyState
import app.flow.ErrorState
import app.flow.LoadingState
import app.flow.PaymentSheetContent
import app.flow.SuccessState
import app.layout.BoxLayout
import app.layout.ColumnModifiers
import app.layout.ColumnPolicies
import app.material.Dividers
import app.material.SheetContentLambda
import app.material.SheetLayouts
import app.material.SheetState
import app.material.ThemeColors
import app.nodes.NodeSteps
import app.resources.ResourceColors
import app.runtime.StateHolder
import app.sheet.SheetModel
import app.text.LocalizedText
import app.theme.AppTheme
import app.theme.Dimens
import app.titles.TitleLambda
import app.ui.compose.ComposeUtils
import app.ui.compose4.ErrorContent
import app.ui.ComposeScreens

/**
 * Content shown inside a scaffold: mode 0 renders the payment sheet states,
 * mode 1 wraps the screen content into a bottom sheet layout.
 */
class ContentLambda private constructor(
    private val mode: Int,
    private val subject: Any,
    private val firstAction: Function0<*>,
    private val firstValue: Any?,
    private val secondValue: Any?,
    private val thirdValue: Any?,
    private val fourthValue: Any?,
    private val firstFunction: Function1<Any?, Any?>,
    private val secondFunction: Function1<Any?, Any?>,
    private val secondAction: Function0<*>
) : (PaddingValues, Composer, Int) -> Unit {

    /**
     * Mode 0 slots: firstValue holds title, secondValue holds buttonText, thirdValue holds content
     * and fourthValue holds hint. firstFunction is isTitleHidden and secondFunction is
     * isContinueEnabled. Note that title and buttonText sit in a different order from the
     * parameters.
     */
    constructor(
        state: PaymentSheetContent,
        onRetry: Function0<*>,
        title: LocalizedText?,
        isTitleHidden: Function1<Any?, Any?>,
        content: Function3<Any?, Any?, Any?, Any?>,
        hint: String?,
        isContinueEnabled: Function1<Any?, Any?>,
        buttonText: LocalizedText?,
        onContinue: Function0<*>
    ) : this(0, state, onRetry, title, buttonText, content, hint, isTitleHidden, isContinueEnabled, onContinue)

    /**
     * Mode 1 slots: subject holds sheetState, firstValue holds model, secondValue holds
     * animationState, thirdValue holds controller and fourthValue holds stateHolder. The actions
     * and functions keep their own names.
     */
    constructor(
        sheetState: SheetState,
        model: SheetModel,
        animationState: AnimationState,
        firstAction: Function0<*>,
        controller: ContentController,
        firstFunction: Function1<Any?, Any?>,
        secondAction: Function0<*>,
        secondFunction: Function1<Any?, Any?>,
        stateHolder: StateHolder
    ) : this(1, sheetState, firstAction, model, animationState, controller, stateHolder, firstFunction, secondFunction, secondAction)

    fun render(padding: PaddingValues, composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // If the caller left the low padding bits clear, padding is compared with the
                // stored value and 4 (changed) or 2 (same) is added. For example, changed = 0 with
                // the same padding gives dirty = 2.
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                // Work is skipped only when dirty masked with 0x5b equals 18 and the composer
                // allows skipping. For example, changed = 16 with the same padding gives dirty =
                // 18, which skips, while dirty = 2 still renders.
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val state = subject as PaymentSheetContent
                // Composer.Empty marks a slot with nothing remembered yet, so the first
                // composition always builds the retry lambda.
                val empty = Composer.Empty
                val onRetry = firstAction
                // Each state branch opens a replaceable group with its own key, so a change of
                // state replaces the previous branch's slots instead of reusing them.
                if (state is ErrorState) {
                    composer.startReplaceableGroup(928796208)
                    // A NetworkError gets the network error view. Any other error falls through to
                    // the generic error view.
                    if (state.error is NetworkError) {
                        composer.startReplaceableGroup(928796276)
                        composer.startReplaceableGroup(928796333)
                        // The retry lambda is rebuilt only when onRetry is a different instance or
                        // nothing is stored yet. Otherwise the remembered one is reused, so
                        // StatusView keeps getting the same object across recompositions.
                        val retryChanged = composer.changedInstance(onRetry)
                        val remembered = composer.rememberedValue()
                        val retry = (if (retryChanged || remembered === empty) ActionLambda.createAndRemember(22, onRetry, composer) else remembered) as Function0<*>
                        composer.endReplaceableGroup()
                        ComposeUtils.StatusView(ErrorContent.networkError(retry), composer, 0)
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(928796371)
                        composer.startReplaceableGroup(928796428)
                        val retryChanged = composer.changedInstance(onRetry)
                        val remembered = composer.rememberedValue()
                        val retry = (if (retryChanged || remembered === empty) ActionLambda.createAndRemember(23, onRetry, composer) else remembered) as Function0<*>
                        composer.endReplaceableGroup()
                        ComposeUtils.StatusView(ErrorContent.genericError(retry), composer, 0)
                        composer.endReplaceableGroup()
                    }
                    composer.endReplaceableGroup()
                } else if (state is LoadingState) {
                    composer.startReplaceableGroup(928796519)
                    ComposeUtils.LoadingIndicator(true, composer, 6)
                    composer.endReplaceableGroup()
                } else if (state is EmptyState) {
                    composer.startReplaceableGroup(928796615)
                    composer.startReplaceableGroup(928796668)
                    val retryChanged = composer.changedInstance(onRetry)
                    val remembered = composer.rememberedValue()
                    val retry = (if (retryChanged || remembered === empty) ActionLambda.createAndRemember(24, onRetry, composer) else remembered) as Function0<*>
                    composer.endReplaceableGroup()
                    ComposeUtils.StatusView(ErrorContent.genericError(retry), composer, 0)
                    composer.endReplaceableGroup()
                } else if (state is SuccessState) {
                    composer.startReplaceableGroup(928796741)
                    val modifier: Modifier = Modifier
                    val backgroundColor = ThemeColors.current(composer).contentBackground()
                    val shape = RectangleShape
                    // The background comes before the padding, so the colour also fills the padded
                    // area around the column.
                    val columnModifier = modifier.background(backgroundColor, shape).padding(padding)
                    val title = firstValue as LocalizedText?
                    val content = thirdValue as Function3<Any?, Any?, Any?, Any?>
                    val hint = fourthValue as String?
                    val buttonText = secondValue as LocalizedText?
                    val onContinue = secondAction

                    // Outer column: optional title, content box, divider and bottom panel
                    composer.startReplaceableGroup(-483455358)
                    val arrangement = Arrangement.Top
                    val alignment = Alignment.Start
                    val columnPolicy = ColumnPolicies.columnPolicy(arrangement, alignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    val columnMaterializer = materializerOf(columnModifier)
                    // The applier check is done once here and reused for the box and panel nodes
                    // further down.
                    val hasApplier = composer.applier is Applier<*>
                    if (!hasApplier) {
                        ComposeUtils.invalidApplier()
                    }
                    composer.startReusableNode()
                    // During insertion a new layout node is created from the factory. On
                    // recomposition the existing node is reused instead.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    ComposeUtils.setNodeProperty(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    ComposeUtils.setNodeProperty(composer, columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs from it, which avoids a redundant node update.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        NodeSteps.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    NodeSteps.materialize(0, columnMaterializer, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
                    val columnScope = ColumnScopeInstance
                    composer.startReplaceableGroup(1626329299)
                    // The title is shown only when one is given. It is then animated in and out,
                    // and is visible while isTitleHidden returns false for the state. Its result
                    // is cast, so it must return a Boolean.
                    if (title != null) {
                        VisibilityAnimations.AnimatedVisibility(
                            columnScope,
                            !(firstFunction.invoke(state) as Boolean),
                            null,
                            null,
                            null,
                            null,
                            ComposableLambdas.create(composer, 1430530667, TitleLambda(1, title)),
                            composer,
                            1572870,
                            30
                        )
                    }
                    composer.endReplaceableGroup()

                    // Content box with the optional updating overlay
                    val boxModifier = ColumnModifiers.contentArea(modifier)
                    composer.startReplaceableGroup(733328855)
                    val boxPolicy = BoxLayout.boxPolicy(Alignment.TopStart, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterializer = materializerOf(boxModifier)
                    if (!hasApplier) {
                        ComposeUtils.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.setNodeProperty(composer, boxPolicy, setMeasurePolicy)
                    ComposeUtils.setNodeProperty(composer, boxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        NodeSteps.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    NodeSteps.materialize(0, boxMaterializer, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
                    // The caller's content receives the success state itself as its first
                    // argument.
                    content.invoke(state, composer, 0)
                    composer.startReplaceableGroup(1626329611)
                    // The overlay is emitted after the content inside a TopStart box, so it is
                    // drawn over the content for as long as the state is updating.
                    if (state.isUpdating) {
                        BoxLayout.Box(
                            d_2.c.background(ResourceColors.colorResource(R.color.overlayBackground, composer), shape)
                                .clickable(enabled = false, onClick = ClickLambdas.overlayClick),
                            composer,
                            0
                        )
                    }
                    NodeSteps.endNodeGroups(composer, false, false, true, false)
                    composer.endReplaceableGroup()

                    val dividerColor = AppTheme.colors(composer).dividerColor
                    // A divider separates the content box from the bottom panel.
                    Dividers.Divider(d_2.c(modifier, 1.0f), dividerColor, 0.0f, 0.0f, composer, 6, 12)

                    // Bottom panel with the hint and the continue button
                    val panelBackground = modifier.background(ThemeColors.current(composer).panelBackground(), shape)
                    val panelPadding = Dimens.panelPadding
                    // The panel uses the same padding on start, end and bottom, and a separate top
                    // padding.
                    val panelModifier = panelBackground.padding(
                        start = panelPadding,
                        top = Dimens.panelTopPadding,
                        end = panelPadding,
                        bottom = panelPadding
                    )
                    composer.startReplaceableGroup(-483455358)
                    val panelPolicy = ColumnPolicies.columnPolicy(arrangement, alignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val panelKeyHash = composer.compoundKeyHash
                    val panelLocals = composer.currentCompositionLocalMap
                    val panelMaterializer = materializerOf(panelModifier)
                    if (!hasApplier) {
                        ComposeUtils.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.setNodeProperty(composer, panelPolicy, setMeasurePolicy)
                    ComposeUtils.setNodeProperty(composer, panelLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != panelKeyHash) {
                        NodeSteps.updateKeyHash(panelKeyHash, composer, panelKeyHash, setKeyHash)
                    }
                    NodeSteps.materialize(0, panelMaterializer, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
                    composer.startReplaceableGroup(-962335786)
                    // The hint is optional. When present, it is tagged "continueHintView" and
                    // placed above the button with a bottom padding.
                    if (hint != null) {
                        ComposeScreens.HintText(
                            hint,
                            d_2.c(modifier, 1.0f).padding(bottom = Dimens.hintBottomPadding),
                            0L,
                            null,
                            0,
                            0,
                            0,
                            "continueHintView",
                            composer,
                            12582960,
                            124
                        )
                    }
                    composer.endReplaceableGroup()
                    // The button is disabled whenever the state is updating, and otherwise follows
                    // isContinueEnabled. For example, isUpdating = false with the function
                    // returning true gives enabled, while isUpdating = true gives disabled
                    // whatever the function returns.
                    val isEnabled = !state.isUpdating && (secondFunction.invoke(state) as Boolean)
                    val isUpdating = state.isUpdating
                    ComposeUtils.PrimaryButton(ButtonModel(buttonText, onContinue, isEnabled, isUpdating, null, 16), null, 0L, null, composer, 0, 14)
                    // The panel node is closed first and then the outer column node, which is the
                    // reverse of the order in which they were opened.
                    NodeSteps.endNodeGroups(composer, false, true, false, false)
                    NodeSteps.endNodeGroups(composer, false, true, false, false)
                    composer.endReplaceableGroup()
                } else {
                    // Any other PaymentSheetContent subtype gets an empty group and draws nothing.
                    composer.startReplaceableGroup(928799084)
                    composer.endReplaceableGroup()
                }
                return
            }

            else -> {
                // Uses the same padding-change and skip check as mode 0.
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val model = firstValue as SheetModel
                val sheetState = subject as SheetState
                // Both the sheet content and the main content are wrapped with fixed keys. The
                // scaffold padding is passed into MainContentLambda, so the main content can
                // respect it.
                SheetLayouts.SheetLayout(
                    ComposableLambdas.create(composer, -1563697113, SheetContentLambda(model, secondValue as AnimationState, sheetState, 4)),
                    null,
                    sheetState,
                    false,
                    null,
                    0.0f,
                    0L,
                    0L,
                    0L,
                    ComposableLambdas.create(
                        composer,
                        -788840992,
                        MainContentLambda(
                            model,
                            firstAction,
                            thirdValue as ContentController,
                            firstFunction,
                            secondAction,
                            secondFunction,
                            padding,
                            fourthValue as StateHolder
                        )
                    ),
                    composer,
                    805306886,
                    506
                )
                return
            }
        }
    }

    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        render(padding, composer, changed)
    }
}
