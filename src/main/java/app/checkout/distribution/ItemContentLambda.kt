/*
 * Supplies the per-item content for lazy lists and a grid: invoke receives an item scope, an
 * index, the composer and changed bits, and variant picks one of four layouts built from the
 * captured source, context and handler. Variant 2 draws a voucher card inline, while every other
 * value goes to itemContent, which draws an option row for 0, a measured box around a
 * caller-supplied body for 1, and a divider plus record entry row for anything else. Each layout
 * first merges scope and index change bits into a dirty value and returns early when the composer
 * can skip. Otherwise it opens and closes composer groups and nodes in a fixed start/end order
 * that has to stay balanced.
 */
package app.checkout.distribution

import at.billa.international.czech.R
import callbacks.BoundCallback
import clicks.ClickLambda
import commonui.CommonUi
import composable.ComposableLambda
import composeglue.GroupHelpers
import composeutils.ComposeHelpers
import app.theme.Dimens
import discounts.Option
import discounts.Voucher
import entries.EntryRows
import graphics.Colors
import grid.GridItemScope
import itemlist.ItemHost
import itemlist.PlacementCallback
import java.time.LocalDateTime
import kotlin.jvm.internal.Lambda
import layoutpolicy.Arrangements
import layoutpolicy.BoxPolicies
import layoutpolicy.ColumnPolicies
import layoutpolicy.VerticalArrangement
import markers.EmptyMarker
import material.ColorScheme
import material.ColorSchemes
import material.Dividers
import measure.LayoutLambda
import node.NodeFactory
import node.NodeSetter
import node.NodeSetters
import painting.Painters
import records.RecordEntry
import res.StringResources
import rows.OptionRows
import runtime.Applier
import runtime.Composer
import runtime.ComposerImpl
import runtime.Composers
import runtime.LocalMap
import runtime.MutableState
import runtime.UpdaterScope
import shape.Shape
import spacing.Spacing
import text.TextAlignment
import shoppinglist.Alignments
import shoppinglist.HorizontalAlignment
import shoppinglist.Modifier
import app.ui.modifier.ModifierCompanion
import uilayout.MeasurePolicy

/**
 * Item content for lazy lists and grids; [variant] picks which item layout is drawn
 * from the captured [source], [context] and [handler].
 */
