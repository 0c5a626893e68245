/*
 * Dispatches on caseIndex to one of eleven render branches, and each branch casts the single
 * captured object to the type it expects. The branches cover headline text, a padded content
 * column, a forwarded function, the login, CyneTix and store finder screens, cart and shopping
 * list icons, a search placeholder, a cart customer action and voucher fine print. invoke is the
 * entry point: for caseIndex 3 it reloads a DigitalWalletFragment's view model, and for every
 * other index it hands the composer and integer flags to render. A captured object of the wrong
 * type for its index fails with a ClassCastException at its cast.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.cart.CartCustomer
import app.cart.ui.CartComposables
import app.content.ContentItem
import app.content.Headline
import app.content.HeadlineType
import app.flow.LoadState
import app.flow.Loading
import app.flow.Success
import storefinder.DispatchedLoadLambda
import app.login.LoginEventLambda
import app.login.LoginIntViewModel
import app.model.VoucherDetailItem
import app.screens.Screen
import app.shoppingcart.dimens.ShoppingCartDimens
import app.shoppingcart.ui.ShoppingCartProductConfig
import app.shoppinglist.ShoppingListUiState
import app.theme.AppTheme
import app.theme.Dimens
import app.dispatch.ScreenLambda
import app.ui.content.FragmentContentLambda
import at.billa.international.czech.R
import digital.riag.appsolution.digitalwallet.presentation.digitalwallet.DigitalWalletFragment
import digital.riag.appsolution.loginint.presentation.LoginIntActivity
import digital.riag.appsolution.shoppingcart.ui.cynetix.CyneTixFragment
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import app.ui.lambdas5.a2_2
import app.ui.lambdas5.c4_2
import app.ui.lambdas5.h3_2
import app.ui.lambdas5.ia_2
import app.ui.lambdas5.z3_2
import storefinder.StoreFinderFragment
import storefinder.StoreFinderScrollEffect
import storefinder.StoreFinderUiModel
import t0.j3_2
import t0.v3_2
import cynetix.CyneTixViewModel

/**
 * Lambda whose behaviour is chosen by caseIndex: composable content for most cases,
 * a fragment result callback for case 3.
 */
