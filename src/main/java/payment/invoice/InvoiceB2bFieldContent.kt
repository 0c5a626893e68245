/*
 * Renders slots of the B2B invoice form through invoke, which casts its arguments to the composer
 * type and the change mask. The two label kinds resolve a string resource and pass it to the same
 * text call. The sample kind builds a B2B InvoiceForm from preview samples. The companion holds
 * shared instances for kinds 0 and 1 only, so the sample form needs an instance built with another
 * number.
 */
package payment.invoice

import at.billa.international.czech.R
import ca.f_2
import kotlin.jvm.internal.Lambda
import app.ui.lambdas5.ia_2
import app.share.b_2
import payment.invoice.form.CustomerType
import payment.invoice.form.InvoiceForm
import preview.sample.PreviewSamples
import t0.n_2
import t0.r_2

/**
 * Composable slots of the B2B invoice form: kind 0 shows the company name label,
 * kind 1 the company UID label, any other kind a sample B2B invoice form.
 */
class InvoiceB2bFieldContent(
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
        // The sample form has no third value and receives the kind-0 FieldSemanticsLambda, whose
        // invoke ignores its input.
        when (kind) {
            0 -> ia_2.b(
                b_2.R(R.string.PayByInvoice_B2B_CompanyNameLabel, composer), null, 0L,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
            )

            1 -> ia_2.b(
                b_2.R(R.string.PayByInvoice_B2B_CompanyUIDLabel, composer), null, 0L,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
            )

            else -> f_2.M(
                InvoiceForm(
                    CustomerType.B2B,
                    PreviewSamples.SAMPLE_USER,
                    null,
                    PreviewSamples.PAYOLUTION_B2B_METHOD,
                ),
                FieldSemanticsLambda.defaultInstance,
                composer,
                56,
            )
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        render(p1 as n_2, (p2 as Number).toInt())
        return Unit
    }

    companion object {
        val companyName: InvoiceB2bFieldContent = InvoiceB2bFieldContent(0)
        val companyUid: InvoiceB2bFieldContent = InvoiceB2bFieldContent(1)
    }
}
