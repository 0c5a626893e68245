/*
 * Holds one immutable snapshot of the delivery-address screen: the temporary selection, the
 * billing choice, the half-address and not-saved flags with their addresses, and the customer and
 * cart they were derived from. CheckoutStateCombiner builds it on each combined emission.
 * Equality, hashing and text form are written by hand over all eight properties, so snapshots with
 * the same content compare equal.
 */
package app.styles

import app.model.Cart
import app.model.Address
import app.customer.Customer

/**
 * Nullable fields mean "no value": a null id means no address is selected, and a null billing flag
 * means no explicit choice.
 */
class AddressState(
    val temporarySelectedAddressId: Int?,
    val temporaryDeliveryAddressIsBillingAddress: Boolean?,
    val temporarySelectedAddressIsHalfAddress: Boolean,
    val temporarySelectedAddressIsNotSaved: Boolean,
    val notSavedAddress: Address?,
    val halfAddress: Address?,
    val customer: Customer,
    val cart: Cart,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check compares exact runtime classes rather than using an is-check, so only another
        // AddressState can be equal.
        if (other == null || this::class != other::class) return false
        other as AddressState
        if (temporarySelectedAddressId != other.temporarySelectedAddressId) return false
        if (temporaryDeliveryAddressIsBillingAddress != other.temporaryDeliveryAddressIsBillingAddress) return false
        if (temporarySelectedAddressIsHalfAddress != other.temporarySelectedAddressIsHalfAddress) return false
        if (temporarySelectedAddressIsNotSaved != other.temporarySelectedAddressIsNotSaved) return false
        // The two addresses, the customer and the cart are compared with their own equals, so
        // value equality here depends on theirs.
        if (notSavedAddress != other.notSavedAddress) return false
        if (halfAddress != other.halfAddress) return false
        if (customer != other.customer) return false
        if (cart != other.cart) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 accumulation, with each null adding 0. For example, with
        // id 5 and a null billing flag, the result is 5*31+0 = 155 after the second step. It
        // covers the same eight fields as equals, which keeps the two consistent.
        var result = temporarySelectedAddressId?.hashCode() ?: 0
        result = result * 31 + (temporaryDeliveryAddressIsBillingAddress?.hashCode() ?: 0)
        result = result * 31 + temporarySelectedAddressIsHalfAddress.hashCode()
        result = result * 31 + temporarySelectedAddressIsNotSaved.hashCode()
        result = result * 31 + (notSavedAddress?.hashCode() ?: 0)
        result = result * 31 + (halfAddress?.hashCode() ?: 0)
        result = result * 31 + customer.hashCode()
        result = result * 31 + cart.hashCode()
        return result
    }

    /**
     * The full customer and cart are printed through their own toString, so the output can be
     * long.
     */
    override fun toString(): String =
        buildString {
            append("AddressState(temporarySelectedAddressId=" + this@AddressState.temporarySelectedAddressId)
            append(", temporaryDeliveryAddressIsBillingAddress=" + this@AddressState.temporaryDeliveryAddressIsBillingAddress)
            append(", temporarySelectedAddressIsHalfAddress=" + this@AddressState.temporarySelectedAddressIsHalfAddress)
            append(", temporarySelectedAddressIsNotSaved=" + this@AddressState.temporarySelectedAddressIsNotSaved)
            append(", notSavedAddress=" + this@AddressState.notSavedAddress)
            append(", halfAddress=" + this@AddressState.halfAddress)
            append(", customer=" + this@AddressState.customer)
            append(", cart=" + this@AddressState.cart)
            append(")")
        }
}
