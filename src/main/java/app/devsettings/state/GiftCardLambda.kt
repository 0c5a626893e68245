/*
 * Implements several Compose content and modifier lambdas in one Function3 whose kind field picks
 * the body: a text selection handler (0), a selectable address item (1), a clickable modifier with
 * press gestures and semantics (2), the gift card code form (3), a content area with a confirm
 * button (4), and the scaffold that hosts kind 4 (5 and any other value). The payload fields
 * first, second, state and onAction hold different values for each kind, and each constructor
 * stores its arguments into them in a fixed order. The kind-5 body builds a kind-4 instance and
 * passes it the padding, title, button text and confirm callback. Objects that must survive
 * recomposition follow one pattern: a value read from the composer that is identical to the empty
 * sentinel is replaced by a new object, which is then stored with j0.
 */
package app.devsettings.state

import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import app.styles.AddressItemActionLambda
import app.styles.AddressSelectionPredicates
import app.cart.CyneTix
import app.cart.CyneTixState
import app.flow.AddressData
import app.giftcard.CardNumberTransformation
import app.giftcard.ErrorFocusEffect
import app.giftcard.FocusRequestEffect
import app.giftcard.GiftCardComposables
import app.giftcard.InputFieldSemantics
import app.payment.KeyboardActionsLambda
import app.products.ProductsResult
import app.theme.AppTheme
import app.theme.Dimens
import app.ui.actions.CallbackLambda
import app.ui.actions.SubmitCodeAction
import app.ui2.ValueChangeAction
import app.ui.lambdas3.ButtonState
import app.ui.button.PressGestureLambda
import app.ui.text.LocalizedText
import app.ui.text.UiText
import giftcard.ErrorState
import giftcard.GiftCardInputState
import giftcard.LoadingState
import giftcard.SuccessState
import app.devsettings.state.f1_2
import app.devsettings.state.k2_2
import app.devsettings.state.t0_2
import kotlin.jvm.internal.Lambda

