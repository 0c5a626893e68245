/*
 * Packs many unrelated two-argument callbacks into one Function2 class. The integer kind picks the
 * behaviour, and target is the single receiver that each behaviour casts to the type it needs.
 * invoke is the only entry point. It casts the two arguments for the chosen kind, then either
 * handles the case inline or hands off to onApplied, onFragmentResult, onFavoriteChanged,
 * alignOffset or compose, and each of those switches on kind again. Both fields are fixed at
 * construction, so the object keeps no mutable state of its own. Correctness depends entirely on
 * kind and target's runtime type matching; a mismatch fails with a ClassCastException at the cast.
 */
package app.ui.components

import android.os.Bundle
import at.billa.international.czech.R
import checkout.LoadAddressesBlock
import checkout.SkipAddressSelectionBlock
import collection.IdentityArraySet
import components.Components
import content.ComposableContent
import contentpage.ContentPageCallbacks
import contentpage.ContentPageHost
import contentpage.ContentPageUiState
import contentpage.VoucherError
import contentpage.VoucherState
import contentpage.VoucherValid
import digital.riag.appsolution.articlepage.presentation.compose.articlefilter.FilterListView
import digital.riag.appsolution.checkout.presentation.addpaymentmethod.AddPaymentMethodFragment
import digital.riag.appsolution.checkout.presentation.addressselection.AddressSelectionFragment
import digital.riag.appsolution.checkout.presentation.paymentmethods.PaymentMethodsFragment
import digital.riag.appsolution.contentpage.presentation.ContentPageSuccessScreenView
import app.model.AddressType
import domain.ImageAsset
import app.model.ImageList
import filters.FilterListCallbacks
import fonts.FontWeights
import geometry.Offset
import gestures.DragObserver
import graphics.ColorUtils
import graphics.RectangleShapes
import groups.GroupHelpers
import haptics.DefaultHapticFeedback
import helpers.ComposeSupport
import items.TitledItem
import layout.ContentScales
import layout.LayoutCoordinates
import layouts.Arrangements
import layouts.BoxMeasure
import layouts.ColumnMeasure
import layouts.RowMeasure
import lists.ListUtils
import logging.AppLog
import material.ColorLocals
import material.ColorScheme
import material.MaterialIcon
import material.MaterialText
import material.MaterialThemes
import modifiers.ModifierMaterializer
import navhelpers.FragmentNavigation
import navigation.NavOptionsBuilder
import node.NodeOps
import observers.ApplyObserver
import ordering.Ordering
import pagemodel.AccountInfo
import pagemodel.PromoTeaser
import refresh.RefreshState
import routes.CheckoutRoute
import runtime.Applier
import runtime.Composer
import runtime.ComposerImpl
import runtime.Recomposer
import runtime.RecomposerState
import runtime.RuntimeErrors
import searchui.ArticleSearchSource
import selection.MultiWidgetSelectionDelegate
import selection.Selection
import selection.SelectionManager
import selection.SelectionRegistrar
import selection.SelectionRegistrars
import shapes.CornerShapes
import shared.Utils
import snapshots.SnapshotStateList
import snapshots.SnapshotStateObserver
import snapshots.StateObjectImpl
import support.ResourceHelpers
import text.TextLayoutResult
import textres.TextResources
import textstyle.TextAlign
import app.theme.AppTheme
import app.theme.Dimens
import shoppinglist.ComposeHelpers
import shoppinglist.ImageVector
import uicore.Alignments
import uicore.BiasAlignment
import uicore.BiasHorizontalAlignment
import uicore.BiasVerticalAlignment
import uicore.ComposedModifier
import app.ui.modifier.Modifier
import uicore.ModifierElement
import unit.IntOffset
import unit.IntSize
import unit.LayoutDirection
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * target stays untyped on purpose, because each kind casts it separately. For example, kind 8
 * expects a RefreshState while kind 27 expects an AccountInfo, so two instances with different
 * kinds can hold completely unrelated receivers.
 */
