/*
 * Renders the date of birth label for the invoice form. The label's format resource is filled with
 * the customer's first and last name, and the resulting text is passed to a single text call.
 * render is reached through invoke, which casts its two arguments to the composer type and the
 * change mask.
 */
package payment.invoice

import at.billa.international.czech.R
import kotlin.jvm.internal.Lambda
import app.ui.lambdas5.ia_2
import app.share.b_2
import payment.invoice.form.InvoiceForm
import t0.n_2
import t0.r_2

/**
 * Shows the date of birth label, filled in with the customer of [form].
 */
class DateOfBirthContent(
    val form: InvoiceForm?,
    val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    fun render(composer: n_2, changed: Int) {
        // skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2) {
            // This cast assumes the composer is an r_2, and any other implementation throws here.
            val composerImpl = composer as r_2
            if (composerImpl.D()) {
                composerImpl.R()
                return
            }
        }
        // The names fill the placeholders in order, first name then last name, and each name is
        // null when form or its customer is null.
        val text =
            String.format(
                b_2.R(R.string.PayByInvoice_B2C_DateOfBirthLabel, composer),
                form?.customer?.firstName,
                form?.customer?.lastName,
            )
        ia_2.b(
            text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
            131070,
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        render(p1 as n_2, (p2 as Number).toInt())
        return Unit
    }
}
