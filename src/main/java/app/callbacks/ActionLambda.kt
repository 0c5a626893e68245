/*
 * Routes one incoming value to one of twenty handlers, chosen by kind, and each handler pairs a
 * fixed target type with a fixed value type. The a method casts both to what its branch expects,
 * so a kind built with the wrong target or fed the wrong value fails with a ClassCastException.
 * Kinds 4, 12, 13 and 18, and any kind outside 0 to 19, go on to onBoolean, which switches on the
 * same kind again. Most branches update a view model field, show an error message on a fragment,
 * or move on to the next screen.
 */
package app.callbacks

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import at.billa.international.czech.R
import digital.riag.appsolution.MainActivity
import digital.riag.appsolution.checkout.presentation.addressselection.AddressSelectionFragment
import digital.riag.appsolution.checkout.presentation.payment.PaymentAndOrderFragment
import digital.riag.appsolution.checkout.presentation.paymentmethods.PaymentMethodsFragment
import digital.riag.appsolution.velralix.presentation.storeselection.VelraLixStoreSelectionFragment
import digital.riag.appsolution.digitalwallet.presentation.giftcard.AddGiftCardFragment
import digital.riag.appsolution.shoppingcart.ui.cynetix.CyneTixFragment
import digital.riag.appsolution.timeslots.presentation.TimeslotsFragment
import ca.CartComposables
import app.ui.ErrorMessages
import aa.ComposeUtils
import app.location.IntentExtrasSetter
import app.location.LocationTarget
import app.article.ProductDetailViewModel
import app.auth.AuthSession
import app.saving.SavingResult
import app.flow.ThrowableErrorState
import app.filter2.FilterViewModel
import app.payment.PaymentEvent
import app.payment.PaymentViewModel
import app.payment.ShowColorError
import app.payment.ShowError
import app.payment.ui.PaymentFailed
import app.payment.ui.PaymentState
import app.payment.ui.PaymentSucceeded
import app.cart.CartEvent
import app.cart.CartFragment
import app.cart.CartState
import app.cart.CartSuccess
import app.cart.CartViewModel
import app.cart.NavigateLogin
import app.cart.NavigateMain
import app.styles.SavingState
import app.model.CartCategory
import app.model.CartItem
import storefinder.StoreFinderFragment
import app.timeslots.viewmodel.TimeslotsState
import app.shoppinglist.ShoppingListViewModel
import analytics.ShoppingCart
import analytics.ProductList
import analytics.CartArticle
import analytics.Product
import checkout2.CheckoutViewModel
import checkout2.CheckoutStateLambda
import errors.NetworkError
import cart.CartChanged
import giftcard.GiftCardState
import giftcard.SuccessState
import cynetix.CartRefreshSignal
import cynetix.UnavailableState
import melterio.MelteRioViewModel
import melterio.LoadPlasticCardInfoCoroutine
import zj.RefreshTask
import ub.Analytics
import nd.StateHolder
import nd.ViewState

/**
 * target is the object a branch acts on and kind selects the branch; both are vals set at
 * construction, so one instance always handles the same kind of value.
 */
