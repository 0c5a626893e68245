/*
 * Packs many small callbacks into one Function1 class: the constructor's kind picks the behaviour,
 * and first and second carry the two captured values, cast back to whatever types that branch
 * expects. invoke(Any?) is the entry point, and for some kinds it hands off to a helper.
 * createEffect does effect setup and returns an effect result. addListItems fills lazy list
 * content, applySemantics sets accessibility properties, and the String overload handles search
 * text and message display. A kind paired with first or second of the wrong type fails with
 * ClassCastException at the cast.
 */
package app.ui3

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.CancellationSignal

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner

import backactions.BackCallback
import backpress.BackDispatcher

import callbacks.ActionCallbacks

import cart.CartLayoutBlock

import com.lansano.otpublishers.headless.Internal.Helper.c_2

import composition.ComposableBlock

import app.auth2.OneTrustUiUtils

import constraint.ConstrainedRef
import constraint.ConstraintHelperImpl
import constraint.LayoutMeasurer
import constraint.LayoutState

import constraintstate.ConstraintFacade
import constraintstate.WidgetFrame

import coroutines.Task
import coroutines.TaskScope

import digital.riag.appsolution.MainActivity
import digital.riag.appsolution.articlesearch.presentation.ArticleSearchFragment
import digital.riag.appsolution.checkout.presentation.addressselection.AddressSelectionFragment
import digital.riag.appsolution.models.response.LinkDTO

import disposal.CallbackRemoval

import events.TrackingEvent

import flow.ValueFlowImpl

import foundation.DisposeAction

import geometry.FrameLayer
import geometry.Packing

import giftcard.InputError
import giftcard.InputState

import groupitems.EntryKeys
import groupitems.GroupHeader

import groupmodel.Group
import groupmodel.GroupItem

import groups.GroupsLoaded

import groupviews.GroupEntriesContent

import keys.IndexedKeyMapper

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import layout.LayoutChild
import layout.Placement

import lazylist.ListContent
import lazylist.ListScope

import listing.ListingItem
import listing.ListingState

import material.MessageHostState

import messages.ShowMessageTask

import navcompose.EmptyEffectResult
import navcompose.HostEntries

import navigation.AnimationBuilder
import navigation.Destination
import navigation.DestinationGraph
import navigation.Destinations
import navigation.HostNavigator
import navigation.NavLambdas
import navigation.Navigator
import navigation.OptionsBuilder
import navigation.PopUpBuilder

import org.json.JSONArray

import overview.OverviewState

import pageblocks.FooterBlock
import pageblocks.HeaderBlock
import pageblocks.ItemBlock
import pageblocks.PageBlock
import pageblocks.PageState

import pageviews.BlockContent
import pageviews.ItemBlockContent
import pageviews.PageViews

import platform.EventObserver
import platform.KeyboardController
import platform.KeyboardControllerImpl

import rows.RowTypes

import rowviews.RowContent

import runtime.EffectResult
import runtime.EffectScope
import runtime.FloatState
import runtime.FloatStateImpl
import runtime.IntState
import runtime.IntStateImpl
import runtime.MutableValue
import runtime.ValueState

import app.ui.ComposeScreens

import sections.ActionSection

import sectionviews.SummarySection

import semantics.SemanticsConfig
import semantics.SemanticsFlags
import semantics.SemanticsKeys
import semantics.SemanticsProps
import semantics.SemanticsReceiver

import text.TextLayout

import textinput.InputCommand
import textinput.InputHost

import tracking.Tracking

import unit.PixelSize
import unit.TextSize

import webview.WebViewExtras

