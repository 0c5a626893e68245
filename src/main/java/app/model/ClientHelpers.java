/*
 * Immutable pair of boolean flags about a delivery address: whether it matches the billing
 * address, and whether it is only a half address. Two instances are equal exactly when both flags
 * match.
 */
package app.model;

public final class ClientHelpers {
    public final boolean deliveryAndBillingAddressAreSame;
    public final boolean deliveryAddressIsHalfAddress;

    public ClientHelpers(boolean deliveryAndBillingAddressAreSame, boolean deliveryAddressIsHalfAddress) {
        this.deliveryAndBillingAddressAreSame = deliveryAndBillingAddressAreSame;
        this.deliveryAddressIsHalfAddress = deliveryAddressIsHalfAddress;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClientHelpers)) return false;
        ClientHelpers that = (ClientHelpers) other;
        if (this.deliveryAndBillingAddressAreSame != that.deliveryAndBillingAddressAreSame) return false;
        if (this.deliveryAddressIsHalfAddress != that.deliveryAddressIsHalfAddress) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For example, (true, false)
        // hashes to 31*1231 + 1237 = 39398, and (false, true) gives a different value, so flag
        // order matters.
        int result = Boolean.hashCode(this.deliveryAndBillingAddressAreSame);
        result = 31*result + Boolean.hashCode(this.deliveryAddressIsHalfAddress);
        return result;
    }

    @Override
    public String toString() {
        return "ClientHelpers(deliveryAndBillingAddressAreSame=" + this.deliveryAndBillingAddressAreSame + ", deliveryAddressIsHalfAddress=" + this.deliveryAddressIsHalfAddress + ")";
    }
}