/**
 * Several Compose lambdas sharing one class; [kind] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class GiftCardLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val enabled: Boolean,
    val state: Any?,
    val onAction: Any?
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes the kind from the caller. Here state comes before enabled, the reverse of the next
     * constructor's order, although both write the same fields.
     */
    constructor(first: Any?, second: Any?, state: Any?, enabled: Boolean, onAction: Any?, kind: Int) :
        this(kind, first, second, enabled, state, onAction)

    /**
     * The kind-5 branch uses this constructor to build the kind-4 body. first gets the padding
     * values, second the title, state the button text and onAction the confirm callback. Its third
     * parameter is the Boolean, and that decides the overload.
     */
    constructor(first: Any?, second: Any?, enabled: Boolean, state: Any?, onAction: Function0<*>?, kind: Int) :
        this(kind, first, second, enabled, state, onAction)

    /**
     * Builds kind 5. The screen state goes to first, the confirm callback to second, the title to
     * state and the button text to onAction. The kind-5 branch reads them back from those same
     * fields.
     */
    constructor(
        screenState: CyneTixState?,
        onConfirm: Function0<*>?,
        title: UiText?,
        enabled: Boolean,
        buttonText: UiText?
    ) : this(5, screenState, onConfirm, enabled, title, buttonText)

    /**
     * Builds kind 2. The click callback goes to first, the second and third callbacks go to second
     * and state, and the semantics label goes to onAction.
     */
    constructor(
        onClick: Function0<*>?,
        onSecondAction: Function0<*>?,
        onThirdAction: Function0<*>?,
        label: String?,
        enabled: Boolean
    ) : this(2, onClick, onSecondAction, enabled, onThirdAction, label)

    /**
     * Kind 3: the gift card code entry form. Other kinds: the unavailable products screen.
     */
    fun content(paddingValues: c0.h1_2, composer: t0.n_2, changed: Int) {
        // Sentinel compared by identity with each value read from the composer. A match means
        // nothing is stored yet, so a new object is created and saved with j0.
        val empty = t0.m_2.a
        when (kind) {
            3 -> {
                // Example: changed = 16 with h(paddingValues) false gives 16 or 2 = 18, which
                // masks to 18, so the body may be skipped if D() is true. With h true it gives 20,
                // which masks to 16, so the body runs. When changed already has bits in 0xe, as
                // with 18, h is not checked at all.
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as t0.r_2).h(paddingValues)) 4 else 2) else changed) and 0x5b) == 18) {
                    val skipComposer = composer as t0.r_2
                    if (skipComposer.D()) {
                        skipComposer.R()
                        return
                    }
                }
                val composerImpl = composer as t0.r_2
                composerImpl.X(-1647248127)
                // A single focus requester is shared by the start effect, the error effect, the
                // field modifier, the trailing content and the success reset. Creating it only
                // once keeps all of them pointing at the same object.
                var focusRequesterValue = composerImpl.M()
                if (focusRequesterValue === empty) {
                    focusRequesterValue = j1.m_2()
                    composerImpl.j0(focusRequesterValue)
                }
                val focusRequester = focusRequesterValue as j1.m_2
                composerImpl.v(false)
                composerImpl.X(-1647248068)
                var focusEffect = composerImpl.M()
                if (focusEffect === empty) {
                    focusEffect = FocusRequestEffect(focusRequester, null)
                    composerImpl.j0(focusEffect)
                }
                val onStart = focusEffect as Function2<Any?, Any?, Any?>
                composerImpl.v(false)
                // The start effect object is itself remembered, so the same instance is passed
                // with key Unit on every recomposition.
                t0.q0_2.c(Unit, onStart, composerImpl)
                composerImpl.X(-1647247984)
                var textValue = composerImpl.M()
                val policy = t0.v3_2.a
                if (textValue === empty) {
                    // The field starts as an empty text value whose range is built from offsets 0
                    // and 0 with v1.u_2.h, the same builder kind 0 uses. It is wrapped by
                    // aa.a_2.J1 with the policy read above. codeState is wrapped the same way
                    // around a plain empty string.
                    textValue = aa.a_2.J1(o2.a0_2("", v1.u_2.h(0, 0)), policy)
                    composerImpl.j0(textValue)
                }
                val textState = textValue as t0.j1_2<Any?>
                // codeState holds the code as a plain string and is separate from textState.
                // CardNumberTransformation and SubmitCodeAction receive it, and so does the
                // trailing content.
                var codeValue = rm.d_2.h(composerImpl, false, -1647247859)
                if (codeValue === empty) {
                    codeValue = aa.a_2.J1("", policy)
                    composerImpl.j0(codeValue)
                }
                val codeState = codeValue as t0.j1_2<Any?>
                composerImpl.v(false)
                val accessibilityLabel = p1.b_2.R(
                    at.billa.international.czech.R.string.GiftCard_Assessibility_EnterGiftCardCode,
                    composerImpl
                )
                composerImpl.X(-1647247685)
                // first is the input state. Null matches none of the branches below, so the form
                // renders with the field enabled, no error and the button enabled.
                val inputState = first as GiftCardInputState?
                if (inputState is SuccessState) {
                    // This runs during composition whenever the state is SuccessState: both states
                    // are cleared, second is invoked and focusRequester.a() is called.
                    textState.value = o2.a0_2("")
                    codeState.value = ""
                    (second as Function0<*>).invoke()
                    focusRequester.a()
                } else if (inputState is ErrorState && !enabled) {
                    // The error effect is remembered and run only for ErrorState while enabled is
                    // false. With enabled true, an error only marks the field and replaces the
                    // hint.
                    composerImpl.X(-1647247355)
                    var errorEffect = composerImpl.M()
                    if (errorEffect === empty) {
                        errorEffect = ErrorFocusEffect(focusRequester, null)
                        composerImpl.j0(errorEffect)
                    }
                    val onError = errorEffect as Function2<Any?, Any?, Any?>
                    composerImpl.v(false)
                    t0.q0_2.c(Unit, onError, composerImpl)
                }
                composerImpl.v(false)
                // The scaffold padding is applied first, then the background from the theme color
                // k() with shape l1.l0_2.a, then the screen padding. So the background fills the
                // padded area and the content sits inside the inner padding.
                val modifierCompanion = f1.m_2.b
                val background = androidx.compose.foundation.a_2.d(
                    androidx.compose.foundation.layout.a_2.m(modifierCompanion, paddingValues),
                    n0.h3_2.c(composerImpl).k(),
                    l1.l0_2.a
                )
                val padding = Dimens.screenPadding
                val columnModifier = androidx.compose.foundation.layout.a_2.n(background, padding)
                // second is read as a callback a second time here. The same function serves as the
                // success callback above and as the clear callback given to the trailing content.
                val onSubmit = state as Function1<Any?, Any?>
                val onCodeChanged = onAction as Function0<Any?>
                val onClear = second as Function0<Any?>
                composerImpl.X(-483455358)
                val measurePolicy = c0.y_2.a(c0.l_2.c, f1.a_2.m, composerImpl)
                composerImpl.X(-1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.q()
                val constructor = a2.l_2.b
                val skippableUpdate = androidx.compose.ui.layout.a_2.k(columnModifier)
                // Guard before emitting the node. When composerImpl.a is not a t0.e_2, aa.a_2.t1()
                // is called and a NullPointerException is thrown.
                if (composerImpl.a !is t0.e_2) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                // The O flag chooses between p(constructor) and m0(). After either one, the
                // measure policy and local map are written, and the key hash is written when O is
                // set or the value read differs from P.
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.m0()
                }
                aa.a_2.b2(composerImpl, measurePolicy, a2.l_2.f)
                aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
                val setCompositeKeyHash = a2.l_2.i
                if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
                    rm.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                rm.d_2.r(0, skippableUpdate, t0.q2_2(composerImpl), composerImpl, 2058660585)
                val fieldValue = textState.value as o2.a0_2
                composerImpl.X(1948423194)
                var transformation = composerImpl.M()
                if (transformation === empty) {
                    // Remembered only behind the empty-slot check and built with codeState rather
                    // than textState, so later changes to its inputs do not rebuild it.
                    transformation = CardNumberTransformation(codeState)
                    composerImpl.j0(transformation)
                }
                val visualTransformation = transformation as o2.k0_2
                composerImpl.v(false)
                // The field modifier chains d_2.c with 1.0f, the focus requester and a z2.g_2
                // semantics block that carries the accessibility label and the current input
                // state. It is not remembered, so it is rebuilt on every run.
                val fieldModifier = g2.l_2.a(
                    androidx.compose.ui.focus.a_2.d(
                        androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f),
                        focusRequester
                    ),
                    false,
                    z2.g_2(25, accessibilityLabel, inputState)
                )
                val isLoading = inputState is LoadingState
                // Loading disables the field, and isLoading is also passed into ButtonState. An
                // error leaves the field enabled but disables the button.
                val fieldEnabled = !isLoading
                val isError = inputState is ErrorState
                val primaryColor = AppTheme.colors(composerImpl).primary
                val neutralColor = n0.h3_2.c(composerImpl).f()
                val secondaryColor = AppTheme.colors(composerImpl).secondary
                val focusedPrimaryColor = AppTheme.colors(composerImpl).primary
                val fadedBlack = l1.t_2.b(l1.t_2.b, 0.06f)
                val borderColor = n0.h3_2.c(composerImpl).g()
                val labelColor = n0.h3_2.c(composerImpl).f()
                val colors = n0.m9_2.e(
                    0L, 0L, n0.h3_2.c(composerImpl).i(), primaryColor, secondaryColor, fadedBlack, 0L,
                    borderColor, 0L, neutralColor, focusedPrimaryColor, 0L, labelColor, composerImpl, 1470231
                )
                val textStyle = n0.h3_2.d(composerImpl).i
                composerImpl.X(1948424989)
                // The keyboard callback is rebuilt when the j check on onSubmit is true or the
                // slot is empty, so a new onSubmit from the caller replaces the remembered one.
                val submitChanged = composerImpl.j(onSubmit)
                var keyboardAction = composerImpl.M()
                if (submitChanged || keyboardAction === empty) {
                    keyboardAction = KeyboardActionsLambda(onSubmit, textState, 2)
                    composerImpl.j0(keyboardAction)
                }
                val onKeyboardAction = keyboardAction as Function1<Any?, Any?>
                composerImpl.v(false)
                // The same lambda fills all six slots of f1_2, so every keyboard action ends in
                // the KeyboardActionsLambda built from onSubmit and textState.
                val keyboardActions = f1_2(
                    onKeyboardAction, onKeyboardAction, onKeyboardAction,
                    onKeyboardAction, onKeyboardAction, onKeyboardAction
                )
                composerImpl.X(1948422909)
                val codeChanged = composerImpl.j(onCodeChanged)
                var valueChange = composerImpl.M()
                if (codeChanged || valueChange === empty) {
                    // Rebuilt under the same rule as the keyboard callback, this time keyed on
                    // onCodeChanged. It receives textState and onCodeChanged.
                    valueChange = ValueChangeAction(1, textState, onCodeChanged)
                    composerImpl.j0(valueChange)
                }
                val onValueChange = valueChange as Function1<Any?, Any?>
                composerImpl.v(false)
                // The trailing content is a composable from w.o0 that captures textState, onClear,
                // codeState and focusRequester, wrapped by h6.h_2.n with a fixed key.
                n0.r5_2.b(
                    fieldValue, onValueChange, fieldModifier, fieldEnabled, false, textStyle, GiftCardComposables.label, null, null,
                    h6.h_2.n(composerImpl, 2135925834, w.o0(textState, onClear, codeState, focusRequester, 5)), isError,
                    visualTransformation, null, keyboardActions, true,
                    0, 0, null, null, colors, composerImpl, 806879232, 24624, 496016
                )
                composerImpl.X(1948426004)
                val hint: String
                if (isError) {
                    // An ErrorState without a message shows an empty hint. It does not fall back
                    // to the description string.
                    hint = (inputState as ErrorState).message ?: ""
                } else {
                    hint = p1.b_2.R(at.billa.international.czech.R.string.GiftCard_Hint_Description, composerImpl)
                }
                composerImpl.v(false)
                val hintColor: Long
                // Each branch calls X with its own key before reading the color. The single
                // v(false) afterwards follows whichever branch ran.
                if (!isError) {
                    composerImpl.X(1948426329)
                    hintColor = n0.h3_2.c(composerImpl).f()
                } else {
                    composerImpl.X(1948426365)
                    hintColor = n0.h3_2.c(composerImpl).b()
                }
                composerImpl.v(false)
                // The hint gets the fixed tag string and the InputFieldSemantics.hint semantics,
                // and its color switches between f() and b() with the error flag.
                cc.b_2.TaggedText(
                    hint,
                    g2.l_2.a(
                        androidx.compose.foundation.layout.a_2.r(modifierCompanion, padding, Dimens.smallPadding, 0.0f, 0.0f, 12),
                        false,
                        InputFieldSemantics.hint
                    ),
                    hintColor, null, 0, 0, "addGiftCardHintText", composerImpl, 1572864, 56
                )
                // The focus manager comes from the composition local b2.o1_2.f and is handed to
                // SubmitCodeAction together with onSubmit and codeState.
                val focusManager = composerImpl.n(b2.o1_2.f) as j1.f_2
                val buttonText = LocalizedText(at.billa.international.czech.R.string.GiftCard_AddButton_Text)
                // Example: LoadingState gives isLoading true, so the button is disabled.
                // ErrorState gives isError true and also disables it. SuccessState or null enables
                // it.
                val buttonEnabled = !isLoading && !isError
                aa.a_2.AppButton(
                    ButtonState(buttonText, SubmitCodeAction(focusManager, onSubmit, codeState, 1), buttonEnabled, isLoading),
                    androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, padding, 0.0f, 0.0f, 13),
                    0L, null, composerImpl, 8, 12
                )
                rm.d_2.y(composerImpl, false, true, false, false)
                return
            }
            else -> {
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as t0.r_2).h(paddingValues)) 4 else 2) else changed) and 0x5b) == 18) {
                    val skipComposer = composer as t0.r_2
                    if (skipComposer.D()) {
                        skipComposer.R()
                        return
                    }
                }
                // Every kind other than 3 that reaches content renders this branch. first is read
                // as the screen state and second as the confirm callback.
                val screenState = first as CyneTixState?
                val composerImpl = composer as t0.r_2
                composerImpl.X(539541346)
                val onConfirm = second as Function0<Any?>?
                val confirmChanged = composerImpl.j(onConfirm)
                var dismiss = composerImpl.M()
                if (confirmChanged || dismiss === empty) {
                    // The dismiss callback is CallbackLambda code 11 around onConfirm. It is
                    // rebuilt when the j check on onConfirm is true or the slot is empty. Kind 4
                    // builds its button callback the same way with code 12.
                    dismiss = CallbackLambda(11, onConfirm)
                    composerImpl.j0(dismiss)
                }
                val onDismiss = dismiss as Function0<Any?>
                composerImpl.v(false)
                // The scaffold content is a new kind-4 GiftCardLambda, created on every run of
                // this branch. It carries paddingValues, the title taken from state, the button
                // text taken from onAction, and onConfirm.
                cc.b_2.CyneTixScaffold(
                    screenState, onDismiss,
                    h6.h_2.n(
                        composerImpl, -1850255301,
                        GiftCardLambda(paddingValues, state as UiText?, enabled, onAction as UiText?, onConfirm, 4)
                    ),
                    composerImpl,
                    384
                )
                return
            }
        }
    }

    /**
     * Dispatches on kind. The types of p1 to p3 and of the result depend on the kind: kind 0
     * returns a Boolean, kind 2 returns a modifier, and every other kind returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = t0.m_2.a
        return when (kind) {
            0 -> {
                // Applies a selection from a text field gesture; returns whether it was applied.
                var start = (p1 as Number).toInt()
                var end = (p2 as Number).toInt()
                val isOriginalOffset = p3 as Boolean
                if (!isOriginalOffset) {
                    // When p3 is false, both offsets are passed through first's j before they are
                    // compared. When p3 is true they are used as given.
                    start = (first as o2.s_2).j(start)
                }
                if (!isOriginalOffset) {
                    end = (first as o2.s_2).j(end)
                }
                var handled: Boolean
                if (enabled) {
                    val value = second as o2.a0_2
                    val selection = value.b
                    // selection packs the start into the high 32 bits and the end into the low 32
                    // bits. For example, start 3 and end 5 is 0x0000000300000005. A request equal
                    // to the current selection returns false and changes nothing.
                    if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
                        val min = Math.min(start, end)
                        val none = t0_2.None
                        if (min >= 0) {
                            val max = Math.max(start, end)
                            val text = value.a
                            // Example: text of length 4 with start 5 and end 2 gives min 2 and max
                            // 5, which is greater than 4. The manager is then reset with o(false)
                            // and m(none), false is returned, and onAction is not called.
                            if (max <= text.u.length) {
                                // Only mapped offsets (p3 false) with start different from end
                                // take the g(true) path. Original offsets or a collapsed range
                                // take o(false) then m(none). Both paths return true.
                                if (!isOriginalOffset && start != end) {
                                    val manager = state as m0.s1_2
                                    handled = true
                                    manager.g(true)
                                } else {
                                    handled = true
                                    val manager = state as m0.s1_2
                                    manager.o(false)
                                    manager.m(none)
                                }
                                (onAction as k2_2).t.invoke(o2.a0_2(text, v1.u_2.h(start, end), null))
                                return handled
                            }
                        }
                        val manager = state as m0.s1_2
                        manager.o(false)
                        manager.m(none)
                        handled = false
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                handled
            }
            1 -> {
                val composer = p2 as t0.n_2
                val changed = (p3 as Number).toInt()
                // Skips only when (changed and 0x51) is 16 and D() is true. Changed 16 may skip,
                // while changed 17 masks to 17 and always runs the body.
                if ((changed and 0x51) == 16 && (composer as t0.r_2).D()) {
                    (composer as t0.r_2).R()
                } else {
                    // first is the item, and second and state are passed to SelectableItem as
                    // strings. The click for each item is an AddressItemActionLambda built from
                    // onAction and that item.
                    val item = first as AddressData?
                    ni.o_2.SelectableItem(
                        item, enabled, second as String?,
                        AddressItemActionLambda(onAction as Function1<Any?, Any?>?, item, 0),
                        AddressSelectionPredicates.instance, state as String?, false,
                        composer, 1597448, 0
                    )
                }
                Unit
            }
            2 -> {
                val modifier = p1 as f1.p_2
                val composerImpl = p2 as t0.r_2
                // If rm.d_2.g returns the sentinel, rm.d_2.f supplies the interaction source.
                // Otherwise the remembered one is reused.
                val remembered = rm.d_2.g(composerImpl, 1783669988, -498238153)
                val interactionValue = if (remembered === empty) rm.d_2.f(composerImpl) else remembered
                // The interaction source and the three callback states fill this array, which is
                // handed to SuspendPointerInputElement as its keys.
                val keys = arrayOfNulls<Any>(4)
                val interactionSource = interactionValue as b0.m_2
                keys[0] = interactionSource
                composerImpl.v(false)
                val onClick = first as Function0<Any?>?
                val clickState = aa.a_2.X1(onClick, composerImpl)
                keys[1] = clickState
                val secondState = aa.a_2.X1(second as Function0<Any?>?, composerImpl)
                keys[2] = secondState
                val thirdState = aa.a_2.X1(state as Function0<Any?>?, composerImpl)
                keys[3] = thirdState
                val indicated = y.r1_2.a(modifier, interactionSource, composerImpl.n(y.r1_2.a) as y.o1_2)
                composerImpl.X(-498237708)
                val statesChanged = composerImpl.h(secondState) or composerImpl.h(thirdState) or composerImpl.h(clickState)
                var gesture = composerImpl.M()
                if (statesChanged || gesture === empty) {
                    gesture = PressGestureLambda(secondState, interactionSource, thirdState, clickState, null)
                    composerImpl.j0(gesture)
                }
                val pointerBlock = gesture as Function2<Any?, Any?, Any?>
                composerImpl.v(false)
                val withPointer = indicated.n(SuspendPointerInputElement(null, null, keys, pointerBlock))
                composerImpl.X(-498237141)
                val label = onAction as String?
                val semanticsChanged = composerImpl.h(label) or composerImpl.j(onClick) or composerImpl.i(enabled)
                var semantics = composerImpl.M()
                if (semanticsChanged || semantics === empty) {
                    semantics = z.s0_2(label, enabled, onClick, 5)
                    composerImpl.j0(semantics)
                }
                val semanticsBlock = semantics as Function1<Any?, Any?>
                composerImpl.v(false)
                // The returned modifier chains the indication, then the pointer input, then the
                // semantics block.
                val result = g2.l_2.a(withPointer, true, semanticsBlock)
                composerImpl.v(false)
                result
            }
            3 -> {
                content(p1 as c0.h1_2, p2 as t0.n_2, (p3 as Number).toInt())
                Unit
            }
            4 -> {
                // Kind 4 receives the CyneTix from the scaffold as p1. first holds the padding
                // values, and the title, button text and confirm callback are read from second,
                // state and onAction.
                val cyneTix = p1 as CyneTix
                val modifierCompanion = f1.m_2.b
                val padded = androidx.compose.foundation.layout.a_2.m(modifierCompanion, first as c0.h1_2)
                val title = second as UiText?
                val buttonText = state as UiText?
                val onConfirm = onAction as Function0<Any?>?
                val composerImpl = p2 as t0.r_2
                composerImpl.X(-483455358)
                val measurePolicy = c0.y_2.a(c0.l_2.c, f1.a_2.m, composerImpl)
                composerImpl.X(-1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.q()
                val constructor = a2.l_2.b
                val skippableUpdate = androidx.compose.ui.layout.a_2.k(padded)
                // Computed once and reused as the guard for all three node blocks in this branch.
                val hasValidApplier = composerImpl.a is t0.e_2
                if (!hasValidApplier) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.m0()
                }
                val setMeasurePolicy = a2.l_2.f
                aa.a_2.b2(composerImpl, measurePolicy, setMeasurePolicy)
                val setLocalMap = a2.l_2.e
                aa.a_2.b2(composerImpl, localMap, setLocalMap)
                val setCompositeKeyHash = a2.l_2.i
                if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
                    rm.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                rm.d_2.x(composerImpl, skippableUpdate, composerImpl, 0, 2058660585)
                val listModifier = c0.z_2.a(modifierCompanion)
                composerImpl.X(733328855)
                val topStart = f1.a_2.a
                val listPolicy = c0.r_2.c(topStart, false, composerImpl)
                composerImpl.X(-1323940314)
                val listKeyHash = composerImpl.P
                val listLocalMap = composerImpl.q()
                val listUpdate = androidx.compose.ui.layout.a_2.k(listModifier)
                if (!hasValidApplier) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.m0()
                }
                aa.a_2.b2(composerImpl, listPolicy, setMeasurePolicy)
                aa.a_2.b2(composerImpl, listLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.M() != listKeyHash) {
                    rm.d_2.t(listKeyHash, composerImpl, listKeyHash, setCompositeKeyHash)
                }
                rm.d_2.x(composerImpl, listUpdate, composerImpl, 0, 2058660585)
                val localColors = n0.e1_2.a
                val backgroundColor = (composerImpl.n(localColors) as n0.c1_2).a()
                val rectangle = l1.l0_2.a
                // The list area is drawn on the background color from n0.e1_2.a with the rectangle
                // shape. Its content lambda from z.s0_2 receives cyneTix, title and enabled.
                d0.l_2.a(
                    androidx.compose.foundation.a_2.d(modifierCompanion, backgroundColor, rectangle),
                    null, null, false, null, null, null, false,
                    z.s0_2(cyneTix, title, enabled, 6), composerImpl, 0, 254
                )
                // Closes the list block opened above. The button block that follows sits beside
                // it, and the two y calls at the end close the button block and then the outer
                // block.
                rm.d_2.y(composerImpl, false, true, false, false)
                val buttonBackground = androidx.compose.foundation.a_2.d(
                    modifierCompanion,
                    (composerImpl.n(localColors) as n0.c1_2).a(),
                    rectangle
                )
                val verticalPadding = Dimens.mediumPadding
                val buttonBoxModifier = androidx.compose.foundation.layout.a_2.o(buttonBackground, Dimens.screenPadding, verticalPadding)
                composerImpl.X(733328855)
                val buttonPolicy = c0.r_2.c(topStart, false, composerImpl)
                composerImpl.X(-1323940314)
                val buttonKeyHash = composerImpl.P
                val buttonLocalMap = composerImpl.q()
                val buttonUpdate = androidx.compose.ui.layout.a_2.k(buttonBoxModifier)
                if (!hasValidApplier) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(constructor)
                } else {
                    composerImpl.m0()
                }
                aa.a_2.b2(composerImpl, buttonPolicy, setMeasurePolicy)
                aa.a_2.b2(composerImpl, buttonLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.M() != buttonKeyHash) {
                    rm.d_2.t(buttonKeyHash, composerImpl, buttonKeyHash, setCompositeKeyHash)
                }
                rm.d_2.x(composerImpl, buttonUpdate, composerImpl, 0, 2058660585)
                // cyneTix.result is cast to ProductsResult. While isLoading is true the button is
                // disabled and the flag is passed into ButtonState.
                val isLoading = (cyneTix.result as ProductsResult).isLoading
                val buttonEnabled = !isLoading
                composerImpl.X(-984976892)
                val confirmChanged = composerImpl.j(onConfirm)
                var confirm = composerImpl.M()
                if (confirmChanged || confirm === empty) {
                    // The button callback is CallbackLambda code 12 around onConfirm. It is
                    // rebuilt under the same j-check rule as the scaffold's dismiss callback.
                    confirm = CallbackLambda(12, onConfirm)
                    composerImpl.j0(confirm)
                }
                val onClick = confirm as Function0<Any?>
                composerImpl.v(false)
                aa.a_2.AppButton(ButtonState(buttonText, onClick, buttonEnabled, isLoading), null, 0L, null, composerImpl, 8, 14)
                rm.d_2.y(composerImpl, false, true, false, false)
                rm.d_2.y(composerImpl, false, true, false, false)
                Unit
            }
            else -> {
                // Any kind without its own branch, including 5, renders through the screen branch
                // of content.
                content(p1 as c0.h1_2, p2 as t0.n_2, (p3 as Number).toInt())
                Unit
            }
        }
    }
}