class ActionLambda(@JvmField val target: Any, @JvmField val kind: Int) : yo.i_2 {
    /**
     * Called for each value delivered through yo.i_2; several branches drop, without effect, any
     * state subclass they do not name.
     */
    override suspend fun a(value: Any?) {
        when (kind) {
            // Any Number is accepted and narrowed to Float, so an Int 3 reaches target.u.h as
            // 3.0f.
            0 -> {
                (target as e2_2).u.h((value as Number).toFloat())
            }

            // The Unit value carries no data and the cast only checks its type; i4.s0_2.d is
            // called with true unless controller.g.M() already returns an i4.t0_2.
            1 -> {
                value as Unit
                val controller = target as i4.s0_2
                if (controller.g.M() !is i4.t0_2) i4.s0_2.d(controller, true)
            }

            2 -> {
                (target as StateHolder).current.set(value as ViewState)
            }

            // A null count is stored as 0.
            3 -> {
                (target as ProductDetailViewModel).pendingCount.l(value as Int? ?: 0)
            }

            4 -> onBoolean(value as Boolean)
            5 -> {
                // Only SavingFailed reacts; ErrorMessages.toMessage may return null, and then
                // nothing is shown.
                when (val state = value as SavingState) {
                    is app.styles.SavingFailed -> {
                        val fragment = target as AddressSelectionFragment
                        val message = ErrorMessages.toMessage(fragment.requireContext(), state.error)
                        message?.let {
                            ob.o_2.g(fragment.requireView(), it, -1).h()
                        }
                    }

                    else -> {}
                }
            }

            6 -> {
                when (val state = value as PaymentState) {
                    is PaymentFailed -> {
                        // A failure returns to the review order step with the message only when
                        // one could be built; a null message leaves the fragment where it is.
                        val fragment = target as PaymentAndOrderFragment
                        val message = ErrorMessages.toMessage(fragment.requireContext(), state.error)
                        message?.let {
                            fragment.navigateToReviewOrder(it)
                        }
                    }
                    is PaymentSucceeded -> {
                        val fragment = target as PaymentAndOrderFragment
                        // order is assigned first, so the fragment already holds the new order
                        // when navigateToOrderConfirmation runs.
                        fragment.order = state.order
                        fragment.navigateToOrderConfirmation()
                    }
                    else -> {}
                }
            }

            7 -> {
                val event = value as PaymentEvent
                // ShowError goes through cb.b_2 with the checkout payment error title, the event
                // text and the alert button title; ShowColorError goes through
                // CartComposables.setBackgroundCornerRadius in the error color.
                when (event) {
                    is ShowError -> {
                        val fragment = target as PaymentMethodsFragment
                        val builder = cb.b_2(fragment.requireContext(), 0)
                        builder.h(R.string.Checkout_Payment_Error_Title)
                        builder.a.f = event.message
                        builder.f(R.string.error_alert_button_title)
                        builder.a().show()
                    }

                    is ShowColorError -> {
                        val fragment = target as PaymentMethodsFragment
                        CartComposables.setBackgroundCornerRadius(fragment, event.message, R.color.error, 2)
                    }

                    else -> {}
                }
            }

            // Wraps the text in ShowError, the same event type that kind 7 handles, and passes it
            // to eventChannel.a.
            8 -> {
                (target as PaymentViewModel).eventChannel.a(ShowError(value as String))
            }

            9 -> {
                // The CartChanged payload is only type-checked; every change hands the view
                // model's viewModelScope and a fresh CheckoutStateLambda to ni.o_2.t0.
                value as CartChanged
                val viewModel = target as CheckoutViewModel
                ni.o_2.t0(viewModel.viewModelScope, null, 0, CheckoutStateLambda(viewModel, null), 3)
            }

            10 -> {
                val result = value as SavingResult
                // Results that are neither SavingFailed nor SavingSuccess match no branch and are
                // ignored.
                when {
                    result is app.saving.SavingFailed -> {
                        val fragment = target as VelraLixStoreSelectionFragment
                        // Example: SavingFailed with offline true picks
                        // R.string.error_short_offline; with offline false it picks
                        // R.string.error_short_unknown.
                        val messageRes = if (result.offline) R.string.error_short_offline else R.string.error_short_unknown
                        ob.o_2.g(fragment.requireView(), fragment.getString(messageRes), -1).h()
                    }

                    result is app.saving.SavingSuccess -> {
                        val fragment = target as VelraLixStoreSelectionFragment
                        fragment.navigationArg.action()
                    }
                }
            }

            11 -> {
                when (val state = value as GiftCardState) {
                    is SuccessState -> {
                        val fragment = target as AddGiftCardFragment
                        // The message is shown in the success color, then h6.h_2.D gets an empty
                        // Bundle with the key giftCardListener, and last the back dispatcher's d
                        // runs; other gift card states do nothing.
                        CartComposables.setBackgroundCornerRadius(fragment, state.message, R.color.success, 2)
                        h6.h_2.D(Bundle(0), fragment, "giftCardListener")
                        fragment.requireActivity().getOnBackPressedDispatcher().d()
                    }

                    else -> {}
                }
            }

            12 -> onBoolean(value as Boolean)

            13 -> onBoolean(value as Boolean)

            14 -> {
                val event = value as CartEvent
                // NO_OP_ALT configures both the fallback launch and the login intent, while the
                // MainActivity path uses NO_OP instead.
                val configureIntent = IntentExtrasSetter.NO_OP_ALT
                // Events are compared by equality against the NavigateMain and NavigateLogin
                // values; any other event is ignored.
                when {
                    event == NavigateMain -> {
                        val fragment = target as CartFragment
                        val listener = fragment.listener
                        var handled = false
                        // With a listener attached it must be a MainActivity or the cast throws,
                        // and the location intent goes through its resultLauncher.a; without one,
                        // ComposeUtils.launch starts LocationTarget from the fragment's context.
                        if (listener != null) {
                            val activity = listener as MainActivity
                            val intent = ComposeUtils.createIntent(activity, LocationTarget, IntentExtrasSetter.NO_OP)
                            activity.resultLauncher.a(intent)
                            handled = true
                        }
                        if (!handled) {
                            ComposeUtils.launch(fragment.requireContext(), LocationTarget, configureIntent)
                        }
                    }

                    event == NavigateLogin -> {
                        val context = (target as CartFragment).requireContext()
                        // Targets the login activity by class name inside the app's own package
                        // name, with the VIEW action.
                        val intent = Intent("android.intent.action.VIEW").setClassName(context.packageName, "digital.riag.appsolution.loginint.presentation.LoginIntActivity")
                        configureIntent(intent)
                        context.startActivity(intent)
                    }

                    else -> Unit
                }
            }

            15 -> {
                val state = value as CartState
                // Tracking runs only for a CartSuccess seen while syncing is false; setting
                // syncing to true at the end makes later CartSuccess states skip it for as long as
                // the flag stays true.
                if (state is CartSuccess) {
                    val viewModel = target as CartViewModel
                    if (!viewModel.syncing) {
                        val cart = state.cart
                        // Flattens sections into categories and categories into items. Example:
                        // sections holding categories of 2 and 1 items plus one of 3 items give 3
                        // categories, an itemsList of size 6 and 6 products.
                        val categories = ArrayList<CartCategory>()
                        val items = cart.sections.iterator()
                        while (items.hasNext()) categories.addAll(items.next().categories)
                        val itemsList = ArrayList<CartItem>()
                        val categoriesIterator = categories.iterator()
                        while (categoriesIterator.hasNext()) itemsList.addAll(categoriesIterator.next().items)
                        val products = ArrayList<Product>()
                        val productCategories = categories.iterator()
                        while (productCategories.hasNext()) {
                            val category = productCategories.next()
                            // Each item becomes a Product with its sku, its name, the category
                            // name (or an empty string when that is null), and its quantity and
                            // price as strings.
                            val categoryProducts = ArrayList<Product>(fn.h_2.N0(category.items))
                            category.items.forEach { item ->
                                categoryProducts.add(
                                    Product(
                                        item.product.sku,
                                        item.product.name,
                                        category.name ?: "",
                                        item.quantity.toString(),
                                        item.price.toString(),
                                    )
                                )
                            }
                            products.addAll(categoryProducts)
                        }
                        val total = cart.priceInfo.total.toString()
                        val size = itemsList.size
                        // The cart total and item count are sent as strings, together with the
                        // product list and a cart source event, and are tracked as
                        // ShoppingCartView.
                        val events = ni.o_2.w0(ShoppingCart(total, size.toString()), ProductList(products), CartComposables.sourceEvent("cart", "cart"))
                        Analytics.track(CartArticle.ShoppingCartView, events, 4)
                        viewModel.syncing = true
                    }
                }
            }

            16 -> {
                // Only the CartRefreshSignal value triggers navigationArg.action; other
                // unavailable states are ignored.
                if ((value as UnavailableState) == CartRefreshSignal) {
                    (target as CyneTixFragment).navigationArg.action()
                }
            }

            17 -> {
                (target as ShoppingListViewModel).items.l(value as List<*>)
            }

            18 -> onBoolean(value as Boolean)

            19 -> {
                // A timeslot SavingFailed shows its message when one can be built; a SavingSuccess
                // from app.saving moves on through navigationArg.action.
                when (val state = value as TimeslotsState) {
                    is app.timeslots.viewmodel.SavingFailed -> {
                        val fragment = target as TimeslotsFragment
                        val message = ErrorMessages.toMessage(fragment.requireContext(), state.error)
                        message?.let {
                            ob.o_2.g(fragment.requireView(), it, -1).h()
                        }
                    }

                    is app.saving.SavingSuccess -> {
                        (target as TimeslotsFragment).navigationArg.action()
                    }

                    else -> {}
                }
            }

            else -> onBoolean(value as Boolean)
        }
    }