// Shared function object; [kind] selects which of the bundled behaviours runs.
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Handles a text value for kind 13 and, in its else branch, for every other kind that reaches
     * it; invoke(Any?) routes kinds 13 and 14 here.
     */
    fun invoke(text: String) {
        when (kind) {
            13 -> {
                val location = first as TaskScope
                // Cancels the child jobs already running in the scope's context before the new
                // message task is launched.
                CartLayoutBlock.cancelChildren(location.context())
                // Launches ShowMessageTask in that same scope, with the message host state from
                // second and the received text.
                OneTrustUiUtils.launch(location, null, 0, ShowMessageTask(second as MessageHostState, text, null), 3)
            }
            else -> {
                // In this branch (kind 14 from invoke(Any?)), first holds the current query text
                // state and second the fragment whose view model runs the search.
                val state = first as MutableValue
                // Must run before setValue: it compares the text held before this update with the
                // incoming one.
                if (text.isEmpty() && (state.getValue() as CharSequence).isNotEmpty()) {
                    Tracking.track(TrackingEvent.SearchCleared)
                }
                // The search reads the value back after it is stored; e.g. going from "abc" to ""
                // tracks SearchCleared once, then searches with "".
                state.setValue(text)
                (second as ArticleSearchFragment).viewModel().search(state.getValue() as String)
            }
        }
    }

    /**
     * Dispatches on kind: each branch casts o, first and second to the types it needs, and most
     * branches return Unit.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            // Kinds 0, 5, 6, 11 and 21 all build their effect through createEffect and return its
            // result.
            0 -> {
                return createEffect(o as EffectScope)
            }
            // Looks up the constraint node for the reference's id in the given layout state and
            // replaces its facade with one the helper's factory builds from that same state.
            1 -> {
                val stub = first as ConstrainedRef
                val reloader = second as ConstraintHelperImpl
                val state = o as LayoutState
                val node = state.constraints(stub.id)
                node.facade = reloader.factory.invoke(state) as ConstraintFacade
                return Unit
            }
            // Places each measured child at the frame recorded for it, as a plain offset or with a
            // graphics layer.
            2 -> {
                val measurer = first as LayoutMeasurer
                val measurables = second as List<*>
                val frames = measurer.frames
                // The frame map is filled only while it is empty, so later calls reuse the
                // positions captured then; widgets whose tag is not a LayoutChild are skipped
                // because the map is keyed by that tag.
                if (frames.isEmpty()) {
                    for (widget in measurer.root.children) {
                        val tag = widget.tag
                        if (tag !is LayoutChild) {
                            continue
                        }
                        val frame = widget.frame
                        val source = frame.widget
                        // When the frame is linked to a source widget, its left and top and its
                        // other properties are taken from that widget before the snapshot is
                        // stored.
                        if (source != null) {
                            frame.left = source.left()
                            frame.top = source.top()
                            source.left()
                            source.top()
                            frame.copyProperties(source.frame)
                        }
                        frames[tag] = WidgetFrame(frame)
                    }
                }
                for (index in measurables.indices) {
                    val measurable = measurables[index] as LayoutChild
                    // Stops at the first measurable that has no frame, so the measurables after it
                    // in the list are not placed either.
                    val frame = frames[measurable] ?: break
                    val placeables = measurer.placeables
                    var zIndex = 0.0f
                    // All transform fields NaN means no transform was set, so a plain offset
                    // placement is enough; if any one is set, the child is placed with a layer
                    // built from the frame.
                    if (frame.pivotX.isNaN() && frame.pivotY.isNaN() && frame.rotationX.isNaN()
                        && frame.rotationY.isNaN() && frame.rotationZ.isNaN() && frame.translationZ.isNaN()
                        && frame.translationX.isNaN() && frame.translationY.isNaN() && frame.alpha.isNaN()
                    ) {
                        val left = frames[measurable]!!.left
                        val top = frames[measurable]!!.top
                        val placeable = placeables[measurable]
                        if (placeable != null) {
                            // Packing.offset combines left and top into one packed offset; the z
                            // index is 0 on this path.
                            Placement.place(placeable, Packing.offset(left, top), 0.0f)
                        }
                    } else {
                        val layer = FrameLayer(frame, 11)
                        val left = frames[measurable]!!.left
                        val top = frames[measurable]!!.top
                        // translationZ serves as the z index when it is set; e.g. translationZ 4.0
                        // places the child at zIndex 4.0, while NaN keeps 0.
                        if (!frame.translationZ.isNaN()) {
                            zIndex = frame.translationZ
                        }
                        val placeable = placeables[measurable]
                        // A child with no placeable is skipped.
                        if (placeable != null) {
                            Placement.placeWithLayer(placeable, left, top, zIndex, layer)
                        }
                    }
                }
                return Unit
            }
            // Builds navigation options: enter and exit animations come from the shared animation
            // setup lambda, seeded with -1 so unset values stay -1, and both pop animations are
            // set to -1.
            4 -> {
                val lazyState = o as OptionsBuilder
                val applyCollection = NavLambdas.animationSetup
                val info = AnimationBuilder()
                info.enter = -1
                info.exit = -1
                applyCollection.invoke(info)
                lazyState.options.enterAnim = info.enter
                lazyState.options.exitAnim = info.exit
                lazyState.options.popEnterAnim = -1
                lazyState.options.popExitAnim = -1
                val lazyCache = first as Destination
                // Only for graph destinations: if the current destination's parent is not among
                // the ancestors listed for this graph, the options also pop up to an id taken from
                // the navigator's graph, with inclusiveness from the shared pop-up setup lambda.
                if (lazyCache is DestinationGraph) {
                    val scope = second as Navigator
                    val declaration = Destinations.ancestors(lazyCache).firstOrNull {
                        it == scope.currentDestination()?.parent
                    }
                    if (declaration == null) {
                        val orig = c_2.B(scope.graph())
                        val attrs = NavLambdas.popUpSetup
                        lazyState.popUpToId = orig.B
                        val apply = PopUpBuilder()
                        attrs.invoke(apply)
                        lazyState.popUpInclusive = apply.inclusive
                    }
                }
                return Unit
            }
            5 -> {
                return createEffect(o as EffectScope)
            }
            6 -> {
                return createEffect(o as EffectScope)
            }
            9 -> {
                // The signal may be null and is then skipped; the task in second is cancelled with
                // no cause.
                val oldSignal = first as CancellationSignal?
                oldSignal?.cancel()
                val continuation = second as Task
                continuation.cancel(null)
                return Unit
            }
            10 -> {
                // Maps a list index to the JSONArray element and returns whatever the function in
                // second returns for it; e.g. o = 2 passes element 2, and JSONArray.get throws
                // JSONException for an index with no value.
                val index = (o as Number).toInt()
                val function = second as Function1<Any?, Any?>
                val bridge = first as JSONArray
                return function.invoke(bridge.get(index))
            }
            11 -> {
                return createEffect(o as EffectScope)
            }
            12 -> {
                // second holds the package name that goes into the store listing address; the same
                // address is used for the fallback.
                val playUrl = second as String
                val intent = Intent("android.intent.action.VIEW").apply {
                    data = Uri.parse("https://play.google.com/store/apps/details?id=$playUrl")
                    // setPackage limits the intent to the store app, so ActivityNotFoundException
                    // is raised when that app is missing; the catch then opens the address through
                    // ComposeScreens.openUrl with the content view's context.
                    setPackage("com.android.vending")
                }
                try {
                    (first as MainActivity).startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    ComposeScreens.openUrl((first as MainActivity).binding().contentView.context, "https://play.google.com/store/apps/details?id=$playUrl")
                }
                return Unit
            }
            13 -> {
                // Kinds 13 and 14 both go to the String overload, which tells them apart by kind.
                invoke(o as String)
                return Unit
            }
            14 -> {
                invoke(o as String)
                return Unit
            }
            15 -> {
                // Kinds 15, 24, 26 and 27 fill a lazy list through addListItems.
                addListItems(o as ListScope)
                return Unit
            }
            16 -> {
                // Opens the link in the app's web view activity, addressed by class name within
                // the view's own package, after applying the WebViewExtras built from the link's
                // url and title.
                val action = o as LinkDTO
                val component = (first as ComposeView).context
                val url = action.url
                val title = action.webViewTitle
                val extras = WebViewExtras(url, 1, title)
                val intent = Intent("android.intent.action.VIEW")
                    .setClassName(component.packageName, "digital.riag.appsolution.webview.WebViewActivity")
                extras.invoke(intent)
                (second as AddressSelectionFragment).webViewLauncher.launch(intent)
                return Unit
            }
            17 -> {
                // Kinds 17 and 25 set accessibility properties through applySemantics.
                applySemantics(o as SemanticsReceiver)
                return Unit
            }
            18 -> {
                (first as ActionCallbacks).onAction.invoke()
                (second as MutableValue).setValue(false)
                return Unit
            }
            19 -> {
                // With a controller present, HideKeyboard goes straight to the platform input
                // host; the flag in second is set to true whether or not a controller exists.
                val focusManager = first as KeyboardController?
                if (focusManager != null) {
                    val dispatcher = (focusManager as KeyboardControllerImpl).inputService.platformInput as InputHost
                    dispatcher.send(InputCommand.HideKeyboard)
                }
                (second as MutableValue).setValue(true)
                return Unit
            }
            20 -> {
                (first as Function1<Any?, Any?>).invoke(o)
                (second as ValueFlowImpl).emitValue(null)
                return Unit
            }
            21 -> {
                return createEffect(o as EffectScope)
            }
            22 -> {
                // Shrinks text that does not fit: each layout that is narrower than the
                // paragraphs' intrinsic width cuts the size in first to 90 percent, and a layout
                // that fits sets the flag in second to true; e.g. 20 becomes 18, then 16.2.
                val layout = o as TextLayout
                val height = layout.packedSize
                // shr 32 takes the width from the high word of the packed size; e.g. width 300
                // against an intrinsic width of 340 counts as overflow.
                if ((height shr 32).toInt() < layout.paragraphs.intrinsicWidth) {
                    val state = first as MutableValue
                    val size = (state.getValue() as TextSize).packed
                    // An unspecified size cannot be scaled and is rejected with
                    // IllegalArgumentException.
                    if (Packing.isUnspecified(size)) {
                        throw IllegalArgumentException("Cannot perform operation for Unspecified type.")
                    }
                    // Packs 0.9 times the current amount together with the old value's bits under
                    // the mask.
                    val shrunk = Packing.pack((TextSize.amount(size) * 0.9).toFloat(), 0xff00000000L and size)
                    state.setValue(TextSize(shrunk))
                } else {
                    (second as MutableValue).setValue(true)
                }
                return Unit
            }
            23 -> {
                (o as Number).toFloat()
                // Copies the float held by the state in first into the state in second.
                val target = second as FloatState
                val current = (first as FloatStateImpl).getFloat()
                (target as FloatStateImpl).setFloat(current)
                return Unit
            }
            24 -> {
                addListItems(o as ListScope)
                return Unit
            }
            25 -> {
                applySemantics(o as SemanticsReceiver)
                return Unit
            }
            26 -> {
                addListItems(o as ListScope)
                return Unit
            }
            27 -> {
                addListItems(o as ListScope)
                return Unit
            }
            28 -> {
                // Calls the two-argument function with the group item from second and the index
                // received in o.
                val position = (o as Number).toInt()
                val bridgeFunction = first as Function2<Any?, Any?, Any?>
                bridgeFunction.invoke(second as GroupItem, position)
                return Unit
            }
            else -> {
                // For all remaining kinds, converts the pixel height in the low 32 bits to dp by
                // dividing by the system display density, stores it in the int state and sets the
                // flag in second to true; e.g. 420 px at density 2.625 stores 160.
                val packed = (o as PixelSize).packed
                val target = first as IntState
                val height = ((packed and 0xffffffffL).toInt() / Resources.getSystem().displayMetrics.density).toInt()
                (target as IntStateImpl).setInt(height)
                (second as MutableValue).setValue(true)
                return Unit
            }
        }
    }

    /**
     * Handles kinds 0, 5, 6 and 11, plus any other kind that reaches it (21 from invoke); each
     * branch does its setup now and returns the EffectResult the scope keeps.
     */
    fun createEffect(o: EffectScope): EffectResult {
        when (kind) {
            0 -> {
                // Points the popup host at the positioner in second and recomputes its position at
                // once.
                val node = first as PopupHostView
                node.setPositionProvider(second as PopupPositioner)
                node.updatePosition()
                return PopupEffectResult()
            }
            5 -> {
                (first as HostNavigator).setLifecycleOwner(second as LifecycleOwner)
                return EmptyEffectResult()
            }
            6 -> {
                return DisposeAction(9, first as ValueState, second as HostEntries)
            }
            11 -> {
                // Registers the back callback immediately; the returned CallbackRemoval holds that
                // callback so it can be taken off again.
                val dispatcher = first as BackDispatcher
                val callback = second as BackCallback
                dispatcher.addCallback(callback)
                return CallbackRemoval(callback, 10)
            }
            else -> {
                // Wraps the two-argument function in an EventObserver, adds it to the owner's
                // lifecycle and returns a DisposeAction holding the owner and the observer.
                val bridgeFunction = EventObserver(second as Function2<Any?, Any?, Any?>, 5)
                val lifecycle = first as LifecycleOwner
                lifecycle.lifecycle.addObserver(bridgeFunction)
                return DisposeAction(10, lifecycle, bridgeFunction)
            }
        }
    }

    fun addListItems(scope: ListScope) {
        when (kind) {
            15 -> {
                // One row per listing item, keyed through IndexedKeyMapper with the shared content
                // type and drawn by RowContent with the click handler from second.
                val items = (first as ListingState).items
                val onClick = second as Function1<Any?, Any?>
                val contentType = RowTypes.contentType
                val size = items.size
                val keys = IndexedKeyMapper(13, items, contentType)
                val row = RowContent(2, items, onClick)
                val content = ComposableBlock(row, -632812321, true)
                (scope as ListContent).items(size, null, keys, content)
            }
            24 -> {
                // Adds three fixed items: two SummarySection items for the same summary, then an
                // ActionSection carrying the callback from second.
                val keepBlock = first as OverviewState
                val summary = keepBlock.summary
                val keepAction = second as Function0<Unit>
                ListScope.item(scope, null, ComposableBlock(SummarySection(summary, 0), -594903071, true), 3)
                ListScope.item(scope, null, ComposableBlock(SummarySection(summary, 1), 1068903306, true), 3)
                ListScope.item(scope, null, ComposableBlock(ActionSection(12, keepBlock, keepAction), 1727286185, true), 3)
            }
            26 -> {
                // Each group adds a sticky header, and only an expanded group adds its entries
                // below it, with the group's position and the int state passed to the entry
                // content.
                val untilHere = (first as GroupsLoaded).groups as Iterable<*>
                val navController = second as IntState
                var index = 0
                for (high in untilHere) {
                    // index++ hands out 0, 1, 2 and so on; a negative value means the Int counter
                    // overflowed, which is reported through throwIndexOverflow.
                    val indexRef = index++
                    if (indexRef < 0) OneTrustUiUtils.throwIndexOverflow()
                    val subItem = high as Group
                    val lowItem = GroupHeader(subItem, 17)
                    ListScope.stickyItem(scope, ComposableBlock(lowItem, 96285387, true))
                    if (subItem.expanded) {
                        val entries = subItem.entries
                        val size = entries.size
                        val keys = EntryKeys(entries, 12)
                        val content = GroupEntriesContent(indexRef, navController, entries)
                        (scope as ListContent).items(size, null, keys, ComposableBlock(content, -1091073711, true))
                    }
                }
            }
            else -> {
                // Maps page blocks to list entries by type: headers become plain items, item
                // blocks become items keyed by their item id, footers become sticky items, and the
                // bottom spacer is added last after the loop.
                val childrenLow = (first as PageState).blocks as Iterable<*>
                val navigator = second as IntState
                var rangeRef = 0
                for (structure in childrenLow) {
                    val range = rangeRef++
                    if (range < 0) OneTrustUiUtils.throwIndexOverflow()
                    when (val curr = structure as PageBlock) {
                        is HeaderBlock -> {
                            ListScope.item(scope, null, ComposableBlock(BlockContent(curr, 0), -1220874411, true), 3)
                        }
                        is ItemBlock -> {
                            ListScope.item(scope, curr.item.id, ComposableBlock(ItemBlockContent(curr, range, navigator), -1154256244, true), 2)
                        }
                        is FooterBlock -> {
                            ListScope.stickyItem(scope, ComposableBlock(BlockContent(curr, 1), 1131138218, true))
                        }
                    }
                }
                ListScope.item(scope, null, PageViews.bottomSpacer, 3)
            }
        }
    }

    fun applySemantics(receiver: SemanticsReceiver) {
        when (kind) {
            17 -> {
                // Places the node at index 0, marks it empty when the listing's count is zero and
                // uses the text in second as its description.
                val passedStub = first as ListingItem
                SemanticsProps.setIndex(receiver, 0)
                if (passedStub.count == 0) {
                    SemanticsProps.markEmpty(receiver)
                }
                SemanticsProps.setDescription(receiver, second as String)
            }
            else -> {
                // Exposes test tags on the gift card input field, then sets its fixed tag and the
                // description from first.
                SemanticsFlags.exposeTestTags(receiver)
                SemanticsProps.setTestTag(receiver, "addGiftCardInputField")
                SemanticsProps.setDescription(receiver, first as String)
                val inputState = second as InputState
                // Only an error state sets the error semantics, using its message or an empty
                // string when the message is null.
                if (inputState is InputError) {
                    val message = inputState.message
                    val errorText = message ?: ""
                    val key = SemanticsKeys.error
                    (receiver as SemanticsConfig).set(key, errorText)
                }
            }
        }
    }
}
