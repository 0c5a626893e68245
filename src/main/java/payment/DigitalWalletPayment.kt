/*
 * Holds a digital wallet option's display state: list and checkout texts, image, notification, and
 * flags for selection and enablement.
 */
package payment

import app.model.Image
import app.model.Notification

data class DigitalWalletPayment(
    val text: String,
    val subtitle: String?,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val requiresAdditionalPaymentMethod: Boolean,
    val notification: Notification?,
    val checkoutTitle : String,
    val checkoutSubtitle : String?,
    val checkoutNote : String,
    val image: Image?
)
