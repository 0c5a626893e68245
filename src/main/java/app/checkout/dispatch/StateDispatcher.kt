/*
 * Receives each value from a flow and handles it according to the kind code given at construction,
 * casting target and extra to whatever that branch expects. Branches do one of four things: write
 * new state into view models, pass a transformed value to a downstream collector, turn checkout
 * review events into navigation or error dialogs, or adjust a list of interactions and launch
 * alpha animations. Kinds 11 and 12 both call login, which switches on kind again to reload a
 * WebView or to configure and load it. If kind does not match the runtime types of target, extra
 * or the emitted value, the first cast in that branch throws ClassCastException.
 */
package app.checkout.dispatch

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.os.bundleOf
import app.auth.CustomChromeClient
import app.auth.DownloadStartListener
import app.auth.FragmentAction
import app.auth.ScopedLoad
import app.auth.UserReference
import app.auth.WebNavigationClient
import app.auth.WebViewFragment
import app.device.CallbackLambda
import app.webview.BrameInterface
import app.webview.ClusterCompat
import arguments.ActionType
import arrow.core.Either
import at.billa.international.czech.R
import cart.CartEntry
import checkout2.NavigateToOrderConfirmation
import checkout2.NavigateToPaymentAndOrder
import checkout2.PaymentFailed
import checkout2.ReviewOrderEvent
import checkout2.SubmitOrderCartValidationFailed
import digital.riag.appsolution.checkout.presentation.revieworder.ReviewOrderFragment
import digital.riag.appsolution.common.exceptions.NetworkException
import digital.riag.appsolution.common.exceptions.ThrowableException
import domain.OverviewData
import domain.Promotion
import extensions.lifecycleScopeOf
import extensions.navigateTo
import extensions.preferenceKey
import flags.StoredFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import listing.PageState
import overview.OverviewErrorState
import overview.OverviewViewModel
import page.PageLoaded
import page.PageViewModel
import paging.PageInfo
import path.PathEvent
import path.PathRef
import pathrange.PathRange
import promotions.PromotionsLoaded
import promotions.PromotionsViewModel
import sections.ProductListSection
import sections.ProductSection
import sections.SectionPage
import settings.SettingKeys
import settings.StoredSetting
import transitions.TransitionDirection

/**
 * All three properties are val, so an instance keeps one branch for its whole life; target and
 * extra have no fixed type and mean something different in every branch.
 */
