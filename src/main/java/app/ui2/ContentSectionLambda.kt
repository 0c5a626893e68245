/*
 * Builds one of two section layouts by hand through the composer, chosen by variant. Variant 0
 * lays the items out as a horizontally scrolling row of SavingsItem entries, and it expects every
 * element to be an AggregateSavingsDTO. Any other variant draws a padded column with a background
 * and an optional themed border, and it renders each content item by its runtime type. Both
 * branches follow the same node protocol: open groups, create or reuse the layout node, push the
 * measure policy, composition locals and key hash, materialize the modifier, emit the children,
 * then close the groups.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Divider
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.composer.ComposerOutlines
import app.content.AchievementCircleVisualization
import app.content.AchievementProgressbarVisualization
import app.content.BoosterSlider
import app.content.ContentItem
import app.content.ContentPagePointsWithLabel
import app.content.ContentPageText
import app.content.DividerItem
import app.content.Headline
import app.content.IconButton
import app.content.ImageSlider
import app.content.MenuItem2
import app.content.MilestoneList
import app.content.RewardItem
import app.content.SavingsList
import app.content.SpacerItem
import app.model.Image
import app.model.Link
import app.pages.PageComposables
import app.text.TextUtils
import app.theme.AppTheme
import app.theme.Dimens
import app.ui.ComposeScreens
import app.ui.compose.ComposeUtils
import app.util.ListUtils
import at.billa.international.czech.R
import digital.riag.appsolution.models.response.AggregateSavingsDTO
import app.ui.lambdas5.h3_2

/**
 * items is untyped because each variant reads it differently. Variant 0 casts every element, while
 * the column variant dispatches on type and leaves unknown elements out. The list is read only
 * inside invoke, so every recomposition reads it again.
 */
