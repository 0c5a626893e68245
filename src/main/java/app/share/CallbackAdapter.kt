/*
 * Routes one-argument callbacks from many screens and subsystems through a single class. The
 * constructor fixes a target object and an integer kind, and invoke casts both the argument and
 * the target to the types that kind expects before acting. Kinds 1, 12 and 16 forward to the
 * Throwable overload, kinds 25 to 27 forward to the String overload, and kind 7 and unlisted kinds
 * forward to applySemantics, so every overload switches on the same kind. The kind must match the
 * target's real type, or the casts throw ClassCastException. Most branches return Unit, while some
 * return a Boolean, a new lambda or a resolved value.
 */
package app.share

import address.search.AddressSearchFragment
import address.search.FetchGeocodeJob
import app.article.ArticleDetailFragment
import app.auth2.OneTrustUiUtils
import app.callbacks.DefaultKeyboardController
import app.callbacks.DispatchFlags
import app.callbacks.KeyboardController
import app.callbacks.ViewOwner
import app.callbacks.ViewState
import app.devsettings.state.KeyboardActionsScope
import app.dispatch.DispatchLambda
import app.model.DistributionType
import app.ui.content.EntryLambda
import app.ui.lambdas.StateLambda
import app.ui.modifier.ModifierEntry
import articles.ArticleTitle
import authors.ArticleAuthor
import cart.CartComposables
import cart.FragmentCompanion
import channels.SignalChannel
import client.ClientCore
import client.ClientError
import collections.ListUtils
import collector.EntryCollector
import com.adobe.marketing.mobile.Event
import connections.TableConnection
import destinations.DestinationHost
import digital.riag.appsolution.articlesearch.presentation.ArticleSearchFragment
import digital.riag.appsolution.checkout.presentation.addpaymentmethod.AddPaymentMethodFragment
import digital.riag.appsolution.checkout.presentation.distributiontypeselection.DistributionTypeSelectionFragment
import effects.EffectScope
import events.EventRegistry
import events.SharedEventFlow
import fonts.FontRequest
import fonts.FontResolver
import geocoding.GeocodeResult
import graphics.GraphicsCanvas
import graphics.LayerProperties
import graphics.LayerScope
import holders.ValueHolder
import input.TextInputCommand
import input.TextInputHandler
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.UNINITIALIZED_VALUE
import kotlin.jvm.internal.Ref
import layout.LayoutTransform
import navigation.NavigationEntry
import navigation.RouteArgumentGroup
import navigation.RouteRegistry
import nodes.LayerHolder
import nodes.NodeOwners
import nodes.ObserverCallbacks
import pointer.TouchData
import semantics.AddressFieldConfig
import semantics.SemanticsHelpers
import storage.JournalWriter
import strings.StringBuilders
import tables.ArticleTable
import tables.ArticleTableRow
import tables.LifecycleFlowHelper
import tasks.TaskLambda

