/*
 * One-argument function objects for invoice form fields, shared through four companion instances.
 * With kind 0, invoke only casts its argument to PaymentInput and has no other effect. Other kinds
 * pass the argument to applySemantics, which tags it "companyName" for kind 1, "companyNumber" for
 * kind 2 and "birthdayField" for every other kind.
 */
package payment.invoice

import g2.t_2
import g2.w_2
import kotlin.jvm.internal.Lambda
import payment.method.PaymentInput

/**
 * Kind 0 is a callback that ignores its input; the other kinds set the test tag of a form field.
 */
class FieldSemanticsLambda(val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    fun applySemantics(semantics: w_2) {
        when (kind) {
            1 -> t_2.h(semantics, "companyName")

            2 -> t_2.h(semantics, "companyNumber")

            else -> t_2.h(semantics, "birthdayField")
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // An argument that is not a PaymentInput throws ClassCastException here.
            0 -> p1 as PaymentInput
            else -> applySemantics(p1 as w_2)
        }
        return Unit
    }

    companion object {
        val defaultInstance: FieldSemanticsLambda = FieldSemanticsLambda(0)
        val companyNameSemantics: FieldSemanticsLambda = FieldSemanticsLambda(1)
        val companyNumberSemantics: FieldSemanticsLambda = FieldSemanticsLambda(2)
        val birthdaySemantics: FieldSemanticsLambda = FieldSemanticsLambda(3)
    }
}