@Suppress("ktlint", "all")
class SwitchingLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Reached only from invoke kinds 23 and 25, which pass invoke's second argument as flag and
     * its first as reference. Kind 25 forwards both to the callbacks' onFavoriteClicked in the
     * order reference, flag.
     */
    fun onFavoriteChanged(flag: Boolean?, reference: String) {
        when (kind) {
            // Only reads the favorites handler of the host's view model; the flag is not applied here.
            23 -> (target as ContentPageHost).viewModel.favorites
            else -> (target as ContentPageCallbacks).onFavoriteClicked.invoke(reference, flag)
        }
    }

    /**
     * Reached from invoke kinds 19 and 20. requestKey is never read, so the branch depends only on
     * kind. Kind 19 handles a new-address result; any other kind reloads the payment methods view
     * model.
     */
    fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            19 -> {
                // -1 is the fallback when the key is absent, and it later becomes a null address
                // id. For example, a bundle without the key gives newAddressId -1, then addressId
                // null.
                val newAddressId = bundle.getInt("KEY_NEW_ADDRESS_ID", -1)
                // A missing type string throws here before any navigation happens. An unknown name
                // makes the enum valueOf call throw as well.
                val addressType = bundle.getString("KEY_ADDRESS_TYPE")?.let { AddressType.valueOf(it) }
                    ?: throw Exception("no value found")
                val fragment = target as AddressSelectionFragment
                // With the skip flag set, the back stack pops to the checkout overview, keeping
                // the overview itself, and the skip block is launched. Execution still falls
                // through to the id update and address reload below.
                if (bundle.getBoolean("KEY_SKIP_ADDRESS_SELECTION")) {
                    FragmentNavigation.findNavController(fragment).popBackStack(CheckoutRoute.OVERVIEW.route(), false)
                    Utils.launch(androidx.lifecycle.f1_2.f(fragment.viewModel), null, 0, SkipAddressSelectionBlock(2, null), 3)
                }
                val viewModel = fragment.viewModel
                // Maps the -1 fallback back to null, while any real id passes through unchanged.
                // For example, 42 stays 42.
                val addressId: Int? = if (newAddressId == -1) null else newAddressId
                // Only delivery address types overwrite the selected id. Any other type still
                // reaches the reload and the addressAdded flag.
                if (addressType.isDeliveryAddress()) {
                    viewModel.selectedAddressId.update(addressId)
                }
                // addressAdded is set right after launch returns, so it can already be true while
                // the reload coroutine is still running.
                Utils.launch(androidx.lifecycle.f1_2.f(viewModel), null, 0, LoadAddressesBlock(viewModel, false, null), 3)
                viewModel.addressAdded = true
            }
            else -> (target as PaymentMethodsFragment).viewModel.reload()
        }
    }

    /**
     * Receives the set of state objects changed by a snapshot apply, through invoke kinds 9, 10
     * and 11. Each kind interprets the set differently: recomposer invalidation, a filtered
     * forward, or queued accumulation.
     */
    fun onApplied(set: Set<*>) {
        when (kind) {
            9 -> {
                val recomposer = target as Recomposer
                var continuation: Continuation<Unit>? = null
                // Invalidations are recorded and the continuation is derived under stateLock. The
                // continuation is resumed only after the lock is released, so resumed code never
                // runs while holding it.
                synchronized(recomposer.stateLock) {
                    // Changes are only recorded when the recomposer state is at or above Idle in
                    // enum order. Below that, the whole set is ignored and nothing is resumed.
                    if (recomposer.recomposerState.value >= RecomposerState.Idle) {
                        // For an IdentityArraySet, only the first size slots of the backing array
                        // are read, so any slots past size are never touched.
                        if (set is IdentityArraySet<*>) {
                            val values = set.values
                            for (i in 0 until set.size) {
                                val value = values[i] as Any
                                // Values that are not StateObjectImpl are always added. A
                                // StateObjectImpl is added only when isReadIn(1) is true. The loop
                                // at 149 applies the same rule to other set types.
                                if (value !is StateObjectImpl || value.isReadIn(1)) {
                                    recomposer.snapshotInvalidations.add(value)
                                }
                            }
                        } else {
                            for (value in set) {
                                if (value is StateObjectImpl && !value.isReadIn(1)) {
                                    continue
                                }
                                recomposer.snapshotInvalidations.add(value)
                            }
                        }
                        // A null result means there is nothing to wake, so the safe call at 159
                        // does nothing.
                        continuation = recomposer.deriveStateLocked()
                    }
                }
                continuation?.resume(Unit)
            }
            10 -> {
                // Kind 10 forwards the whole set only if at least one element passes the
                // isReadIn(4) filter. An empty set makes any false, so the observer is not called.
                if (set.any { it !is StateObjectImpl || it.isReadIn(4) }) {
                    (target as ApplyObserver).onChanged(set)
                }
            }
            else -> {
                // Kind 11 merges the new set into pendingChanges without a lock, using a
                // compare-and-set retry loop so that concurrent callers do not lose each other's
                // sets.
                val observer = target as SnapshotStateObserver
                while (true) {
                    val pending = observer.pendingChanges
                    val old = pending.get()
                    // null means nothing is pending, so the set is stored alone. One pending Set
                    // is combined with the new one into a list, and an existing list gets the new
                    // set added. Any other stored type raises a runtime error.
                    val next: Any = when (old) {
                        null -> set
                        is Set<*> -> Utils.listOfAll(arrayOf(old, set))
                        is List<*> -> ListUtils.plus(Utils.listOfOne(set), old)
                        else -> RuntimeErrors.composeRuntimeError("Unexpected notification")
                    }
                    // The CAS is retried while the stored value is still old. If another thread
                    // replaced it in the meantime, the outer loop rebuilds next from the newer
                    // value.
                    do {
                        if (pending.compareAndSet(old, next)) {
                            // After a successful publish, the pending changes are drained. If
                            // drainChanges reports true, a SwitchingAction of kind 18 is scheduled
                            // on the observer's executor. The return then leaves onApplied
                            // entirely.
                            if (SnapshotStateObserver.drainChanges(observer)) {
                                observer.onChangedExecutor.invoke(SwitchingAction(observer, 18))
                            }
                            return
                        }
                    } while (pending.get() === old)
                }
            }
        }
    }

    /**
     * Composable body for invoke kinds 13, 15, 16, 21, 22, 26, 27 and 28; every other kind reaches
     * the final promo teaser branch. changed is the change mask that invoke converts from its
     * second argument.
     */
    fun compose(composer: Composer, changed: Int) {
        val modifier = Modifier
        when (kind) {
            13 -> {
                // The group is skipped when the masked bits equal 2 and the composer reports
                // skipping. For example, changed 6 masks to 2 (0110 and 1011 gives 0010), so it
                // can skip, while 3 masks to 3 and always draws. Every later branch repeats this
                // check.
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                (target as ComposableContent).render(composer, 8)
            }
            15 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Draws one image per asset, each sized 48 with Fit scaling and the asset's
                // description. An empty list draws nothing. The element cast is unchecked, so a
                // wrong element type fails inside the loop.
                for (image in (target as ImageList).images as List<ImageAsset>) {
                    val painter = androidx.work.e0_2.L(image.source, composer, 0, 30)
                    val scale = ContentScales.Fit
                    val description = image.description
                    val size = 48f
                    androidx.compose.foundation.a_2.b(painter, description,
                        androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.o(modifier, size), size),
                        null, scale, 0.0f, null, composer, 24960, 104)
                }
            }
            16 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val view = target as FilterListView
                val filterListState = view.filterListState
                // Nothing is drawn while filterListState is null. The callbacks and the expanded
                // flag are read only once a state exists.
                if (filterListState != null) {
                    val onTermClick = view.onTermClick
                    val trackShowMoreLessEvent = view.trackShowMoreLessEvent
                    val expanded = view.isExpanded
                    Utils.filterList(filterListState, FilterListCallbacks(onTermClick, trackShowMoreLessEvent, expanded), composer, 8)
                }
            }
            21 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // The title is resolved to text through the composer before drawing, and every
                // other style argument is left at its default.
                MaterialText.text(TextResources.resolve((target as TitledItem).title, composer), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            22 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Draws the vector icon with a null content description and fixed flags.
                MaterialIcon.icon(target as ImageVector, null, null, 0L, composer, 48, 12)
            }
            26 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val view = target as ContentPageSuccessScreenView
                val contentPageItems = view.contentPageItems
                val listState = view.listState
                // pullRefreshing, loggedIn (272) and showLoading are read through .value and cast
                // to Boolean on each composition. Any other value type throws.
                val pullRefreshing = view.pullRefreshing.value as Boolean
                val uiState = ContentPageUiState(contentPageItems, listState, pullRefreshing)
                val loggedIn = view.loggedIn.value as Boolean
                val shoppingCartEnabled = view.shoppingCartEnabled
                val hideMenu = view.hideMenu
                val onLogout = view.onLogout
                val updateShoppingListQuantity = view.updateShoppingListQuantity
                val updateCartQuantity = view.updateCartQuantity
                val voucherUpdate = view.voucherUpdate
                val showSnackBar = view.showSnackBar
                val onServiceBannerServiceClicked = view.onServiceBannerServiceClicked
                val onServiceBannerTimeslotClicked = view.onServiceBannerTimeslotClicked
                val resetCodeVoucherState = view.resetCodeVoucherState
                val onAddCodeVoucherClicked = view.onAddCodeVoucherClicked
                val onPullRefresh = view.onPullRefresh
                val onFavoriteClicked = view.onFavoriteClicked
                // ContentPageCallbacks takes its arguments by position, so the view's fields must
                // stay in this exact constructor order.
                Components.contentPage(uiState,
                    ContentPageCallbacks(loggedIn, shoppingCartEnabled, hideMenu, onLogout,
                        updateShoppingListQuantity, updateCartQuantity, voucherUpdate, showSnackBar,
                        onServiceBannerServiceClicked, onServiceBannerTimeslotClicked, resetCodeVoucherState,
                        onAddCodeVoucherClicked, onPullRefresh, onFavoriteClicked),
                    view.showLoading.value as Boolean, composer, 8, 0)
            }
            27 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Kind 27 builds a row by hand: a 64-sized avatar, a spacer of spacingMedium, then
                // a column holding the account name and an optional email. The row is full width
                // and padded by spacingMedium.
                val centerVertically = Alignments.CenterVertically
                val fillWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                val spacing = Dimens.spacingMedium
                val padded = androidx.compose.foundation.layout.a_2.n(fillWidth, spacing)
                val account = target as AccountInfo
                val impl = composer as ComposerImpl
                // Each group and node opened from here on is closed by the later end and
                // endContent calls. Any early exit in between would leave the composer's groups
                // unbalanced.
                impl.startReplaceableGroup(693286680)
                val rowPolicy = RowMeasure.rowMeasurePolicy(Arrangements.Start, centerVertically, impl)
                impl.startReplaceableGroup(-1323940314)
                val rowHash = impl.compoundKeyHash
                val rowLocals = impl.currentCompositionLocalMap
                val factory = NodeOps.Constructor
                val rowContent = androidx.compose.ui.layout.a_2.k(padded)
                // The applier check is evaluated once and reused for the nested column node at
                // 343.
                val validApplier = impl.applier is Applier
                if (!validApplier) {
                    ComposeSupport.invalidApplier()
                }
                impl.startReusableNode()
                // When inserting, a new layout node is created; otherwise the existing node at
                // this position is reused. The same rule applies at 347 and in the teaser branch.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setPolicy = NodeOps.SetMeasurePolicy
                ComposeSupport.updateNode(impl, rowPolicy, setPolicy)
                val setLocals = NodeOps.SetCompositionLocals
                ComposeSupport.updateNode(impl, rowLocals, setLocals)
                val setHash = NodeOps.SetCompositeKeyHash
                // The compound key hash is written only on insertion or when the remembered value
                // differs, which avoids redundant node updates on recomposition.
                if (impl.inserting || impl.rememberedValue() != rowHash) {
                    GroupHelpers.setKeyHash(rowHash, impl, rowHash, setHash)
                }
                GroupHelpers.startContent(impl, rowContent, impl, 0, 2058660585)
                val avatarModifier = androidx.compose.foundation.layout.d_2.k(modifier, 64f)
                androidx.compose.foundation.a_2.b(ResourceHelpers.painterResource(2131230932, impl), null, avatarModifier, null, null,
                    0.0f, null, impl, 440, 120)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.o(modifier, spacing), impl)
                impl.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.Top, Alignments.Start, impl)
                impl.startReplaceableGroup(-1323940314)
                val columnHash = impl.compoundKeyHash
                val columnLocals = impl.currentCompositionLocalMap
                val columnContent = androidx.compose.ui.layout.a_2.k(modifier)
                if (!validApplier) {
                    ComposeSupport.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                ComposeSupport.updateNode(impl, columnPolicy, setPolicy)
                ComposeSupport.updateNode(impl, columnLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != columnHash) {
                    GroupHelpers.setKeyHash(columnHash, impl, columnHash, setHash)
                }
                GroupHelpers.startContent(impl, columnContent, impl, 0, 2058660585)
                Components.headline(account.name, androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 0.0f, Dimens.spacingSmall, 7),
                    0L, null, 0, 0, "accountName", impl, 1572864, 60)
                // Wrapping the optional email in its own group keeps slot positions identical
                // whether or not the email is shown.
                impl.startReplaceableGroup(1796457049)
                val email = account.email
                // A null or empty email skips the body text, but the group is still opened and
                // closed.
                if (!email.isNullOrEmpty()) {
                    Components.bodyText(email, null, 0L, null, 0, 0, 0, null, 0L, "accountEmail", impl, 805306368, 510)
                }
                impl.end(false)
                // The first endContent call closes the column and the second closes the row, in
                // that order.
                GroupHelpers.endContent(impl, false, false, true, false)
                GroupHelpers.endContent(impl, false, false, true, false)
            }
            28 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Kind 28 draws the voucher placeholder in a colour chosen by state: the scheme's
                // error colour for VoucherError, the theme's positive colour for VoucherValid, and
                // the muted colour for anything else.
                val placeholder = ComposeHelpers.stringResource(R.string.CodeVoucher_Placeholder, composer)
                val state = target as VoucherState
                val color: Long
                // Each branch uses its own group key, so switching between error, valid and other
                // states replaces the group instead of reusing its slots.
                if (state is VoucherError) {
                    val impl = composer as ComposerImpl
                    impl.startReplaceableGroup(-1797528262)
                    color = (impl.consume(ColorLocals.LocalColorScheme) as ColorScheme).errorColor()
                    impl.end(false)
                } else if (state == VoucherValid) {
                    val impl = composer as ComposerImpl
                    impl.startReplaceableGroup(-1797528177)
                    color = AppTheme.colors(impl).positive
                    impl.end(false)
                } else {
                    val impl = composer as ComposerImpl
                    impl.startReplaceableGroup(-1797528105)
                    color = (impl.consume(ColorLocals.LocalColorScheme) as ColorScheme).mutedColor()
                    impl.end(false)
                }
                Components.bodyText(placeholder, null, color, null, 0, 0, 0, null, 0L, null, composer, 0, 1018)
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Kind 27's sibling for promo teasers: a full-width box 240 high, with the surface
                // colour on a rectangle shape. The teaser image fills it with Crop scaling.
                val background = androidx.compose.foundation.a_2.d(
                    androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), 240f),
                    AppTheme.colors(composer).surface, RectangleShapes.RECTANGLE)
                val teaser = target as PromoTeaser
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(733328855)
                // The box places its children from the top start corner. The panel built at 442 is
                // aligned to the centre separately.
                val boxPolicy = BoxMeasure.boxMeasurePolicy(Alignments.TopStart, false, impl)
                impl.startReplaceableGroup(-1323940314)
                val boxHash = impl.compoundKeyHash
                val boxLocals = impl.currentCompositionLocalMap
                val factory = NodeOps.Constructor
                val boxContent = androidx.compose.ui.layout.a_2.k(background)
                val validApplier = impl.applier is Applier
                if (!validApplier) {
                    ComposeSupport.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setPolicy = NodeOps.SetMeasurePolicy
                ComposeSupport.updateNode(impl, boxPolicy, setPolicy)
                val setLocals = NodeOps.SetCompositionLocals
                ComposeSupport.updateNode(impl, boxLocals, setLocals)
                val setHash = NodeOps.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != boxHash) {
                    GroupHelpers.setKeyHash(boxHash, impl, boxHash, setHash)
                }
                GroupHelpers.startContent(impl, boxContent, impl, 0, 2058660585)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                val image = teaser.image
                val crop = ContentScales.Crop
                val imageModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                Components.productImage(image, imageModifier, false, crop, null, null, null, null, null, impl, 3120, 500)
                // The panel is padded by 20 and sized 200, with the theme background at 0.9 alpha
                // and the default corner shape. A column inside it centres the title and caption.
                val panel = boxScope.a(androidx.compose.foundation.a_2.d(
                    androidx.compose.foundation.layout.d_2.k(androidx.compose.foundation.layout.a_2.n(modifier, 20f), 200f),
                    ColorUtils.withAlpha(MaterialThemes.colors(impl).background(), 0.9f), CornerShapes.DEFAULT), Alignments.Center)
                val centerHorizontally = Alignments.CenterHorizontally
                val centered = Arrangements.Center
                impl.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnMeasure.columnMeasurePolicy(centered, centerHorizontally, impl)
                impl.startReplaceableGroup(-1323940314)
                val columnHash = impl.compoundKeyHash
                val columnLocals = impl.currentCompositionLocalMap
                val columnContent = androidx.compose.ui.layout.a_2.k(panel)
                if (!validApplier) {
                    ComposeSupport.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                ComposeSupport.updateNode(impl, columnPolicy, setPolicy)
                ComposeSupport.updateNode(impl, columnLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != columnHash) {
                    GroupHelpers.setKeyHash(columnHash, impl, columnHash, setHash)
                }
                GroupHelpers.startContent(impl, columnContent, impl, 0, 2058660585)
                // The teaser title is bold at 48 sp. All other text parameters keep their
                // defaults.
                MaterialText.text(teaser.title, null, 0L, ComposeHelpers.sp(48), null, FontWeights.Bold, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, impl, 199680, 0, 131030)
                Components.captionText(teaser.text,
                    androidx.compose.foundation.layout.a_2.r(androidx.compose.foundation.layout.d_2.q(modifier, 0.0f, 160f, 1),
                        0.0f, 4f, 0.0f, 0.0f, 13), 0L, TextAlign(3), 0, 3, 0, null, impl, 196656, 212)
                // The first endContent call closes the panel column and the second closes the box,
                // in that order.
                GroupHelpers.endContent(impl, false, true, false, false)
                GroupHelpers.endContent(impl, false, true, false, false)
            }
        }
    }

    /**
     * size packs the width in its high 32 bits and the height in its low 32. For example, width
     * 100 and height 50: kind 1 aligns vertically within 50 with x fixed at 0, kind 2 aligns both
     * axes from a zero offset, and kind 3 (the else branch) aligns horizontally within 100 with y
     * fixed at 0.
     */
    fun alignOffset(size: Long, layoutDirection: LayoutDirection): Long = when (kind) {
        1 -> ComposeHelpers.packOffset(0, (target as BiasVerticalAlignment).align(0, (size and 0xffffffffL).toInt()))
        2 -> (target as BiasAlignment).align(0L, size, layoutDirection)
        else -> ComposeHelpers.packOffset((target as BiasHorizontalAlignment).align(0, (size shr 32).toInt(), layoutDirection), 0)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {

        // Returns true only when both the current and target states are PostExit and the exit
        // transition's data does not request a hold. Any other pair returns false.
        0 -> {
            val current = p1 as EnterExitState
            val targetState = p2 as EnterExitState
            val postExit = EnterExitState.PostExit
            current == postExit && targetState == postExit && !(target as ExitTransition).data.hold
        }

        // Kinds 1, 2 and 3 unpack p1's size and wrap alignOffset's packed Long in an IntOffset.
        1, 2, 3 -> IntOffset(alignOffset((p1 as IntSize).packedValue, p2 as LayoutDirection))

        // Returns the id itself when the registrar reports a selection for it, otherwise null, so
        // callers can treat the result as an optional id.
        4 -> {
            val selectableId = (p2 as Number).toLong()
            if (SelectionRegistrars.hasSelection(target as SelectionRegistrar, selectableId)) selectableId else null
        }

        // Only the second argument, the drag delta, is used; p1 is ignored.
        5 -> {
            (target as DragObserver).onDrag((p2 as Offset).packedValue)
            Unit
        }

        // Selects the whole text of the selectable with the given id and merges it into one selection.
        6 -> {
            // Selectables are visited in the registrar's sort order relative to the container.
            // Only the one whose id matches and whose layout callback returns a non-null result
            // produces a selection; every other selectable contributes null.
            val isInTouchMode = p1 as Boolean
            val selectableId = (p2 as Number).toLong()
            val manager = target as SelectionManager
            val previous = manager.selection
            val subselections: MutableMap<Long, Selection> = LinkedHashMap()
            val containerCoordinates = manager.requireContainerCoordinates()
            val registrar = manager.selectionRegistrar
            val selectables = registrar.sort(containerCoordinates)
            var merged: Selection? = null
            for (i in 0 until selectables.size) {
                val selectable = selectables[i] as MultiWidgetSelectionDelegate
                val id = selectable.selectableId
                var layout: TextLayoutResult? = null
                val selection: Selection? =
                    if (id == selectableId && (selectable.layoutResultCallback.invoke() as TextLayoutResult?).also { layout = it } != null) {
                        val result = layout!!
                        // The start anchor sits at offset 0 and the end anchor at the text length.
                        // Math.max guards empty text: length 0 reads the direction at index 0 and
                        // gives an end offset of 0.
                        val length = result.layoutInput.text.text.length
                        val start = Selection.AnchorInfo(result.getBidiRunDirection(0), 0, id)
                        val end = Selection.AnchorInfo(result.getBidiRunDirection(Math.max(length - 1, 0)), length, id)
                        Selection(start, end, false)
                    } else {
                        null
                    }
                if (selection != null) {
                    subselections[id] = selection
                }
                // With no merge yet, the first non-null selection becomes merged. After that, two
                // uncrossed selections extend merged to the new end. If either one is crossed, a
                // crossed selection is rebuilt from the appropriate ends.
                if (merged != null) {
                    if (selection != null) {
                        var first = selection.end
                        val crossed = selection.handlesCrossed
                        val mergedCrossed = merged.handlesCrossed
                        if (!mergedCrossed && !crossed) {
                            merged = merged.copy(end = first)
                        } else {
                            if (crossed) {
                                first = selection.start
                            }
                            val second = if (mergedCrossed) merged.end else merged.start
                            merged = Selection(first, second, true)
                        }
                    }
                } else {
                    merged = selection
                }
            }
            // Haptic feedback fires only when the manager has focus and the merged result differs
            // from the selection captured before the loop.
            if (manager.hasFocus && merged != previous) {
                val haptics = manager.hapticFeedBack
                if (haptics != null) {
                    (haptics as DefaultHapticFeedback).perform()
                }
            }
            // Subselections are stored and the callback is called only when the result differs
            // from the manager's current selection. Touch mode, focus and toolbar hiding below
            // apply in every case.
            if (merged != manager.selection) {
                registrar.subselections = subselections
                (manager.onSelectionChange as (Selection?) -> Unit).invoke(merged)
            }
            manager.isInTouchMode = isInTouchMode
            manager.focusRequester.requestFocus()
            manager.showToolbar = false
            Unit
        }

        // Orders selectables by their position: first by y, then by x.
        7 -> {
            // Each selectable is mapped into target's coordinate space, and a selectable without
            // coordinates counts as the origin. For example, (10,5) against (3,5) have equal y, so
            // x decides and the result is positive.
            val coordinates = target as LayoutCoordinates
            val firstCoordinates = (p1 as MultiWidgetSelectionDelegate).getLayoutCoordinates()
            val secondCoordinates = (p2 as MultiWidgetSelectionDelegate).getLayoutCoordinates()
            val first = if (firstCoordinates != null) coordinates.localPositionOf(firstCoordinates, Offset.Zero) else Offset.Zero
            val second = if (secondCoordinates != null) coordinates.localPositionOf(secondCoordinates, Offset.Zero) else Offset.Zero
            // y values are compared with exact float equality, so positions that differ by any
            // fraction are ordered by y alone.
            if (Offset.yOf(first) == Offset.yOf(second)) {
                Ordering.compareValues(Offset.xOf(first), Offset.xOf(second))
            } else {
                Ordering.compareValues(Offset.yOf(first), Offset.yOf(second))
            }
        }

        8 -> {
            // Only p1 is used; it is converted to Float and written to the refresh offset. p2 is
            // ignored.
            val value = (p1 as Number).toFloat()
            (target as RefreshState).offset.update(value)
            Unit
        }

        9, 10, 11 -> {
            onApplied(p1 as Set<*>)
            Unit
        }

        // One fold step over modifier elements. A ComposedModifier is expanded by running its
        // factory with target as the composer and materializing the result; any other element is
        // appended unchanged.
        12 -> {
            val accumulated = p1 as Modifier
            var element: Modifier = p2 as ModifierElement
            if (element is ComposedModifier) {
                val factory = element.factory as Modifier.(Composer, Int) -> Modifier
                val composer = target as Composer
                element = ModifierMaterializer.materialize(composer, factory.invoke(Modifier, composer, 0))
            }
            accumulated.then(element)
        }

        // p1 is an id and p2 a consent flag. Both go to the view model obtained from target, and
        // the follow-up call depends on the flag. The safe call skips the status update when that
        // member is null.
        14 -> {
            val id = p1 as String
            val consented = p2 as Boolean
            val viewModel = (target as com.lansano.otpublishers.headless.UI.fragment.q_2).w()
            viewModel.c?.updateSDKConsentStatus(id, consented)
            val updated = viewModel.m
            updated.add(id)
            val parent = viewModel.k.g(id)
            if (parent != null) {
                viewModel.n.put(parent, updated)
            }
            viewModel.b()
            if (consented) {
                viewModel.d()
            } else {
                viewModel.s.k(false)
            }
            Unit
        }

        // Returns a copy of the source's params with the new query and page. The stored params are
        // not reassigned here.
        17 -> {
            val query = p1 as String
            val page = (p2 as Number).toInt()
            (target as ArticleSearchSource).params.copy(query = query, page = page)
        }

        // Navigates to the payment methods destination with the id and provider as arguments,
        // popping up to that same destination. Any exception is logged and swallowed, so invoke
        // still returns Unit.
        18 -> {
            val paymentId = p1 as String
            val paymentProvider = p2 as String?
            val fragment = target as AddPaymentMethodFragment
            try {
                val navController = FragmentNavigation.findNavController(fragment)
                val args = ResourceHelpers.bundleOf(Pair("paymentId", paymentId), Pair("paymentProvider", paymentProvider))
                val options = NavOptionsBuilder()
                NavOptionsBuilder.popUpTo(options, R.id.paymentMethodsFragment)
                ComposeSupport.navigate(navController, R.id.paymentMethodsFragment, args, options, null, 8)
            } catch (e: Exception) {
                AppLog.forest.error(e, "safe called with exception: ")
            }
            Unit
        }

        // Both kinds forward to onFragmentResult, which treats 19 as an address result and 20 as a
        // payment reload.
        19, 20 -> {
            onFragmentResult(p1 as String, p2 as Bundle)
            Unit
        }

        // The arguments are swapped on purpose: p2 is the flag and p1 the reference, matching
        // onFavoriteChanged's parameter order.
        23, 25 -> {
            onFavoriteChanged(p2 as Boolean, p1 as String)
            Unit
        }

        // Selecting adds the item and deselecting removes its first occurrence. Because the list
        // allows duplicates, selecting the same item twice stores it twice.
        24 -> {
            val filterItem = p1 as String
            val selected = p2 as Boolean
            if (selected) {
                (target as SnapshotStateList<String>).add(filterItem)
            } else {
                (target as SnapshotStateList<String>).remove(filterItem)
            }
            Unit
        }

        // p1 must be the Composer and p2 a number carrying the change mask that compose tests
        // before drawing.
        13, 15, 16, 21, 22, 26, 27, 28 -> {
            compose(p1 as Composer, (p2 as Number).toInt())
            Unit
        }

        else -> {
            // Every unlisted kind, for example 29, also lands here and reaches compose's final
            // branch, which casts target to PromoTeaser.
            compose(p1 as Composer, (p2 as Number).toInt())
            Unit
        }
    }
}
