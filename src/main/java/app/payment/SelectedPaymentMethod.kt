package app.payment

import payment.PaymentMethod
import payment.PaymentMethodSection

/** The method of this section the customer chose, or null. */
fun PaymentMethodSection.selectedPaymentMethodOf(): PaymentMethod? = methods.firstOrNull { it.isSelected }
