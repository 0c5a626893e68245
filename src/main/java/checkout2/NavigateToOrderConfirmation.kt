/*
 * Event carrying an OrderSummary. Equality, hash and text all derive from that order alone, so two
 * events with equal orders are equal and hash alike.
 */
package checkout2

import app.order.OrderSummary

class NavigateToOrderConfirmation(
    val order: OrderSummary
) : ReviewOrderEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigateToOrderConfirmation) return false

        if (order != other.order) return false

        return true
    }

    override fun hashCode(): Int {
        return order.hashCode()
    }

    override fun toString(): String {
        return "NavigateToOrderConfirmation(order=$order)"
    }
}