/** Single-argument callback whose behaviour is selected by [kind]. */
class CallbackAdapter(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // The fragment is dispatched through the owner first and then handed to the
                // optional listener. A null listener skips only that second step.
                val fragment = o as AddAddressFragment
                val owner = target as FragmentDispatcher
                owner.dispatch(fragment)
                val listener = owner.listener
                listener?.invoke(fragment)
                Unit
            }
            1 -> {
                invoke(o as Throwable?)
                Unit
            }
            2 -> {
                // This branch acts as a predicate over registry entries. An entry is stale when
                // its key is missing from keyIndex or sits at or beyond activeCount, and a stale
                // flow is disposed before true is returned. Example: with keyIndex [a, b, c] and
                // activeCount 2, a and b are kept, while c (index 2) and any unknown key (index
                // -1) are disposed.
                val entry = o as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value as SharedEventFlow
                val source = target as EventRegistry
                val index = source.keyIndex.indexOf(key)
                var removed = false
                if (index < 0 || index >= source.activeCount) {
                    value.dispose()
                    removed = true
                }
                removed
            }
            3 -> {
                val node = o as ModifierEntry
                (target as EntryCollector).add(node)
                // This branch always reports true after the node has been added to the collector.
                true
            }
            4 -> {
                val canvas = o as GraphicsCanvas
                val holder = target as LayerHolder
                // Only an attached node can reach its owner's snapshot observer. Reads made inside
                // DispatchLambda(12, holder, canvas) are observed with ObserverCallbacks.onCommit
                // as the callback, and the pending flag is then cleared. A detached node only sets
                // invalidatePending.
                if (holder.layoutNode.isAttached()) {
                    val snapshotObserver = (NodeOwners.requireOwner(holder.layoutNode) as ViewOwner).getSnapshotObserver()
                    val sharedProperties = LayerHolder.sharedLayerProperties
                    snapshotObserver.observeReads(holder, ObserverCallbacks.onCommit, DispatchLambda(12, holder, canvas))
                    holder.invalidatePending = false
                } else {
                    holder.invalidatePending = true
                }
                Unit
            }
            5 -> {
                o as EffectScope
                val state = target as ViewState
                // The EffectScope argument is only type-checked. The result is a new StateLambda
                // bound to the view state.
                StateLambda(state, 7)
            }
            6 -> {
                // The atomic flag lets only the caller that flips it from false to true offer to
                // the channel. While the flag stays true, further calls send nothing, so a burst
                // of calls yields one signal.
                if (DispatchFlags.pending.compareAndSet(false, true)) {
                    (target as SignalChannel).offer(Unit)
                }
                Unit
            }
            7 -> {
                applySemantics(o as g2.w_2)
                Unit
            }
            8 -> {
                val source = o as FontRequest
                val owner = target as FontResolver
                val weight = source.weight
                val style = source.style
                val synthesis = source.synthesis
                val cacheKey = source.cacheKey
                // A copy of the request is resolved with its first field set to null, keeping
                // weight, style, synthesis and cache key. The branch returns the resolved value,
                // not the holder.
                owner.resolve(FontRequest(null, weight, style, synthesis, cacheKey)).getValue()
            }
            9 -> {
                StringBuilders.fail(o)
                throw NullPointerException()
            }
            10 -> {
                val event = o as TouchData
                (target as androidx.compose.ui.node.a_2).U(event)
                Unit
            }
            11 -> {
                val scope = o as LayerScope
                val values = target as LayoutTransform
                // NaN marks a transform field as unset, and unset fields leave the layer
                // untouched. For the pivot, setting either axis sets both, and the missing axis
                // defaults to 0.5. Example: pivotX NaN and pivotY 0 give origin (0.5, 0).
                if (!values.pivotX.isNaN() || !values.pivotY.isNaN()) {
                    val origin = androidx.compose.ui.graphics.a_2.h(
                        if (values.pivotX.isNaN()) 0.5F else values.pivotX,
                        if (!values.pivotY.isNaN()) values.pivotY else 0.5F
                    )
                    (scope as LayerProperties).setPivot(origin)
                }
                if (!values.rotationX.isNaN()) {
                    (scope as LayerProperties).setRotationX(values.rotationX)
                }
                if (!values.rotationY.isNaN()) {
                    (scope as LayerProperties).setRotationY(values.rotationY)
                }
                if (!values.rotationZ.isNaN()) {
                    (scope as LayerProperties).setRotationZ(values.rotationZ)
                }
                if (!values.translationX.isNaN()) {
                    (scope as LayerProperties).setTranslationX(values.translationX)
                }
                if (!values.translationY.isNaN()) {
                    (scope as LayerProperties).setTranslationY(values.translationY)
                }
                if (!values.translationZ.isNaN()) {
                    (scope as LayerProperties).setTranslationZ(values.translationZ)
                }
                // Scale follows the same rule with 1.0 as the default. Example: scaleX 2 and
                // scaleY NaN apply 2 horizontally and 1 vertically.
                if (!values.scaleX.isNaN() || !values.scaleY.isNaN()) {
                    val scale = if (values.scaleX.isNaN()) 1.0F else values.scaleX
                    val properties = scope as LayerProperties
                    properties.setScaleX(scale)
                    properties.setScaleY(if (!values.scaleY.isNaN()) values.scaleY else 1.0F)
                }
                if (!values.alpha.isNaN()) {
                    (scope as LayerProperties).setAlpha(values.alpha)
                }
                Unit
            }
            12 -> {
                invoke(o as Throwable?)
                Unit
            }
            13 -> {
                val key = o as String
                val holder = target as RouteRegistry
                val ownKeys = holder.reservedKeys
                // The list filled by xm.d_2.T0 from every argument group is joined with the
                // reserved keys and then with the required keys. The branch returns true only when
                // key is absent from the combined list.
                val iterable = (holder.groupsByName.getValue() as Map<*, *>).values
                val collected = ArrayList<Any?>()
                for (group in iterable as Iterable<RouteArgumentGroup>) {
                    xm.d_2.T0(group.keys, collected)
                }
                val merged = ListUtils.concat(collected, ownKeys)
                !ListUtils.concat(holder.requiredKeys.getValue() as Iterable<*>, merged).contains(key)
            }
            14 -> {
                val bundle = o as android.os.Bundle
                val controller = androidx.work.e0_2.c(target as android.content.Context)
                // The controller's saved state is restored from the bundle before the controller
                // is returned, so callers receive it already restored.
                controller.restoreState(bundle)
                controller
            }
            15 -> {
                val entry = o as NavigationEntry
                val host = target as DestinationHost
                EntryLambda(2, host, entry)
            }
            16 -> {
                invoke(o as Throwable?)
                Unit
            }
            17 -> {
                // The exception itself is never inspected. Any IOException only sets the writer's
                // hasErrors flag.
                val exception = o as IOException
                (target as JournalWriter).hasErrors = true
                Unit
            }
            18 -> {
                StringBuilders.fail(o)
                val event = (target as Ref.ObjectRef<*>).u as Event
                throw NullPointerException()
            }
            19 -> {
                val error = o as ClientError
                val holder = (target as ValueHolder).value as ClientCore
                val instance = ClientCore.instance
                // The error is not handled on the calling thread. It is wrapped together with this
                // adapter in a TaskLambda and submitted to the core's executor.
                holder.executor().submit(TaskLambda(this, error, 16))
                Unit
            }
            20 -> {
                val state = o as x7.b_2
                // The key comes from the target map's first entry, so the result depends on the
                // map's iteration order.
                val key = (ListUtils.firstItem((target as Map<*, *>).entries) as Map.Entry<*, *>).key as String
                x7.b_2.a(state, key, false, null, 62)
            }
            21 -> {
                val s = o as String
                val fragment = target as com.lansano.otpublishers.headless.UI.fragment.q_2
                val index = com.lansano.otpublishers.headless.UI.fragment.q_2.U
                fragment.w().b.o(s)
            }
            23 -> {
                val result = o as GeocodeResult
                val fragment = target as AddressSearchFragment
                val companion: FragmentCompanion = AddressSearchFragment.Companion
                val viewModel = fragment.getViewModel()
                // The geocode fetch for the chosen result runs as a FetchGeocodeJob launched with
                // ArticleTitle.background as the dispatcher, not on the calling thread.
                OneTrustUiUtils.launchWithDispatcher(
                    androidx.lifecycle.f1_2.f(viewModel),
                    ArticleTitle.background,
                    0,
                    FetchGeocodeJob(viewModel, result),
                    2
                )
                Unit
            }
            24 -> {
                o as KeyboardActionsScope
                // A null controller makes this branch a no-op. Otherwise the controller must be a
                // DefaultKeyboardController, whose service handler receives HideKeyboard.
                val handler = target as KeyboardController?
                if (handler != null) {
                    (((handler as DefaultKeyboardController).service.handler) as TextInputHandler).send(TextInputCommand.HideKeyboard)
                }
                Unit
            }
            25 -> {
                invoke(o as String)
                Unit
            }
            26 -> {
                invoke(o as String)
                Unit
            }
            27 -> {
                invoke(o as String)
                Unit
            }
            28 -> {
                val distributionType = o as DistributionType
                (target as DistributionTypeSelectionFragment).getViewModel().distributionTypeSelection.select(distributionType)
                Unit
            }
            else -> {
                // Kind 22 and any kind not listed above reach this branch. Here applySemantics
                // takes its tag path, so the target must be a DistributionType.
                applySemantics(o as g2.w_2)
                Unit
            }
        }
    }

    /**
     * Kind 25 formats the shopping-list success text with s before showing it, and kind 26 shows s
     * as given. Every other kind ignores s and navigates up from the payment-method fragment.
     */
    fun invoke(s: String) {
        when (kind) {
            25 -> {
                val fragment: androidx.fragment.app.g0_2 = target as ArticleDetailFragment
                val string = fragment.getString(at.billa.international.czech.R.string.ShoppingList_InfoText_Success, s)
                CartComposables.showMessage(fragment, string)
            }
            26 -> CartComposables.showMessage(target as ArticleSearchFragment, s)
            else -> LifecycleFlowHelper.navigatorOf(target as AddPaymentMethodFragment).navigateUp()
        }
    }

    fun invoke(e: Throwable?) {
        when (kind) {
            1 -> {
                // Any pending job is finished with the error, which is null on success. The field
                // is then cleared so a later call cannot finish the same job twice.
                val author = target as ArticleAuthor
                val job = author.pendingJob
                if (job != null) {
                    job.finish(e)
                }
                author.pendingJob = null
            }
            12 -> {
                // A non-null error is kept as a table row before the connection is closed.
                if (e != null) {
                    (target as ArticleTable).rows.add(ArticleTableRow(e))
                }
                val table = target as ArticleTable
                // The connection is closed only when database.v differs from the
                // UNINITIALIZED_VALUE sentinel, so a database that never stored a value is not
                // read through getValue just to close it.
                if (table.database.v != UNINITIALIZED_VALUE.a) {
                    (table.database.getValue() as TableConnection).close()
                }
            }
            else -> {
                val holder = target as androidx.work.l_2
                // There are three outcomes. A null error requires the future to be done already
                // and throws IllegalArgumentException otherwise. A CancellationException cancels
                // the future with interruption allowed. Any other error fails the future with its
                // cause when one exists. Example: an exception wrapping an IOException fails the
                // future with that IOException.
                if (e == null) {
                    if (!holder.u.isDone()) {
                        throw IllegalArgumentException("Failed requirement.".toString())
                    }
                } else if (e is CancellationException) {
                    holder.u.cancel(true)
                } else {
                    val future = holder.u
                    val cause = e.cause
                    future.fail(cause ?: e)
                }
            }
        }
    }

    /**
     * Kind 7 labels the node with the address field's label. All other kinds tag it by
     * distribution type: DELIVERY gets the delivery tag, and every other type gets the second tag.
     */
    fun applySemantics(w: g2.w_2) {
        when (kind) {
            7 -> SemanticsHelpers.setLabel(w, (target as AddressFieldConfig).label)
            else -> SemanticsHelpers.setTag(
                w,
                if ((target as DistributionType) == DistributionType.DELIVERY) "checkoutDeliveryOption" else "checkoutVelraLixOption"
            )
        }
    }
}
