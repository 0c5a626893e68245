/*
 * Groups a section's payment methods with the selected id, optional digital wallet, info sheet,
 * notification and add-card flags.
 */
package payment

import app.model.BottomInfoSheet
import app.model.Notification

data class PaymentMethodSection(
    val methods: List<PaymentMethod>,
    val showAddCreditCard: Boolean,
    val selectedId: Int? = null,
    val digitalWallet: DigitalWalletPayment? = null,
    val showAddGiftCard: Boolean,
    val bottomInfoSheet: BottomInfoSheet? = null,
    val notification: Notification? = null
)