class ItemContentLambda(
    @JvmField val source: Any?,
    @JvmField val context: Any?,
    @JvmField val handler: Any?,
    @JvmField val variant: Int
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * p2 and p4 must be Numbers and p3 a Composer, or the casts throw. Variants 0, 1 and any value
     * other than 2 pass the same four arguments to itemContent, which switches on variant a second
     * time to choose its branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (variant) {
            0 -> {
                itemContent(p1 as androidx.compose.foundation.lazy.a_2, (p2 as Number).toInt(), p3 as Composer,
                        (p4 as Number).toInt())
                return
            }
            1 -> {
                itemContent(p1 as androidx.compose.foundation.lazy.a_2, (p2 as Number).toInt(), p3 as Composer,
                        (p4 as Number).toInt())
                return
            }
            2 -> {
                val scope = p1 as GridItemScope?
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // When the caller left the scope bits (0xe) empty, the composer is asked whether
                // the scope changed: 4 if it did, 2 if not. For example, changed = 0 and an
                // unchanged scope give dirty = 2.
                val dirty = if ((changed and 0xe) == 0) {
                    (if ((composer as ComposerImpl).changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                // The index bits (0x70) are filled the same way with 32 or 16. Skipping needs
                // dirty & 0x2db to equal 146, which is 128 + 16 + 2. This code never sets the 128
                // bit, so it must arrive in changed. An unchanged scope and index alone give 18
                // and still recompose.
                if (((if ((changed and 0x70) == 0) dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16) else dirty)
                                and 0x2db) == 146 && (composer as ComposerImpl).canSkip()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // source must be a List whose element at index is a non-null Voucher; a null
                    // element or an index out of range throws.
                    val voucher = (source as List<*>)[index] as Voucher
                    val modifierCompanion = ModifierCompanion.instance
                    val boxModifier: Modifier = androidx.compose.foundation.layout.d_2.e(modifierCompanion, Dimens.voucherBoxHeight)
                    val composerImpl = composer as ComposerImpl
                    // Outer box: a group, its box measure policy, then a second group around node
                    // creation. Both are closed later in this branch by endGroups and the final
                    // endGroup.
                    composerImpl.startGroup(733328855)
                    val boxPolicy: MeasurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.boxContentAlignment, false, composerImpl)
                    composerImpl.startGroup(-1323940314)
                    // The compound key hash and local map are read before startNode, so they
                    // describe this position and can be written onto the node below.
                    val boxKeyHash = composerImpl.compoundKeyHash
                    val boxLocals: LocalMap = composerImpl.currentLocalMap()
                    val factory: NodeFactory = NodeSetters.create
                    val boxContent: ComposableLambda = androidx.compose.ui.layout.a_2.k(boxModifier)
                    // The applier check is computed once here and reused for the inner column
                    // node.
                    val validApplier = composerImpl.applier is Applier
                    if (!validApplier) {
                        ComposeHelpers.invalidApplier()
                        // If invalidApplier returns normally, this throw still stops composition
                        // before startNode runs.
                        throw NullPointerException()
                    }
                    composerImpl.startNode()
                    // On first composition a new node is created from the factory. On
                    // recomposition the existing node is reused, and the setters below update it
                    // in place.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy: NodeSetter = NodeSetters.setMeasurePolicy
                    ComposeHelpers.setNodeValue(composerImpl, boxPolicy, setMeasurePolicy)
                    val setLocalMap: NodeSetter = NodeSetters.setLocalMap
                    ComposeHelpers.setNodeValue(composerImpl, boxLocals, setLocalMap)
                    val setKeyHash: NodeSetter = NodeSetters.setKeyHash
                    // The key hash is written only while inserting or when the remembered value
                    // differs from the current hash, so an unchanged node is not rewritten each
                    // pass.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                        GroupHelpers.applyKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    GroupHelpers.materializeContent(0, boxContent, UpdaterScope(composerImpl), composerImpl, 2058660585)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val cardModifier: Modifier = androidx.compose.foundation.layout.a_2.r(
                            androidx.compose.foundation.layout.d_2.e(modifierCompanion, Dimens.voucherCardHeight),
                            0.0f, 0.0f, Spacing.endPadding, 0.0f, 11)
                    val voucherId = voucher.voucherId
                    val collected = voucher.collected
                    val background: Long
                    // A voucher with an id is tinted with the highlight color, at alpha 1.0 when
                    // collected and 0.5 otherwise; one without an id uses the base color. Each
                    // branch has its own group key, so the slot table keeps the two paths apart
                    // when voucherId flips between null and non-null.
                    if (voucherId != null) {
                        composerImpl.startGroup(-345910853)
                        background = Colors.withAlpha((composerImpl.consume(ColorSchemes.local) as ColorScheme).highlightColor(),
                                if (collected) 1.0f else 0.5f)
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startGroup(-345910635)
                        background = (composerImpl.consume(ColorSchemes.local) as ColorScheme).baseColor()
                        composerImpl.endGroup(false)
                    }
                    // context is cast to a nullable Shape and passed with the background color;
                    // any other type throws ClassCastException.
                    val filledModifier: Modifier = androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.a_2.d(cardModifier, background, context as Shape?), 1.0f)
                    val clickId = voucher.voucherId
                    // Only vouchers with an id react to clicks.
                    val columnModifier: Modifier = boxScope.a(if (clickId != null)
                        androidx.compose.foundation.a_2.i(filledModifier, false,
                                ClickLambda(clickId, handler as Function2<*, *, *>?, voucher, 24), 7)
                    else filledModifier, Alignments.cardAlignment)
                    val verticalArrangement: VerticalArrangement = Arrangements.top
                    val horizontalAlignment: HorizontalAlignment = Alignments.columnAlignment
                    // The inner column holding the two texts repeats the box's node setup with a
                    // column policy built from top arrangement and the column alignment.
                    composerImpl.startGroup(-483455358)
                    val columnPolicy: MeasurePolicy = ColumnPolicies.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composerImpl)
                    composerImpl.startGroup(-1323940314)
                    val columnKeyHash = composerImpl.compoundKeyHash
                    val columnLocals: LocalMap = composerImpl.currentLocalMap()
                    val columnContent: ComposableLambda = androidx.compose.ui.layout.a_2.k(columnModifier)
                    if (!validApplier) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeHelpers.setNodeValue(composerImpl, columnPolicy, setMeasurePolicy)
                    ComposeHelpers.setNodeValue(composerImpl, columnLocals, setLocalMap)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                        GroupHelpers.applyKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    GroupHelpers.materializeContent(0, columnContent, UpdaterScope(composerImpl), composerImpl, 2058660585)
                    // The title is the discount-percent string formatted with
                    // voucher.discountPercent, and the body below it is formatted with
                    // voucher.redemptionValue, both with the same alignment and flag arguments.
                    CommonUi.titleText(StringResources.format(R.string.DiscountCollector_Voucher_DiscountPercent,
                            arrayOf<Any?>(voucher.discountPercent), composerImpl), null, 0L, TextAlignment(3), 0, 0, null,
                            composerImpl, 0, 118)
                    androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.e(modifierCompanion, 2.0f),
                            composerImpl)
                    CommonUi.bodyText(StringResources.format(R.string.DiscountCollector_Voucher_RedemptionValue,
                            arrayOf<Any?>(voucher.redemptionValue), composerImpl), null, 0L, TextAlignment(3), 0, 0, null,
                            composerImpl, 0, 118)
                    // The column's content ends here. The checkmark that follows gets its modifier
                    // from boxScope with iconAlignment, so it is positioned in the outer box
                    // rather than the column.
                    GroupHelpers.endGroups(composerImpl, false, true, false, false)
                    // The checkmark sits inside its own group, so toggling collected adds or
                    // removes only this group's contents while the slots around it stay in place.
                    composerImpl.startGroup(-32132371)
                    if (collected) {
                        androidx.compose.foundation.a_2.b(Painters.painter(R.drawable.discount_checkmark_icon, composerImpl),
                                null, boxScope.a(androidx.compose.foundation.layout.d_2.k(modifierCompanion, Dimens.checkmarkSize),
                                Alignments.iconAlignment), null, null, 0.0f, null, composerImpl, 56, 120)
                    }
                    GroupHelpers.endGroups(composerImpl, false, false, true, false)
                    composerImpl.endGroup(false)
                }
                return
            }
            else -> {
                itemContent(p1 as androidx.compose.foundation.lazy.a_2, (p2 as Number).toInt(), p3 as Composer,
                        (p4 as Number).toInt())
                return
            }
        }
    }

    /**
     * Reached from invoke for variants 0 and 1 and for any value other than 2. scope is only used
     * for change detection and, in variant 1, for the modifier; changed carries the caller's bits
     * that start dirty.
     */
    fun itemContent(scope: androidx.compose.foundation.lazy.a_2, index: Int, composer: Composer, changed: Int) {
        val changedDefault = 0
        val empty: EmptyMarker = Composers.EMPTY
        val variant = this.variant
        val context = this.context
        val handler = this.handler
        val source = this.source
        // 16 and 2 are the unchanged answers for the index and scope bits; 32 and 4 are used when
        // they changed.
        val unchangedFlag = 16
        val uncertainFlag = 2
        when (variant) {
            0 -> {
                var dirty: Int
                if ((changed and 0xe) == 0) {
                    dirty = changed or (if ((composer as ComposerImpl).changed(scope)) 4 else uncertainFlag)
                } else {
                    dirty = changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else unchangedFlag)
                }
                // Both conditions are required: the 146 pattern described above and canSkip.
                // Failing either redraws the row.
                if ((dirty and 0x2db) == 146) {
                    val skipping = composer as ComposerImpl
                    if (skipping.canSkip()) {
                        skipping.skipToGroupEnd()
                        return
                    }
                }
                // source must be a List; the element may be null, since it is cast to Option?.
                val item = (source as List<*>)[index]
                val scopeFlags = dirty and 0xe
                // context holds the selected Option, and selection compares by identity. An equal
                // but distinct instance is not selected, and a null option matches a null context.
                val option = item as Option?
                val selected = (context as Option?) === option
                val composerImpl = composer as ComposerImpl
                composerImpl.startGroup(1024764848)
                val onSelect = handler as Function1<*, *>?
                val invalid = composerImpl.changedInstance(onSelect) or composerImpl.changed(option)
                // The click callback is remembered. It is rebuilt on first composition (slot holds
                // EMPTY) or when the handler instance or the option changes; otherwise the same
                // BoundCallback object is handed to optionRow.
                var onClick = composerImpl.rememberedValue()
                if (invalid || onClick === empty) {
                    onClick = BoundCallback(6, onSelect, option)
                    composerImpl.updateRememberedValue(onClick)
                }
                val onClickAction = onClick as Function0<*>?
                composerImpl.endGroup(false)
                OptionRows.optionRow(option, selected, onClickAction, composerImpl, (scopeFlags shr 3) and 0xe)
                // Every option row is followed by a separator, the last one included.
                ComposeHelpers.itemSeparator(0.0f, composerImpl, 0, 1)
                return
            }
            1 -> {
                val dirty: Int
                if ((changed and 0xe) == 0) {
                    dirty = changed or (if ((composer as ComposerImpl).changed(scope)) 4 else uncertainFlag)
                } else {
                    dirty = changed
                }
                if (((if ((changed and 0x70) == 0) dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else unchangedFlag) else dirty)
                                and 0x2db) == 146) {
                    val skipping = composer as ComposerImpl
                    if (skipping.canSkip()) {
                        skipping.skipToGroupEnd()
                        return
                    }
                }
                // Variant 1 wraps a caller-supplied body in a box whose measure and placement
                // callbacks use both this item's height state and the MutableState in source. All
                // three remembered objects below are created only while their slot is EMPTY and
                // are never rebuilt afterwards.
                val composerImpl = composer as ComposerImpl
                composerImpl.startGroup(2121666374)
                var remembered = composerImpl.rememberedValue()
                if (remembered === empty) {
                    // Per-item state starting at 0 that survives recomposition of this item.
                    remembered = CommonUi.stateOf(0)
                    composerImpl.updateRememberedValue(remembered)
                }
                val itemHeight = remembered as MutableState?
                composerImpl.endGroup(false)
                val wrappedModifier: Modifier = androidx.compose.foundation.layout.d_2.r(
                        androidx.compose.foundation.lazy.a_2.b(scope), null, 3)
                composerImpl.startGroup(2121666561)
                // source is one MutableState for every item this lambda instance draws, so all
                // items' measure and placement callbacks read and write the same value next to
                // their own itemHeight.
                val sharedHeight = source as MutableState?
                var measure = composerImpl.rememberedValue()
                if (measure === empty) {
                    // LayoutLambda is tagged 8 and bound to the item's height and the shared
                    // height. Because it has no remember keys, later recompositions keep this
                    // first instance.
                    measure = LayoutLambda(8, itemHeight, sharedHeight)
                    composerImpl.updateRememberedValue(measure)
                }
                val measureBlock = measure as Function3<*, *, *, *>?
                composerImpl.endGroup(false)
                val measuredModifier: Modifier = androidx.compose.ui.layout.a_2.h(wrappedModifier, measureBlock)
                composerImpl.startGroup(2121667170)
                var placement = composerImpl.rememberedValue()
                if (placement === empty) {
                    // The placement callback captures the same two states as the measure callback,
                    // so both act on one pair of values.
                    placement = PlacementCallback(itemHeight, sharedHeight, 0)
                    composerImpl.updateRememberedValue(placement)
                }
                val placementBlock = placement as Function1<*, *>?
                composerImpl.endGroup(false)
                val placedModifier: Modifier = androidx.compose.ui.layout.a_2.l(measuredModifier, placementBlock)
                // context must be a function of three arguments; any other type fails at the
                // invoke call below, not at this unchecked cast.
                @Suppress("UNCHECKED_CAST")
                val itemBody = context as Function3<Any?, Any?, Any?, *>
                // Throws ClassCastException unless handler is an ItemHost. The host is passed to
                // the item body below.
                val itemHost = handler as ItemHost
                composerImpl.startGroup(733328855)
                val boxPolicy: MeasurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.boxContentAlignment, false, composerImpl)
                composerImpl.startGroup(-1323940314)
                val keyHash = composerImpl.compoundKeyHash
                val locals: LocalMap = composerImpl.currentLocalMap()
                val factory: NodeFactory = NodeSetters.create
                val boxContent: ComposableLambda = androidx.compose.ui.layout.a_2.k(placedModifier)
                // Unlike the grid branch, the applier is checked inline because only one node is
                // created here.
                if (composerImpl.applier !is Applier) {
                    ComposeHelpers.invalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeHelpers.setNodeValue(composerImpl, boxPolicy, NodeSetters.setMeasurePolicy)
                ComposeHelpers.setNodeValue(composerImpl, locals, NodeSetters.setLocalMap)
                val setKeyHash: NodeSetter = NodeSetters.setKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    GroupHelpers.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                // Content is materialized through materializeContentFor with changed 0 before the
                // body is emitted.
                GroupHelpers.materializeContentFor(composerImpl, boxContent, composerImpl, changedDefault, 2058660585)
                // The body runs after the box node is set up and before endGroups, so what it
                // emits ends up inside the box. It gets changed 0, so it cannot skip because of
                // bits passed from here.
                itemBody.invoke(itemHost, composerImpl, changedDefault)
                // Closes the groups opened for the box; this must stay after the body call to keep
                // starts and ends balanced.
                GroupHelpers.endGroups(composerImpl, false, true, false, false)
                return
            }
            else -> {
                val dirty: Int
                if ((changed and 0xe) == 0) {
                    dirty = changed or (if ((composer as ComposerImpl).changed(scope)) 4 else uncertainFlag)
                } else {
                    dirty = changed
                }
                if (((if ((changed and 0x70) == 0) dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else unchangedFlag) else dirty)
                                and 0x2db) == 146) {
                    val skipping = composer as ComposerImpl
                    if (skipping.canSkip()) {
                        skipping.skipToGroupEnd()
                        return
                    }
                }
                // source must be a List; a null element is passed to entryRow unchanged, since it
                // is cast to RecordEntry?.
                val entry = (source as List<*>)[index] as RecordEntry?
                val modifierCompanion = ModifierCompanion.instance
                // A divider is drawn above each entry, so the first entry also gets one and the
                // last has none below it.
                Dividers.divider(androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), 1.0f),
                        0L, 0.0f, 0.0f, composer, 6, 14)
                // The row is clickable through a BoundCallback tagged 28 that pairs the handler
                // with this entry. The callback is not remembered, so it is rebuilt on every
                // recomposition. context is passed as a nullable LocalDateTime with flags 576 and
                // 0.
                EntryRows.entryRow(androidx.compose.foundation.a_2.i(modifierCompanion, false,
                        BoundCallback(28, handler as Function1<*, *>?, entry), 7), entry,
                        context as LocalDateTime?, composer, 576, 0)
                return
            }
        }
    }
}
