/*
 * Bundles several unrelated bodies into one function object. The untyped fields are cast back
 * according to mode, so each mode reads first through fourth as different types. Callers build it
 * through one of the two public constructors and then call invoke with one argument whose type
 * must match the mode: an Offset for mode 0, a LazyListScope for modes 1 and 2, and a
 * KotlinTypeRefiner otherwise. Modes 1 and 2 hand the scope to configure, which emits the list
 * rows. A mismatch between mode and stored objects only fails as a ClassCastException when invoke
 * runs, not at construction.
 */
package app.devsettings.state

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.OffsetMapping
import app.content.AudioModule
import app.content.BannerModule
import app.content.ButtonModule
import app.content.ContactModule
import app.content.CountdownModule
import app.content.DividerModule
import app.content.EventModule
import app.content.FormModule
import app.content.GalleryModule
import app.content.HeadlineModule
import app.content.ImageModule
import app.content.LinkModule
import app.content.MapModule
import app.content.ParagraphModule
import app.content.QuoteModule
import app.content.ScrollModule
import app.content.SpacerModule
import app.content.StickyHeaderModule
import app.content.TableModule
import app.content.TaggedListModule
import app.content.TextModule
import app.content.TimelineModule
import app.content.VideoModule
import app.content.WebViewModule
import app.modules.cards.ContextModuleView
import app.modules.cards.ListFilterHeader
import app.modules.entries.ListEntryView
import app.modules.lists.HorizontalListModuleView
import app.modules.ui.ModuleActions
import app.modules.ui.ModulePage
import app.modules.ui.ModuleView
import app.tabs.TabPage
import app.tabs.entries.TabEntryView
import app.tabs.ui.TabHeader
import app.widgets.FooterText
import digital.riag.appsolution.models.response.ScrollOrientation
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/**
 * Single-argument lambda shared by several call sites; [mode] selects the body:
 * 0 handles a tap on a text field, 1 fills a lazy column with page modules,
 * 2 fills a lazy column with the selected tab's entries, and any other mode
 * refines a type constructor.
 */