class StateDispatcher(val kind: Int, val target: Any?, val extra: Any?) : FlowCollector<Any?> {
    /**
     * Any kind outside 0 to 12 reaches the final else branch, which needs target to be a collector
     * and extra to be a suspend action.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val targetOffset = (value as k1.c_2).a
                val animatable = target as x.e_2
                // Animate when both offsets are set and differ on this axis, otherwise jump to the target
                if (cc.b_2.z1((animatable.d() as k1.c_2).a) && cc.b_2.z1(targetOffset) &&
                    k1.c_2.e((animatable.d() as k1.c_2).a) != k1.c_2.e(targetOffset)
                ) {
                    (extra as CoroutineScope).launch(
                        block = m0.t0_2(animatable, targetOffset, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    // Here the value is applied within emit itself, whereas the animated path is
                    // launched in extra's scope and emit returns without waiting for it.
                    animatable.e(k1.c_2(targetOffset))
                }
            }
            1 -> {
                val interaction = value as b0.k_2
                val ripple = target as s0.u_2
                // These three interaction types go straight to the ripple and skip the shared
                // interaction list and alpha logic below.
                if (interaction is b0.o_2) {
                    ripple.e(interaction, extra as CoroutineScope)
                } else if (interaction is b0.p_2) {
                    ripple.g(interaction.a)
                } else if (interaction is b0.n_2) {
                    ripple.g(interaction.a)
                } else {
                    val scope = extra as CoroutineScope
                    val stateLayer = ripple.u
                    val isHover = interaction is b0.h_2
                    // The list is changed in place, so stateLayer sees every change; each add type
                    // has a matching remove type that drops the earlier interaction held in its
                    // field a: h_2 with i_2, d_2 with e_2, b_2 with c_2, and a_2 only removes.
                    val interactions = stateLayer.d as MutableList<Any?>
                    if (isHover) {
                        interactions.add(interaction)
                    } else if (interaction is b0.i_2) {
                        interactions.remove(interaction.a)
                    } else if (interaction is b0.d_2) {
                        interactions.add(interaction)
                    } else if (interaction is b0.e_2) {
                        interactions.remove(interaction.a)
                    } else if (interaction is b0.b_2) {
                        interactions.add(interaction)
                    } else if (interaction is b0.c_2) {
                        interactions.remove(interaction.a)
                    } else {
                        if (interaction !is b0.a_2) {
                            // An unrecognised interaction returns at once and leaves both the list
                            // and the stored interaction unchanged.
                            return
                        }
                        interactions.remove(interaction.a)
                    }
                    // An animation is launched only when the value derived from the updated list
                    // differs from the one stored in stateLayer.e, so an event that leaves it the
                    // same does nothing more.
                    val newInteraction = xm.f_2.w1(interactions) as b0.k_2?
                    if (stateLayer.e as b0.k_2? != newInteraction) {
                        if (newInteraction != null) {
                            val alphas = (stateLayer.b as t0.s3_2).value as s0.h_2
                            // The target alpha depends on the incoming event, not on
                            // newInteraction; for example, an i_2 that removes a hover while a d_2
                            // stays in the list gives isHover false and no matching type, so the
                            // alpha is 0.0f even though a d_2 is now current.
                            val targetAlpha = if (isHover) {
                                alphas.c
                            } else if (interaction is b0.d_2) {
                                alphas.b
                            } else if (interaction is b0.b_2) {
                                alphas.a
                            } else {
                                0.0f
                            }
                            // The default spec is used when newInteraction is h_2 or any other
                            // type; only d_2 and b_2 switch to x.z1_2 built with 45.
                            var spec = s0.v_2.a
                            if (newInteraction !is b0.h_2) {
                                if (newInteraction is b0.d_2) {
                                    spec = x.z1_2(45, x.d0_2.c, 2)
                                } else if (newInteraction is b0.b_2) {
                                    spec = x.z1_2(45, x.d0_2.c, 2)
                                }
                            }
                            scope.launch(
                                block = s0.z_2(stateLayer, targetAlpha, spec, null) as suspend CoroutineScope.() -> Unit
                            )
                        } else {
                            val previous = stateLayer.e as b0.k_2?
                            val spec = if (previous !is b0.h_2 && previous !is b0.d_2 && previous is b0.b_2) {
                                x.z1_2(150, x.d0_2.c, 2)
                            } else {
                                s0.v_2.a
                            }
                            scope.launch(
                                block = s0.a0_2(stateLayer, spec, null) as suspend CoroutineScope.() -> Unit
                            )
                        }
                        // The stored value changes only after the animation has been launched, so
                        // the next emission is compared against this result.
                        stateLayer.e = newInteraction
                    }
                }
            }
            2 -> {
                val pathEvent = value as PathEvent
                val pathRef = (target as PathRef)
                val range = (extra as PathRange)
                // The range held in extra goes along with each event, so this collector always
                // submits events for the same range.
                pathRef.submitEvents(range, pathEvent)
            }
            3 -> {
                val collector = target as FlowCollector<Any?>
                val preferences = value as m4.h_2
                // The cast is to String?, so a null entry passes into StoredSetting instead of
                // failing.
                collector.emit(StoredSetting(preferences.b(SettingKeys.VALUE_KEY) as String?))
            }
            4 -> {
                val collector = target as FlowCollector<Any?>
                val result = value as Either<*, *>
                val newState: PageState?
                if (result is Either.Right<*>) {
                    val items = result.value as List<*>
                    val pageInfo = extra as PageInfo
                    val current = pageInfo.state.value as PageState
                    val loaded = (pageInfo.state.value as PageState).items as Collection<*>
                    // On success the new items are combined with those already loaded, any earlier
                    // error is cleared, and endReached becomes true only when this page came back
                    // empty; for example, a page of 0 items ends paging.
                    newState = current.copy(items = xm.f_2.D1(items, loaded), error = null, endReached = items.isEmpty())
                } else {
                    val failure = result as? Either.Left<*>
                    // A Left whose value is null falls back to a ThrowableException that wraps a
                    // new Throwable, so the state always gets a non-null error.
                    val error = failure?.value as NetworkException? ?: ThrowableException(Throwable())
                    val pageInfo = extra as PageInfo
                    // A failure writes straight to mutableState and emits nothing downstream,
                    // while a success only emits and leaves mutableState to the collector.
                    pageInfo.mutableState.l((pageInfo.state.value as PageState).copy(error = error))
                    newState = null
                }
                if (newState != null) {
                    collector.emit(newState)
                }
            }
            5 -> {
                val result = value as Either<*, *>
                if (result is Either.Right<*>) {
                    (extra as OverviewViewModel).uiState.l(result.value as OverviewData)
                } else {
                    // A Left in this branch must hold a NetworkException for the cast to succeed;
                    // in both cases the state is written directly to the view model.
                    val error = (result as Either.Left<*>).value as NetworkException
                    (extra as OverviewViewModel).uiState.l(OverviewErrorState(error))
                }
            }
            6 -> {
                val event = value as ReviewOrderEvent
                if (event is NavigateToOrderConfirmation) {
                    target as ReviewOrderFragment
                    val navController = extra as a5.u_2
                    // The order travels under the key "KEY_ORDER", and navOptions is given the
                    // checkout graph id before the navigation call.
                    val bundle = bundleOf("KEY_ORDER" to event.order)
                    val navOptions = a5.l0_2()
                    a5.l0_2.b(navOptions, R.id.nav_graph_checkout)
                    navController.navigateTo(R.id.orderConfirmationFragment, bundle, navOptions)
                } else if (event is NavigateToPaymentAndOrder) {
                    (extra as a5.u_2).navigateTo(R.id.paymentAndOrderFragment, transition = TransitionDirection.HORIZONTAL)
                } else if (event is SubmitOrderCartValidationFailed) {
                    val error = event.error
                    val fragment = target as ReviewOrderFragment
                    // Either field falls back to its generic string resource when error is null or
                    // that field is null.
                    val title = error?.title ?: fragment.getString(R.string.error_generic_title)
                    val positiveButtonText = error?.buttonTitle ?: fragment.getString(R.string.error_alert_button_title)
                    val listener = com.dorsalin.sdk.view.a_2(3, error, fragment)
                    fragment.showPaymentError(title, positiveButtonText, listener)
                } else if (event is PaymentFailed) {
                    val fragment = target as ReviewOrderFragment
                    val string = fragment.getString(R.string.Checkout_Payment_Error_Message)
                    // A payment failure shows only the message, with no button text and no
                    // listener; ReviewOrderEvent types not matched here are ignored.
                    fragment.showPaymentError(string, null, null)
                }
            }
            7 -> {
                val collector = target as FlowCollector<Any?>
                // The preference key comes from the flag's name, and the raw stored value is
                // emitted, which may be null.
                collector.emit((value as m4.h_2).b(preferenceKey((extra as StoredFlag).name)))
            }
            8 -> {
                val cartEntries = value as List<*>
                // Each product takes the quantity of the first cart entry with the same product id
                // that is not removed, or 0 if there is none; for example, entries [id 5 removed,
                // id 5 quantity 2] give 2. Null sections stay null, and sections of other types
                // pass through unchanged.
                val page = target as SectionPage
                // Refresh the cart quantity of every product shown on the page
                val sections = page.sections?.map { section ->
                    when (section) {
                        is ProductSection -> {
                            val product = section.product
                            val entry = cartEntries.firstOrNull { candidate ->
                                candidate as CartEntry
                                candidate.productId == section.product.id && !candidate.isRemoved
                            } as CartEntry?
                            ProductSection(product.copy(cartQuantity = entry?.quantity ?: 0))
                        }
                        is ProductListSection -> {
                            val products = section.products.map { product ->
                                val entry = cartEntries.firstOrNull { candidate ->
                                    candidate as CartEntry
                                    candidate.productId == product.id && !candidate.isRemoved
                                } as CartEntry?
                                product.copy(cartQuantity = entry?.quantity ?: 0)
                            }
                            section.copy(products = products)
                        }
                        else -> section
                    }
                }
                (extra as PageViewModel).uiState.l(PageLoaded(page.copy(sections = sections)))
            }
            // Values for kind 9 are consumed and dropped.
            9 -> Unit
            10 -> {
                val counts = value as Map<*, *>
                val uiState = (target as PromotionsViewModel).uiState
                val promotions = (extra as List<*>).map { entry ->
                    val promotion = entry as Promotion
                    // hasEntries is true only for a positive count; a missing id or a count of 0
                    // gives false, and the order of the promotions in extra is kept.
                    val count = counts[promotion.id] as Int?
                    promotion.copy(hasEntries = count != null && count > 0)
                }
                uiState.l(PromotionsLoaded(promotions))
            }
            11, 12 -> {
                // Both kinds share one entry point; login switches on kind again to tell them
                // apart.
                login(value as Boolean)
            }
            else -> {
                // Run the action on each value, then pass the value on
                val collector = target as FlowCollector<Any?>
                // The action is awaited before the value is passed on, so downstream receives each
                // value only after its action has finished, and an exception from the action stops
                // that emission.
                val action = extra as suspend (Any?) -> Any?
                action(value)
                collector.emit(value)
            }
        }
    }

    /**
     * Kind 11 reloads the WebView whatever the login state is; the other path, reached from kind
     * 12, does its work only when isUser is true and does nothing on false.
     */
    suspend fun login(isUser: Boolean) {
        when (kind) {
            11 -> {
                nq.c_2.a.a("reloading WebView, login state changed to $isUser")
                // The reload rebuilds the URL from the fragment's "URL" argument and sends the
                // state's headers, the same way as the first load further down.
                val fragment = extra as WebViewFragment
                (target as WebView).loadUrl(fragment.state().buildUrl(ActionType.access(fragment, "URL")), fragment.state().headers)
            }
            else -> {
                if (isUser) {
                    val fragment = target as WebViewFragment
                    val savedState = extra as Bundle?
                    val state = fragment.state()
                    val urlString = ActionType.access(fragment, "URL")
                    val matcher = state.urlMatcher
                    val config = matcher.config
                    // Fullscreen pages match the fullscreen URL, or the cluster URL with the fullscreen path
                    val isFullscreenPage = if (!matcher.doesPassPath(urlString, config.urls.fullscreenUrl)) {
                        val urls = config.urls
                        if (matcher.doesPassPath(urlString, urls.clusterUrl)) {
                            val uri = try {
                                matcher.parseUri(urlString)
                            } catch (e: Exception) {
                                nq.c_2.a.j(e, "safe called with exception: ")
                                null
                            }
                            uri?.path == urls.fullscreenPath
                        } else {
                            false
                        }
                    } else {
                        true
                    }
                    val locationMatcher = fragment.state().urlMatcher
                    // This single flag drives both the WebView geolocation setting and the chrome
                    // client, so the two always agree.
                    val allowGeolocation = locationMatcher.doesPassPath(
                        ActionType.access(fragment, "URL"),
                        locationMatcher.config.urls.locationUrl
                    )
                    // The user agent is read before the clients are replaced and is handed to the
                    // navigation client.
                    val userAgent = fragment.getBinding()?.webView?.settings?.userAgentString
                    val webView = fragment.getBinding()?.webView
                    // All setup, including the load, is skipped when the binding or its WebView is
                    // null.
                    if (webView != null) {
                        val settings = fragment.getBinding()?.webView?.settings
                        if (settings != null) {
                            settings.javaScriptEnabled = true
                            settings.javaScriptCanOpenWindowsAutomatically = true
                            settings.domStorageEnabled = true
                            settings.allowFileAccess = true
                            settings.allowContentAccess = true
                            settings.setSupportMultipleWindows(true)
                            settings.setGeolocationEnabled(allowGeolocation)
                        }
                        webView.webChromeClient = CustomChromeClient(fragment, allowGeolocation)
                        webView.webViewClient = WebNavigationClient(fragment, userAgent)
                        val interfaceView = fragment.getBinding()?.webView
                        if (interfaceView != null) {
                            // On fullscreen pages the orientation is locked to portrait, hardware
                            // layering and high render priority are turned on, and BrameInterface
                            // is exposed to page scripts as "AppSolution"; other pages reset the
                            // orientation to unspecified.
                            if (isFullscreenPage) {
                                fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                interfaceView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                                interfaceView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                                interfaceView.addJavascriptInterface(
                                    BrameInterface(
                                        fragment.requireActivity(),
                                        UserReference(fragment.state(), 0),
                                        UserReference(fragment.state(), 1),
                                        FragmentAction(fragment, 1),
                                        CallbackLambda(fragment, 24)
                                    ),
                                    "AppSolution"
                                )
                            } else {
                                fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                            }
                        }
                        val clusterMatcher = fragment.state().urlMatcher
                        // Cluster URLs get ClusterCompat under the same "AppSolution" name; a
                        // fullscreen cluster page receives it after BrameInterface was added.
                        if (clusterMatcher.doesPassPath(ActionType.access(fragment, "URL"), clusterMatcher.config.urls.clusterUrl)) {
                            fragment.getBinding()?.webView?.addJavascriptInterface(
                                ClusterCompat(FragmentAction(fragment, 2), FragmentAction(fragment, 3)),
                                "AppSolution"
                            )
                        }
                        // ScopedLoad runs in the view lifecycle scope, and only for fullscreen or
                        // geolocation pages.
                        if (isFullscreenPage || allowGeolocation) {
                            lifecycleScopeOf(fragment.viewLifecycleOwner).launch(
                                block = ScopedLoad(fragment, webView, null) as suspend CoroutineScope.() -> Unit
                            )
                        }
                        webView.setDownloadListener(DownloadStartListener(fragment))
                        // setupWebView runs after the clients and the download listener have been
                        // set, and before any content is loaded.
                        fragment.setupWebView()
                        // A fresh load happens only when there is no saved state; otherwise the
                        // saved WebView state is restored instead of loading the URL again.
                        if (savedState == null) {
                            webView.loadUrl(fragment.state().buildUrl(ActionType.access(fragment, "URL")), fragment.state().headers)
                        } else {
                            webView.restoreState(savedState)
                        }
                    }
                }
            }
        }
    }
}
