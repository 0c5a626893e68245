/*
 * A payment event that carries the placed order's summary and compares, hashes and prints by that
 * order alone.
 */
package app.payment.ui

import app.order.OrderSummary

class PaymentSucceeded(
    val order: OrderSummary
) : PaymentEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PaymentSucceeded) return false

        if (order != other.order) return false

        return true
    }

    /**
     * Uses only order, as equals does, so equal events get equal hash codes.
     */
    override fun hashCode(): Int {
        return order.hashCode()
    }

    override fun toString(): String {
        return "PaymentSuccessed(order=$order)"
    }
}
