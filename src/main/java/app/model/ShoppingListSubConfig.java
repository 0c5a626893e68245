/*
 * Immutable pair of boolean settings, addBrandToItemName and enabled, compared by value.
 */
package app.model;

public final class ShoppingListSubConfig {
    public final boolean addBrandToItemName;
    public final boolean enabled;

    public ShoppingListSubConfig(boolean addBrandToItemName, boolean enabled) {
        this.addBrandToItemName = addBrandToItemName;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShoppingListSubConfig)) return false;
        ShoppingListSubConfig that = (ShoppingListSubConfig) other;
        if (this.addBrandToItemName != that.addBrandToItemName) return false;
        // The flags are compared independently, so equals still tells apart two configs that
        // differ only in addBrandToItemName while enabled is false.
        if (this.enabled != that.enabled) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two Boolean hashes (1231 for true, 1237 for false). For example, both true
        // gives 31*1231 + 1231 = 39392.
        int result = Boolean.hashCode(this.addBrandToItemName);
        result = 31*result + Boolean.hashCode(this.enabled);
        return result;
    }

    @Override
    public String toString() {
        return "ShoppingListSubConfig(addBrandToItemName=" + this.addBrandToItemName + ", enabled=" + this.enabled + ")";
    }
}