class SwitchLambda(
    val captured: Any,
    val caseIndex: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * Every branch starts with the same guard and then reads only captured and the composer.
     * Through invoke, the final else branch is reached for every index outside 0 to 10, because
     * invoke handles 3 itself.
     */
    fun render(composer: t0.n_2, changed: Int) {
        when (caseIndex) {
            0 -> {
                // If the flags masked with 0xb equal 2 and D() returns true, R() is called and the
                // branch returns without emitting anything. With any other flag value, or when D()
                // is false, rendering goes ahead.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val headline = captured as Headline
                var text = headline.headline
                val headlineType = headline.headlineType
                // MENU headlines are uppercased with Locale.ROOT, so the result does not change
                // with the device language, for example under Turkish dotted-i rules.
                if (headlineType == HeadlineType.MENU) {
                    text = text.uppercase(Locale.ROOT)
                }
                // Only ordinals 0 to 2 of textAlignment are handled. Any further constant throws
                // NoWhenBranchMatchedException instead of falling back to a default alignment.
                val textAlign = when (headline.textAlignment.ordinal) {
                    0 -> 6
                    1 -> 5
                    2 -> 3
                    else -> throw NoWhenBranchMatchedException()
                }
                val composerImpl = composer as t0.r_2
                val textColor: Long
                // Each ordinal opens its own X key and closes it with v(false), and the throwing
                // else branch also calls v(false) before it throws. Keep every X matched by a v on
                // all paths when adding a headline type. Ordinals 0 and 1 read the same colour
                // from n0.e1_2.a, and ordinal 2 uses the theme's primary colour.
                when (headlineType.ordinal) {
                    0 -> {
                        composerImpl.X(-1973640191)
                        textColor = (composerImpl.n(n0.e1_2.a) as n0.c1_2).f()
                        composerImpl.v(false)
                    }
                    1 -> {
                        composerImpl.X(-1973640096)
                        textColor = (composerImpl.n(n0.e1_2.a) as n0.c1_2).f()
                        composerImpl.v(false)
                    }
                    2 -> {
                        composerImpl.X(-1973640002)
                        textColor = AppTheme.colors(composerImpl).primary
                        composerImpl.v(false)
                    }
                    else -> {
                        composerImpl.X(-1973642783)
                        composerImpl.v(false)
                        throw NoWhenBranchMatchedException()
                    }
                }
                val textStyle: i2.k0_2
                // Chooses the style by the same ordinal as the colour: h1, h2 or h3 from the app
                // typography. The X/v pairing rule is the same as for the colour block above.
                when (headlineType.ordinal) {
                    0 -> {
                        composerImpl.X(-1973639813)
                        textStyle = AppTheme.typography(composerImpl).h1
                        composerImpl.v(false)
                    }
                    1 -> {
                        composerImpl.X(-1973639719)
                        textStyle = AppTheme.typography(composerImpl).h2
                        composerImpl.v(false)
                    }
                    2 -> {
                        composerImpl.X(-1973639624)
                        textStyle = AppTheme.typography(composerImpl).h3
                        composerImpl.v(false)
                    }
                    else -> {
                        composerImpl.X(-1973642783)
                        composerImpl.v(false)
                        throw NoWhenBranchMatchedException()
                    }
                }
                // Only the text, colour, alignment (wrapped by t2.i_2) and style are supplied.
                // Every other positional argument stays at its zero, null or false value, which
                // matches the bit value 65018 passed with them.
                ia_2.b(
                    text,
                    null,
                    textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    t2.i_2(textAlign),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    0,
                    65018,
                )
            }
            1 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val composerImpl = composer as t0.r_2
                // The X opened here is closed by the second of the two v(false) calls after the
                // outline decision, and the X opened just before that decision is closed by the
                // first.
                composerImpl.X(-450086717)
                val sizedModifier = androidx.compose.foundation.layout.d_2.r(
                    androidx.compose.foundation.layout.d_2.c(f1.m_2.b, 1.0f),
                    null,
                    3,
                )
                val horizontalPadding = Dimens.horizontalPadding
                val verticalPadding = Dimens.verticalPadding
                // The same horizontal and vertical padding is applied twice, once before the h3_2
                // colour with the l1.l0_2.a shape and again after the optional outline. The colour
                // and outline are therefore inset from the outer edge, and the content is inset
                // from them.
                val backgroundModifier = androidx.compose.foundation.a_2.d(
                    androidx.compose.foundation.layout.a_2.o(sizedModifier, horizontalPadding, verticalPadding),
                    h3_2.c(composerImpl).k(),
                    l1.l0_2.a,
                )
                composerImpl.X(-450086691)
                // A width-1 outline in the theme's outline colour is added only when the
                // appearance is bordered. Otherwise the modifier passes through unchanged.
                val borderedModifier = if (AppTheme.appearance(composerImpl).bordered) {
                    androidx.compose.foundation.a_2.e(backgroundModifier, 1, AppTheme.colors(composerImpl).outline)
                } else {
                    backgroundModifier
                }
                composerImpl.v(false)
                composerImpl.v(false)
                val paddedModifier =
                    androidx.compose.foundation.layout.a_2.o(borderedModifier, horizontalPadding, verticalPadding)
                val contentItem = captured as ContentItem
                composerImpl.X(-483455358)
                val measurePolicy = c0.y_2.a(c0.l_2.c, f1.a_2.m, composerImpl)
                composerImpl.X(-1323940314)
                val compoundKey = composerImpl.P
                val localMap = composerImpl.q()
                val nodeFactory = a2.l_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.k(paddedModifier)
                // When the composer's a field is not a t0.e_2, aa.a_2.t1() runs and a
                // NullPointerException is thrown, so nothing of this column is emitted.
                if (composerImpl.a !is t0.e_2) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                // When O is set, a new node is created from nodeFactory with p(). Otherwise m0()
                // is called on the existing one. After that, the measure policy and local map are
                // written through b2 in either case.
                if (composerImpl.O) {
                    composerImpl.p(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                aa.a_2.b2(composerImpl, measurePolicy, a2.l_2.f)
                aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
                val setCompositeKeyHash = a2.l_2.i
                // The compound key hash is written again only when O is set or the remembered
                // value M() differs from the current compoundKey, so an unchanged column skips
                // this write.
                if (composerImpl.O || composerImpl.M() != compoundKey) {
                    rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompositeKeyHash)
                }
                rm.d_2.x(composerImpl, skippableContent, composerImpl, 0, 2058660585)
                // Renders the item with aa.a_2.y and zero flags. This is the same call
                // DelegatingLambda makes for any nonzero mode. The four v calls that follow must
                // keep this order and count to close what was opened above.
                aa.a_2.y(contentItem, composerImpl, 0)
                composerImpl.v(false)
                composerImpl.v(true)
                composerImpl.v(false)
                composerImpl.v(false)
            }
            2 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                // The captured object is called as a plain two-argument function with the composer
                // and a fixed 0. The incoming flags are not forwarded to it.
                @Suppress("UNCHECKED_CAST")
                (captured as Function2<Any?, Any?, Any?>).invoke(composer, 0)
            }
            4 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val loginIntActivity = captured as LoginIntActivity
                // Each read goes through viewModelLazy.value again rather than a local, so all
                // four reads rely on the lazy returning the same instance. Primary and secondary
                // events go to LoginEventLambda with indexes 0 and 1.
                val vm0 = loginIntActivity.viewModelLazy.value as LoginIntViewModel
                aa.a_2.M1(vm0.primaryEvents, LoginEventLambda(loginIntActivity, 0), composer, 8)
                val viewModelLazy = loginIntActivity.viewModelLazy
                val vm1 = viewModelLazy.value as LoginIntViewModel
                aa.a_2.M1(vm1.secondaryEvents, LoginEventLambda(loginIntActivity, 1), composer, 8)
                // The screen is read with a null initial value and loading with false. While
                // screen is null, nothing inside AppTheme.Themed is emitted. Once it is set,
                // ScreenLambda with index 20 receives the screen, the activity and the loading
                // holder.
                val screenState =
                    aa.a_2.P0((viewModelLazy.value as LoginIntViewModel).screen, null, null, composer, 2)
                val vm2 = viewModelLazy.value as LoginIntViewModel
                val loadingState = aa.a_2.P0(vm2.loading, false, null, composer, 2)
                val screen = screenState.value as Screen?
                if (screen != null) {
                    AppTheme.Themed(
                        false,
                        h6.h_2.n(
                            composer,
                            -1155284288,
                            ScreenLambda(screen, loginIntActivity, loadingState, 20),
                        ),
                        composer,
                        48,
                        1,
                    )
                }
            }
            5 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val cyneTixFragment = captured as CyneTixFragment
                val cyneTixViewModelValue =
                    cyneTixFragment.viewModelLazy.value as CyneTixViewModel
                // Loading() is passed as the initial value, so the cast to LoadState after .value
                // has a non-null value to work on. That state and the fragment go to
                // FragmentContentLambda with index 1.
                val loadState = aa.a_2.P0(
                    cyneTixViewModelValue.state,
                    Loading(),
                    null,
                    composer,
                    2,
                ).value as LoadState
                AppTheme.Themed(
                    false,
                    h6.h_2.n(
                        composer,
                        1610328735,
                        FragmentContentLambda(1, cyneTixFragment, loadState),
                    ),
                    composer,
                    48,
                    1,
                )
            }
            6 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                // The icon comes from the product config's iconRes, tinted with the theme's
                // primary colour and sized to ShoppingCartDimens.iconSize.
                val painter = v1.u_2.d0((captured as ShoppingCartProductConfig).iconRes, composer)
                c4_2.a(
                    440,
                    0,
                    AppTheme.colors(composer).primary,
                    composer,
                    androidx.compose.foundation.layout.d_2.k(f1.m_2.b, ShoppingCartDimens.iconSize),
                    painter,
                    null,
                )
            }
            7 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                // When every category is expanded, the collapse icon and collapse label are shown.
                // Otherwise the expand pair is shown. Each branch has its own X key, closed by
                // v(false) before the branch ends.
                if ((captured as ShoppingListUiState).allExpanded) {
                    val composerImpl = composer as t0.r_2
                    composerImpl.X(689478785)
                    c4_2.a(
                        8,
                        12,
                        0L,
                        composerImpl,
                        null,
                        v1.u_2.d0(R.drawable.baseline_expand_less_24, composerImpl),
                        p1.b_2.R(R.string.ShoppingList_CollapseAllCategories, composerImpl),
                    )
                    composerImpl.v(false)
                } else {
                    val composerImpl = composer as t0.r_2
                    composerImpl.X(689479141)
                    c4_2.a(
                        8,
                        12,
                        0L,
                        composerImpl,
                        null,
                        v1.u_2.d0(R.drawable.baseline_expand_more_24, composerImpl),
                        p1.b_2.R(R.string.ShoppingList_ExpandAllCategories, composerImpl),
                    )
                    composerImpl.v(false)
                }
            }
            8 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val placeholder = p1.b_2.R(R.string.ShoppingList_SearchPlaceholder, composer)
                val textFieldColors = captured as a2_2
                val composerImpl = composer as t0.r_2
                composerImpl.X(264799724)
                // The placeholder colour starts as textFieldColors.t wrapped in l1.t_2 and is
                // passed through aa.a_2.X1. The colour handed to ia_2.b is read back from the
                // resulting holder's value.
                val colorState = aa.a_2.X1(l1.t_2(textFieldColors.t), composerImpl)
                composerImpl.v(false)
                ia_2.b(
                    placeholder,
                    null,
                    (colorState.value as l1.t_2).a,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131066,
                )
            }
            9 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                val cartCustomer = captured as CartCustomer
                // The action is emitted only when cartCustomer.data.a.u is non-empty. An empty
                // string shows nothing. It uses DispatchedLoadLambda with index 15 and
                // CartComposables.iconContent.
                if (cartCustomer.data.a.u.length > 0) {
                    z3_2.a(
                        DispatchedLoadLambda(cartCustomer, 15),
                        null,
                        false,
                        null,
                        CartComposables.iconContent,
                        composer,
                        24576,
                        14,
                    )
                }
            }
            10 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                // The four keys are the derived flow, the lifecycle, STARTED and
                // EmptyCoroutineContext. Their copy is checked one by one below to decide whether
                // the producer runner is stored again.
                val keys = arrayOfNulls<Any>(4)
                val storeFinderFragment = captured as StoreFinderFragment
                val storeFinderViewModel = storeFinderFragment.viewModel
                val stateFlow = storeFinderViewModel.state
                val flow = yo.d1_2(stateFlow)
                keys[0] = flow
                val composerImpl = composer as t0.r_2
                composerImpl.X(743249048)
                val owner = composerImpl.n(v4.e_2.a) as LifecycleOwner
                val minActiveState = Lifecycle.State.STARTED
                val context = EmptyCoroutineContext
                // The state holder is seeded with the flow's current value, so the first frame
                // already sees the view model's present state instead of a blank one.
                val initialValue = stateFlow.value
                val lifecycle = owner.lifecycle
                keys[1] = lifecycle
                keys[2] = minActiveState
                keys[3] = context
                composerImpl.X(1977777920)
                composerImpl.X(710004817)
                // The four checks are joined with or, so every check runs. If any input changed,
                // or the slot still holds the empty marker, a new v4.c_2 producer is built and
                // stored with j0.
                val producerChanged = composerImpl.j(lifecycle) or composerImpl.h(minActiveState) or
                    composerImpl.j(context) or composerImpl.j(flow)
                var producer = composerImpl.M()
                val empty = t0.m_2.a
                if (producerChanged || producer === empty) {
                    producer = v4.c_2(lifecycle, minActiveState, context, flow, null)
                    composerImpl.j0(producer)
                }
                val producerFunction = producer as Function2<*, *, *>
                composerImpl.v(false)
                composerImpl.X(490154582)
                composerImpl.X(-492369756)
                var stateHolder = composerImpl.M()
                // The holder is created only when its slot is empty. On later passes the same
                // holder is reused, so the values it holds survive across calls.
                if (stateHolder === empty) {
                    stateHolder = aa.a_2.J1(initialValue, v3_2.a)
                    composerImpl.j0(stateHolder)
                }
                composerImpl.v(false)
                val listStateRegStoreDataValue = stateHolder as t0.j1_2
                val keysCopy = keys.copyOf(4)
                val producerRunner = j3_2(producerFunction, listStateRegStoreDataValue, null)
                composerImpl.X(-139560008)
                val parentContext = composerImpl.b.g()
                val effectKeys = keysCopy.copyOf(keysCopy.size)
                composerImpl.X(-568225417)
                var keysChanged = false
                // Each key is passed to h() in turn, and all results are combined with or rather
                // than stopping early, so every key is checked on every pass. A t0.z0_2 around the
                // parent context and runner is stored only when a key changed or nothing was
                // stored yet.
                for (key in effectKeys) {
                    keysChanged = keysChanged or composerImpl.h(key)
                }
                val remembered = composerImpl.M()
                if (keysChanged || remembered === empty) {
                    composerImpl.j0(t0.z0_2(parentContext, producerRunner))
                }
                rm.d_2.y(composerImpl, false, false, false, false)
                composerImpl.v(false)
                val listState = d0.l0_2.a(0, composer, 3)
                // A list state starting at index 0 and a StoreFinderScrollEffect are set up on
                // every render of this branch. The effect is keyed on Unit, with the fragment and
                // that list state.
                t0.q0_2.c(Unit, StoreFinderScrollEffect(storeFinderFragment, listState, null), composer)
                // The screen is shown only for a Success whose data is a non-null
                // StoreFinderUiModel. A Loading state, any other state, a null state or null data
                // emit nothing.
                val loadState = listStateRegStoreDataValue.value as LoadState?
                val success = if (loadState is Success) loadState else null
                var storeFinderUiModelState: StoreFinderUiModel? = null
                if (success != null) {
                    storeFinderUiModelState = success.data as StoreFinderUiModel?
                }
                if (storeFinderUiModelState != null) {
                    AppTheme.Themed(
                        false,
                        h6.h_2.n(
                            composer,
                            689209561,
                            ScreenLambda(storeFinderFragment, listState, storeFinderUiModelState, 23),
                        ),
                        composer,
                        48,
                        1,
                    )
                }
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as t0.r_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return
                    }
                }
                // Fine print is shown in caption style only when it is non-null. A null value
                // emits nothing after the guard.
                val finePrint = (captured as VoucherDetailItem).finePrint
                if (finePrint != null) {
                    ia_2.b(
                        finePrint,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        AppTheme.typography(composer).caption,
                        composer,
                        0,
                        0,
                        65534,
                    )
                }
            }
        }
    }

    /**
     * For caseIndex 3 both arguments are ignored and reload(true) is called on the wallet view
     * model. For any other index, p2 must be a Number, and it is truncated to Int, so 5L becomes
     * 5.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (caseIndex) {
            3 -> {
                val digitalWalletFragment = captured as DigitalWalletFragment
                digitalWalletFragment.viewModel.reload(true)
            }
            else -> render(p1 as t0.n_2, (p2 as Number).toInt())
        }
    }
}
