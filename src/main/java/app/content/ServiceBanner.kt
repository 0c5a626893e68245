/*
 * Content item whose address and time window are optional, defaulting to null.
 */
package app.content

import app.model.CartAddress
import app.model.DateTimeWindow

data class ServiceBanner(
    val address: CartAddress? = null,
    val dateTimeWindow: DateTimeWindow? = null
): ContentItem {

}