class ContentSectionLambda(
    val items: List<*>,
    val variant: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        when (variant) {
            0 -> {
                // This parses as (i and 11) == 2, because infix and binds tighter than ==. With i
                // = 2 and a skipping composer the whole body is skipped. With i = 3, 3 and 11
                // gives 3, so the body always runs. Returning here means none of the groups below
                // are opened.
                if (i and 11 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // rememberScrollState keeps the scroll position across recompositions through the
                // composer's slot at this call position, so moving this call relative to other
                // remembered calls changes which slot it reads.
                val scrollModifier = Modifier.horizontalScroll(rememberScrollState(composer))
                val spacing = 8.dp
                // The same 8.dp is both the outer padding and the gap between entries. Three
                // entries of widths w1, w2 and w3 therefore span 8 + w1 + 8 + w2 + 8 + w3 + 8 dp.
                val rowModifier = scrollModifier.padding(spacing)
                val arrangement = Arrangement.spacedBy(spacing)
                // Row of savings entries
                composer.startReplaceableGroup(693286680)
                val measurePolicy = rowMeasurePolicy(arrangement, Alignment.Top, composer)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val materializer = modifierMaterializerOf(rowModifier)
                // The applier is checked before any node operation, and
                // ComposeUtils.invalidApplier is called when it is not an Applier.
                if (composer.applier !is Applier<*>) {
                    ComposeUtils.invalidApplier()
                }
                composer.startReusableNode()
                // A node is created only while inserting for the first time. On recomposition the
                // node already at this position is reused, so its layout state survives.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.setUpdaterValue(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                ComposeUtils.setUpdaterValue(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is pushed when the node is new or when the remembered value differs
                // from the current compoundKeyHash; otherwise the write is skipped.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    ComposerOutlines.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                ComposerOutlines.materializeContent(composer, materializer, composer, 0, 2058660585)
                composer.startReplaceableGroup(1936044322)
                // Each element is cast to the non-null AggregateSavingsDTO, so a null or
                // differently typed element throws here. An empty list produces a row holding only
                // its padding.
                for (aggregateSavingsDTO in items) {
                    ComposeScreens.SavingsItem(
                        aggregateSavingsDTO as AggregateSavingsDTO,
                        composer,
                        8
                    )
                }
                // Every start call above must be matched by an end call in reverse order. Here
                // that is left to endGroups and the endReplaceableGroup below, so any group added
                // in between needs its own end.
                ComposerOutlines.endGroups(composer, false, false, true, false)
                composer.endReplaceableGroup()
            }

            else -> {
                if (i and 11 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The modifier setup sits in its own groups because the border is conditional. The
                // inner group keeps later slots at stable positions when showBorders flips.
                composer.startReplaceableGroup(-455555759)
                val spacing = 16.dp
                // Padding comes before background, so the 16.dp gap lies outside the filled area
                // rather than inside it.
                val backgroundModifier = Modifier.padding(spacing)
                    .background(h3_2.c(composer).k(), RectangleShape)
                composer.startReplaceableGroup(-455555733)
                // When the theme style reports showBorders, a 1.dp border in the theme divider
                // color is added after the background, inside the 16.dp padding.
                val sectionModifier = if (AppTheme.style(composer).showBorders) {
                    backgroundModifier.border(1.dp, AppTheme.colors(composer).divider)
                } else {
                    backgroundModifier
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // Column holding the content items
                composer.startReplaceableGroup(-483455358)
                // Children stack top-down and start-aligned with no gap, so vertical spacing comes
                // only from the explicit spacers and from SpacerItem heights.
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val materializer = modifierMaterializerOf(sectionModifier)
                if (composer.applier !is Applier<*>) {
                    ComposeUtils.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.setUpdaterValue(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                ComposeUtils.setUpdaterValue(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    ComposerOutlines.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                ComposerOutlines.materializeContent(composer, materializer, composer, 0, 2058660585)
                // firstItem decides whether a leading spacer is drawn. A null first item is
                // neither of the two types, so it also gets the 16.dp spacer.
                val firstItem = ListUtils.firstOrNull(items)
                // The conditional spacer is wrapped in its own group so the following slots keep
                // their positions whether or not the spacer is emitted.
                composer.startReplaceableGroup(2130286130)
                // Leading space unless the first item brings its own spacing
                if (firstItem !is SpacerItem && firstItem !is AchievementCircleVisualization) {
                    Spacer(Modifier.height(spacing), composer)
                }
                composer.endReplaceableGroup()
                // This horizontal-only padding is shared by most items. MilestoneList uses a fixed
                // 22.dp instead, ContentPagePointsWithLabel uses the content_container_padding
                // dimension on all sides, and SavingsList and AchievementCircleVisualization get
                // no modifier.
                val padding = Modifier.padding(horizontal = Dimens.horizontalPadding)
                composer.startReplaceableGroup(2130286405)
                // Each branch opens a replaceable group with its own key. When the item at a
                // position changes type, Compose replaces that group's slots instead of reusing
                // slots written for another type.
                for (contentItem in items) {
                    when (contentItem) {
                        is ContentPageText -> {
                            composer.startReplaceableGroup(-607978046)
                            ComposeScreens.StyledText(
                                contentItem.text,
                                padding,
                                16.0f,
                                0L,
                                null,
                                composer,
                                384,
                                24
                            )
                            composer.endReplaceableGroup()
                        }

                        is DividerItem -> {
                            composer.startReplaceableGroup(-607977947)
                            Divider(
                                padding,
                                AppTheme.colors(composer).divider,
                                0.dp,
                                0.dp,
                                composer,
                                0,
                                12
                            )
                            composer.endReplaceableGroup()
                        }

                        is Headline -> {
                            composer.startReplaceableGroup(-607977822)
                            ComposeScreens.renderItem(contentItem, padding, composer, 0, 0)
                            composer.endReplaceableGroup()
                        }

                        is IconButton -> {
                            composer.startReplaceableGroup(-607977730)
                            Image.CREATOR
                            Link.CREATOR
                            ComposeScreens.ContextItem(contentItem, padding, composer, 0, 0)
                            composer.endReplaceableGroup()
                        }

                        is ImageSlider -> {
                            composer.startReplaceableGroup(-607977630)
                            ComposeScreens.renderSimpleItem(
                                contentItem,
                                padding,
                                composer,
                                8,
                                0
                            )
                            composer.endReplaceableGroup()
                        }

                        is BoosterSlider -> {
                            composer.startReplaceableGroup(-607977532)
                            ComposeScreens.ItemView(contentItem, padding, composer, 8, 0)
                            composer.endReplaceableGroup()
                        }

                        is SpacerItem -> {
                            composer.startReplaceableGroup(-607977434)
                            // A SpacerItem supplies its own height and is drawn without the shared
                            // horizontal padding.
                            Spacer(Modifier.height(contentItem.height), composer)
                            composer.endReplaceableGroup()
                        }

                        is RewardItem -> {
                            composer.startReplaceableGroup(-607977336)
                            ComposeUtils.VisibleDivider(contentItem, padding, composer, 8, 0)
                            composer.endReplaceableGroup()
                        }

                        is SavingsList -> {
                            composer.startReplaceableGroup(-607977239)
                            ComposeScreens.SavingsRow(
                                contentItem.savings,
                                composer,
                                8
                            )
                            composer.endReplaceableGroup()
                        }

                        is ContentPagePointsWithLabel -> {
                            composer.startReplaceableGroup(-607977135)
                            // Points with a label are shown as a synthetic MenuItem2 so that
                            // ContentCardView can render them. Its first two strings are empty,
                            // its mode is TEXT, and points is passed both raw and as parsed by
                            // TextUtils.parsePoints. A new MenuItem2 is built on every
                            // recomposition of this branch.
                            val cardPadding = Modifier.padding(
                                dimensionResource(R.dimen.content_container_padding, composer)
                            )
                            val points = contentItem.points
                            val menuItem = MenuItem2(
                                "",
                                "",
                                contentItem.text,
                                ContentItem.Mode.TEXT,
                                points,
                                TextUtils.parsePoints(points),
                                null,
                                null,
                                null,
                                null
                            )
                            Image.CREATOR
                            Link.CREATOR
                            ComposeScreens.ContentCardView(
                                menuItem,
                                cardPadding,
                                composer,
                                0,
                                0
                            )
                            composer.endReplaceableGroup()
                        }

                        is AchievementCircleVisualization -> {
                            composer.startReplaceableGroup(-607976291)
                            Image.CREATOR
                            ComposeScreens.ContentCardList(
                                contentItem,
                                composer,
                                0
                            )
                            composer.endReplaceableGroup()
                        }

                        is AchievementProgressbarVisualization -> {
                            composer.startReplaceableGroup(-607976179)
                            ComposeUtils.AchievementProgressbar(
                                contentItem,
                                padding,
                                false,
                                composer,
                                8,
                                4
                            )
                            composer.endReplaceableGroup()
                        }

                        is MilestoneList -> {
                            composer.startReplaceableGroup(-607976044)
                            // Milestone lists ignore the shared padding and get a fixed 22.dp
                            // horizontal inset.
                            PageComposables.MilestoneListView(
                                Modifier.padding(horizontal = 22.dp),
                                contentItem,
                                composer,
                                70,
                                0
                            )
                            composer.endReplaceableGroup()
                        }

                        else -> {
                            // Unknown types still open and close a group of their own, with no
                            // content, so the group sequence for later items stays positionally
                            // consistent.
                            composer.startReplaceableGroup(-607975840)
                            composer.endReplaceableGroup()
                        }
                    }
                }
                composer.endReplaceableGroup()
                // The trailing spacer follows the same rule as the leading one, now decided by the
                // last item; a null last item also gets the 16.dp spacer.
                val lastItem = ListUtils.lastOrNull(items)
                composer.startReplaceableGroup(-455552791)
                // Trailing space unless the last item brings its own spacing
                if (lastItem !is SpacerItem && lastItem !is AchievementCircleVisualization) {
                    Spacer(Modifier.height(spacing), composer)
                }
                // This closes the column's groups and node in the same way as the row branch,
                // followed by the group opened for the column.
                ComposerOutlines.endGroups(composer, false, false, true, false)
                composer.endReplaceableGroup()
            }
        }
    }
}