    /**
     * Handles a Boolean for kinds 4, 12, 13 and 18; any other kind, including those passed on from
     * the final branch of a, sets AuthSession.isActive to the value.
     */
    suspend fun onBoolean(value: Boolean) {
        when (kind) {
            // Kind 4 passes false to onLoginChanged whatever the incoming flag is.
            4 -> (target as FilterViewModel).onLoginChanged(false)
            12 -> {
                val task = target as RefreshTask
                // Starts the task only when the flag is true and the task is not running, so a
                // true value that arrives while it runs has no effect.
                if (value && !task.running) task.start()
            }

            13 -> {
                val viewModel = target as MelteRioViewModel
                // The flag is not read; every value hands viewModelScope and a new
                // LoadPlasticCardInfoCoroutine to ni.o_2.t0.
                ni.o_2.t0(viewModel.viewModelScope, null, 0, LoadPlasticCardInfoCoroutine(viewModel, null), 3)
            }

            18 -> {
                if (value) {
                    val fragment = target as StoreFinderFragment
                    // Stores are refreshed only on a true flag while the current state is a
                    // ThrowableErrorState whose throwable is a NetworkError; for any other state
                    // the as? cast yields null and the is check fails.
                    if (fragment.viewModel.state.value.let { it as? ThrowableErrorState }?.throwable is NetworkError) {
                        fragment.refreshStores()
                    }
                }
            }

            else -> (target as AuthSession).isActive = value
        }
    }
}
