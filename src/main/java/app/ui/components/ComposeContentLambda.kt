/*
 * Adapts several Compose screens and components to a two-argument function object. The
 * constructors store the call arguments in six untyped slots plus a caseId. invoke passes the
 * composer and changed value to renderContent, which casts the slots back to the target's
 * parameter types and calls the target chosen by caseId. The slots hold arguments in a shuffled
 * order, so each branch reads them back in its own order.
 */
package app.ui.components

import form.FormState

import items.ItemComposables

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

import model.ItemDetails

import picker.PickerState

import screens.ScreenComposables

import x.w1_2

/**
 * The primary constructor takes the slots in an order that differs from the call order. caseId 0
 * to 3 each select their own branch in renderContent, and every other value reaches FormScreen,
 * including the 4 set by the FormState constructor.
 */
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda(
    val secondArg: Any?,
    val fourthArg: Any?,
    val firstArg: Any?,
    val thirdArg: Any?,
    val fifthArg: Any?,
    val sixthArg: Any?,
    val changedFlags: Int,
    val caseId: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Case 3 rebuilds the ItemDetailsScreen order from these slots: details goes to secondArg,
     * valueAction to fourthArg, modifier to firstArg and the three actions to thirdArg, fifthArg
     * and sixthArg. They are read back as modifier, details, firstAction, valueAction,
     * secondAction, thirdAction.
     */
    constructor(
        modifier: f1.p_2,
        details: ItemDetails,
        firstAction: Function0<*>,
        valueAction: Function1<*, *>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        changedFlags: Int,
    ) : this(
        details, valueAction, modifier, firstAction, secondAction, thirdAction, changedFlags, 3
    )

    /**
     * Uses caseId 4, which falls to the else branch. FormScreen then receives state, firstAction,
     * secondAction, firstValueAction, secondValueAction and thirdAction in the order given here.
     */
    constructor(
        state: FormState,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        firstValueAction: Function1<*, *>,
        secondValueAction: Function1<*, *>,
        thirdAction: Function0<*>,
        changedFlags: Int,
    ) : this(
        state, firstValueAction, firstAction, secondAction, secondValueAction, thirdAction, changedFlags, 4
    )

    @JvmName("renderContent")
    fun renderContent(composer: t0.n_2, changed: Int) {
        // Each branch casts the slots to the target's parameter types, so a slot holding another
        // type throws ClassCastException at the cast. The flags passed on come from the stored
        // changedFlags.
        when (caseId) {
            0 -> vo.l0_2.d(
                secondArg as w1_2,
                fourthArg as Function1<Any?, Unit>,
                firstArg as f1.p_2,
                thirdArg as EnterAnimation,
                fifthArg as ExitAnimation,
                sixthArg as Function3<Any?, Any?, Any?, Unit>,
                composer,
                aa.a_2.n2(changedFlags or 1)
            )
            // In this branch, bit 1 is ORed into the value returned by aa.a_2.n2 rather than into
            // changedFlags before the call.
            1 -> (secondArg as b1.e_2).c(
                fourthArg,
                firstArg,
                thirdArg,
                fifthArg,
                sixthArg,
                composer,
                aa.a_2.n2(changedFlags) or 1
            )
            2 -> ScreenComposables.PickerScreen(
                secondArg as PickerState,
                fourthArg as Function1<Any?, Unit>,
                firstArg as Function0<Unit>,
                thirdArg as Function0<Unit>,
                fifthArg as Function1<Any?, Unit>,
                sixthArg as Function1<Any?, Unit>,
                composer,
                aa.a_2.n2(changedFlags or 1)
            )
            3 -> ItemComposables.ItemDetailsScreen(
                firstArg as f1.p_2,
                secondArg as ItemDetails,
                thirdArg as Function0<Unit>,
                fourthArg as Function1<Any?, Unit>,
                fifthArg as Function0<Unit>,
                sixthArg as Function0<Unit>,
                composer,
                aa.a_2.n2(changedFlags or 1)
            )
            else -> ScreenComposables.FormScreen(
                secondArg as FormState,
                firstArg as Function0<Unit>,
                thirdArg as Function0<Unit>,
                fourthArg as Function1<Any?, Unit>,
                fifthArg as Function1<Any?, Unit>,
                sixthArg as Function0<Unit>,
                composer,
                aa.a_2.n2(changedFlags or 1)
            )
        }
    }

    /**
     * invoke needs a composer castable to t0.n_2 and a Number for changed. Each branch forwards to
     * renderContent and returns Unit.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (caseId) {
            0 -> {
                renderContent(composer as t0.n_2, (changed as Number).toInt())
                return Unit
            }
            1 -> {
                renderContent(composer as t0.n_2, (changed as Number).toInt())
                return Unit
            }
            2 -> {
                renderContent(composer as t0.n_2, (changed as Number).toInt())
                return Unit
            }
            3 -> {
                renderContent(composer as t0.n_2, (changed as Number).toInt())
                return Unit
            }
            else -> {
                renderContent(composer as t0.n_2, (changed as Number).toInt())
                return Unit
            }
        }
    }
}