class LazyListContentLambda private constructor(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val flag: Boolean,
    private val fourth: Any?
) : (Any?) -> Any? {

    /**
     * Both public constructors store the same fields and differ only in where flag sits among the
     * arguments.
     */
    constructor(first: Any?, second: Any?, third: Any?, flag: Boolean, fourth: Any?, mode: Int) :
        this(mode, first, second, third, flag, fourth)

    /**
     * Here flag comes second, and the third argument lands in the third field.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, third: Any?, fourth: Any?, mode: Int) :
        this(mode, first, second, third, flag, fourth)

    /**
     * Only reached from invoke for modes 1 and 2, so the else branch below handles mode 2.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Suppress("UNCHECKED_CAST")
    private fun LazyListScope.configure() {
        when (mode) {
            1 -> {
                // In mode 1, first is the page and second the actions. Third is an Android Context
                // and fourth the selected tag strings; flag is forwarded to the button, contact
                // and form views.
                val modules = (first as ModulePage).modules
                val actions = second as ModuleActions
                val context = third as Context
                val selectedTags = fourth as SnapshotStateList<String>
                // Each module adds rows in page order: usually one item, none for unmatched types,
                // and a header plus one row per visible entry for vertical tagged lists.
                for (module in modules) {
                    when (module) {
                        is ScrollModule -> {
                            // Horizontal scroll modules get the single-argument view; any other
                            // orientation also passes the actions.
                            if (module.orientation == ScrollOrientation.HORIZONTAL) {
                                item { ModuleView(module) }
                            } else {
                                item { ModuleView(actions, module) }
                            }
                        }
                        is TextModule -> item { ModuleView(module) }
                        is ImageModule -> item { ModuleView(module) }
                        is HeadlineModule -> item { ModuleView(module) }
                        is ButtonModule -> item { ModuleView(module, actions, flag) }
                        is ContactModule -> item { ContextModuleView(module, actions, flag, context) }
                        is DividerModule -> item { ModuleView(module) }
                        is SpacerModule -> item { ModuleView(module) }
                        is LinkModule -> item { ModuleView(module, actions) }
                        is AudioModule -> item { ModuleView(module) }
                        is BannerModule -> item { ModuleView(module) }
                        is VideoModule -> item { ModuleView(module) }
                        is MapModule -> item { ModuleView(module) }
                        is GalleryModule -> item { ModuleView(module) }
                        is QuoteModule -> item { ModuleView(module) }
                        is TaggedListModule -> {
                            // Orientations other than horizontal and vertical add nothing.
                            when (module.orientation) {
                                ScrollOrientation.HORIZONTAL -> {
                                    item { HorizontalListModuleView(module, actions, context) }
                                }
                                ScrollOrientation.VERTICAL -> {
                                    // The filter header comes first and is emitted even when no
                                    // entry passes the filter.
                                    item { ListFilterHeader(module, selectedTags) }
                                    // Without selected tags every entry is shown; otherwise
                                    // only entries carrying at least one selected tag.
                                    val visibleItems = module.items.filter { entry ->
                                        selectedTags.isEmpty() || entry.tags.any { selectedTags.contains(it) }
                                    }
                                    // The index counts positions in the filtered list, not the
                                    // module's full item list. For example, with selected tag "a"
                                    // and entries tagged [a], [b] and [a,b], the first and third
                                    // entries are shown with indices 0 and 1.
                                    visibleItems.forEachIndexed { index, entry ->
                                        item { ListEntryView(module, actions, entry, context, index, visibleItems) }
                                    }
                                }
                                else -> Unit
                            }
                        }
                        is FormModule -> item { ModuleView(module, flag, actions) }
                        is CountdownModule -> item { ModuleView(module) }
                        is TableModule -> item { ModuleView(module) }
                        is ParagraphModule -> item { ModuleView(module) }
                        is WebViewModule -> item { ModuleView(module) }
                        is EventModule -> item { ModuleView(module) }
                        is StickyHeaderModule -> stickyHeader { ModuleView(module, actions) }
                        is TimelineModule -> item { ModuleView(module) }
                        else -> Unit
                    }
                }
            }
            else -> {
                // In mode 2, first is the tab list and second holds the selected tab index.
                val tabs = first as List<TabPage>
                val selectedTab = second as MutableIntState
                // The tab header is always emitted, even when the index matches no tab.
                stickyHeader { TabHeader(selectedTab, tabs) }
                // getOrNull yields null for a negative or too-large index; with three tabs and
                // index 3, only the header is shown.
                val tab = tabs.getOrNull(selectedTab.intValue)
                if (tab != null) {
                    // Third is an optional query string and fourth the callback each entry view
                    // receives along with flag.
                    val query = third as String?
                    val onSelect = fourth as (Any?) -> Unit
                    // No key is given, so rows are identified by their position in the tab's
                    // entries.
                    items(tab.entries) { entry ->
                        TabEntryView(entry, query, flag, onSelect)
                    }
                    // The footer row follows the entries and is added only when the tab has one.
                    val footer = tab.footer
                    if (footer != null) {
                        item { FooterText(footer) }
                    }
                }
            }
        }
    }

    /**
     * Returns Unit for modes 0, 1 and 2, and null for the refiner mode.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        when (mode) {
            0 -> {
                // In mode 0, first is the text state, second the focus requester, third the
                // selection manager and fourth the offset mapping. A true flag keeps the keyboard
                // from being shown.
                val position = argument as Offset
                val state = first as EditableTextState
                val focusRequester = second as FocusRequester
                val showKeyboard = !flag
                // A tap on an unfocused field only requests focus; the keyboard is shown only when
                // the field was already focused.
                if (!state.hasFocus) {
                    focusRequester.requestFocus()
                } else if (showKeyboard) {
                    state.keyboardController?.show()
                }
                // hasFocus is read again, so the cursor step runs only if the state reports focus
                // at this point.
                if (state.hasFocus) {
                    // While a selection is showing, the tap deselects at the position instead of
                    // moving the cursor.
                    if (state.handleState != TextHandleState.Selection) {
                        // Without a layout result, the tap changes nothing.
                        val layoutResult = state.layoutResult
                        if (layoutResult != null) {
                            // Place the cursor at the tapped character.
                            val offset = (fourth as OffsetMapping).transformedToOriginal(
                                layoutResult.getOffsetForPosition(position, true)
                            )
                            // A collapsed range puts the cursor at the tapped character. For
                            // example, a layout offset of 5 that the mapping turns into 4 gives
                            // the selection 4..4.
                            val newValue = state.processor.value.copy(selection = TextRange(offset, offset))
                            state.onValueChange(newValue)
                            // The cursor handle is only shown when the field holds text.
                            if (state.textDelegate.text.text.length > 0) {
                                state.handleState = TextHandleState.Cursor
                            }
                        }
                    } else {
                        (third as TextFieldSelectionManager).deselect(position)
                    }
                }
                return Unit
            }
            1, 2 -> {
                (argument as LazyListScope).configure()
                return Unit
            }
            else -> {
                // In this mode, first is the type constructor and second its projections.
                val refiner = argument as KotlinTypeRefiner
                KotlinTypeFactory.refineConstructor(
                    first as TypeConstructor,
                    refiner,
                    second as List<TypeProjection>
                )
                // The refined result is not kept.
                return null
            }
        }
    }
}
