/*
 * Renders one of four composable bodies from a single class whose five untyped slots and one
 * integer are read differently per kind: detail texts, a navigation host on a full-size
 * background, an item card, or a zigzag grid of milestones. The two secondary constructors fix
 * kind 2 and kind 3 and place their arguments in the slots the matching branch casts back, while
 * kinds 0 and 1 are built through the primary constructor. Compose calls invoke with a scope,
 * composer and change flags, and invoke forwards them to the composable Content.
 */
package app.backhandler

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.navigation.NavHostController
import app.content.ContentItem
import app.content.Milestone
import app.content.Progress
import app.content.ToggleableContentItem
import app.data.ItemSource
import app.items.ItemAction
import app.items.ItemListState
import app.milestones.LeadingItemCallback
import app.milestones.MilestonePathDrawer
import app.milestones.RowPaddingCalculation
import app.milestones.SecondItemCallback
import app.milestones.TrailingItemCallback
import app.ui.items.ItemCard
import app.ui.items.itemInfoOf
import app.ui.lambdas.IntPairLambda
import app.ui.layout.BoxScopeLambda
import app.ui.milestones.MilestoneItem

/**
 * Composable content shared by several screens; [kind] selects which body runs and
 * how the captured values are read.
 */
class ContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val number: Int,
    val kind: Int,
) : Function3<Any?, Composer, Int, Unit> {

    /**
     * Item-card form: item, list state, source, context and list fill the slots in that order, and
     * index becomes number, which the card's ItemAction receives.
     */
    constructor(
        item: ContentItem,
        listState: ItemListState,
        source: ItemSource,
        context: Context,
        index: Int,
        list: ArrayList<*>,
    ) : this(
        first = item,
        second = listState,
        third = source,
        fourth = context,
        fifth = list,
        number = index,
        kind = 2,
    )

    /**
     * Milestone-grid form: rowModifier goes into first, the styles into second and third, progress
     * and milestones into fourth and fifth, and rowCount becomes number; kind 3 reaches the else
     * branch, as would any kind above 2.
     */
    constructor(
        titleStyle: TextStyle,
        subtitleStyle: TextStyle,
        rowCount: Int,
        progress: Progress,
        milestones: List<*>,
        rowModifier: Modifier,
    ) : this(
        first = rowModifier,
        second = titleStyle,
        third = subtitleStyle,
        fourth = progress,
        fifth = milestones,
        number = rowCount,
        kind = 3,
    )

    /**
     * Wrapping Content in a lambda gives invoke a function object to cast; the scope argument
     * reaches Content unchanged.
     */
    private val content: @Composable (Any?) -> Unit = { scope -> Content(scope) }

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // The composable body is reached through its compiled (scope, composer, changed) form.
        @Suppress("UNCHECKED_CAST")
        (content as (Any?, Composer, Int) -> Unit).invoke(scope, composer, changed)
    }

    @Composable
    private fun Content(scope: Any?) {
        // Each branch casts the slots to the types its constructor stored, so a slot holding
        // another type throws ClassCastException here rather than at construction.
        when (kind) {
            0 -> {
                DetailTexts(
                    first as Modifier,
                    second as String,
                    third as String,
                    fourth as String,
                    fifth as String,
                )
            }
            1 -> {
                Column(
                    modifier = Modifier.fillMaxSize().background(ScreenBackground, RectangleShape),
                ) {
                    NavigationHost(
                        first as NavHostController,
                        second as Map<*, *>,
                        third as Map<*, *>,
                        fourth as Map<*, *>,
                        fifth as MutableState<*>,
                    )
                }
            }
            2 -> {
                val item = first as ContentItem
                // The item must also be a ToggleableContentItem, whose selected flag becomes the
                // card's selected state.
                val selected = (item as ToggleableContentItem).selected
                val listState = second as ItemListState
                val onEvent = listState.onEvent
                val isEditing = listState.isEditing
                val source = third as ItemSource
                val info = itemInfoOf(source)
                ItemCard(
                    source,
                    ItemAction(item, fourth as Context, number, fifth as List<*>, listState),
                    onEvent,
                    selected,
                    isEditing,
                    info,
                )
            }
            else -> {
                // The scope passed to invoke must be a BoxWithConstraintsScope, since the item
                // width is derived from it and its maxWidth.
                val boxScope = scope as BoxWithConstraintsScope
                val context = LocalContext.current
                val textMeasurer = rememberTextMeasurer()
                val titleStyle = second as TextStyle
                // Remembered without keys, so each height is measured on first composition and
                // kept across later recompositions of this slot.
                val titleHeight = remember { TextMeasurer.a(textMeasurer, titleStyle).size.height }
                val subtitleStyle = third as TextStyle
                val subtitleHeight = remember { TextMeasurer.a(textMeasurer, subtitleStyle).size.height }
                // Built from both measured heights; reading labelHeight.value below makes each
                // MilestoneItem recompose when it changes.
                val labelHeight = remember { derivedStateOf(IntPairLambda(titleHeight, subtitleHeight, 2)) }
                // One float state shared by the path drawer and all three item callbacks.
                val measuredValue = remember { mutableFloatStateOf(0.0F) }
                val maxWidth = boxScope.maxWidth
                // Recomputed only when the box scope or its maxWidth changes; rowPadding then keys
                // on maxWidth and this state, so both follow a width change.
                val itemWidth = remember(boxScope, maxWidth) { derivedStateOf(BoxScopeLambda(boxScope, 5)) }
                val rowPadding = remember(maxWidth, itemWidth) { derivedStateOf(RowPaddingCalculation(maxWidth, itemWidth)) }
                val progress = fourth as Progress
                val milestones = fifth as List<*>
                val rowModifier = first as Modifier
                // drawBehind paints under the column's children, so the milestone path sits
                // beneath the rows.
                Column(
                    modifier = Modifier.fillMaxWidth().drawBehind(
                        MilestonePathDrawer(number, progress, context, itemWidth, measuredValue, labelHeight),
                    ),
                ) {
                    // number counts rows, not milestones: row r covers indices 2r and 2r+1. For
                    // number 3 and five milestones, row 0 shows 0 then 1, row 1 shows 3 then 2,
                    // and row 2 shows only 4 followed by a spacer because index 5 is out of range.
                    var rowIndex = 0
                    // Each row shows two milestones; odd rows put the earlier one at the end.
                    while (rowIndex < number) {
                        val isEvenRow = rowIndex % 2 == 0
                        val firstIndex = rowIndex * 2
                        val secondIndex = firstIndex + 1
                        // getOrNull keeps this lookup from throwing; a missing milestone falls
                        // back to threshold 0.0 and so counts as reached for any non-negative
                        // progress.
                        val firstReached = progress.value >=
                            ((milestones.getOrNull(firstIndex) as Milestone?)?.threshold ?: 0.0)
                        val secondReached = progress.value >=
                            ((milestones.getOrNull(secondIndex) as Milestone?)?.threshold ?: 0.0)
                        Row(
                            modifier = rowModifier.fillMaxWidth().padding(horizontal = rowPadding.value),
                        ) {
                            // Even rows lead with the earlier milestone, and the weighted spacer
                            // pushes the later one to the row's end.
                            if (isEvenRow) {
                                val title = (milestones[firstIndex] as Milestone).title
                                val subtitle = (milestones[firstIndex] as Milestone).subtitle
                                // The callback is remembered per call site, so each of the three
                                // positions keeps one callback instance bound to measuredValue
                                // across recompositions.
                                MilestoneItem(
                                    titleStyle,
                                    subtitleStyle,
                                    title,
                                    subtitle,
                                    Modifier.width(itemWidth.value),
                                    firstReached,
                                    labelHeight.value,
                                    remember { LeadingItemCallback(measuredValue) },
                                )
                                Spacer(Modifier.weight(1.0F, true))
                            }
                            // Skipped when secondIndex is past the end of milestones, leaving the
                            // row with just the first milestone and its spacer.
                            if (secondIndex < milestones.size) {
                                val title = (milestones[secondIndex] as Milestone).title
                                val subtitle = (milestones[secondIndex] as Milestone).subtitle
                                MilestoneItem(
                                    titleStyle,
                                    subtitleStyle,
                                    title,
                                    subtitle,
                                    Modifier.width(itemWidth.value),
                                    secondReached,
                                    labelHeight.value,
                                    remember { SecondItemCallback(measuredValue) },
                                )
                            }
                            // Here the spacer comes before the item, mirroring the even-row order.
                            if (!isEvenRow) {
                                Spacer(Modifier.weight(1.0F, true))
                                val title = (milestones[firstIndex] as Milestone).title
                                val subtitle = (milestones[firstIndex] as Milestone).subtitle
                                MilestoneItem(
                                    titleStyle,
                                    subtitleStyle,
                                    title,
                                    subtitle,
                                    Modifier.width(itemWidth.value),
                                    firstReached,
                                    labelHeight.value,
                                    remember { TrailingItemCallback(measuredValue) },
                                )
                            }
                        }
                        rowIndex++
                    }
                }
            }
        }
    }
}
