/*
 * Immutable value pairing a TextColorType with an integer opacity. Equality and hashing use both
 * fields.
 */
package app.model;

public final class AppColorSpec {
    public final TextColorType colorType;
    public final int opacity;

    public AppColorSpec(TextColorType colorType, int opacity) {
        this.colorType = colorType;
        this.opacity = opacity;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppColorSpec)) return false;
        AppColorSpec that = (AppColorSpec) other;
        // colorType is compared by identity, so two specs are equal only when they hold the very
        // same instance, or both hold null.
        if (this.colorType != that.colorType) return false;
        if (this.opacity != that.opacity) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null colorType hashes as 0; for example, null with opacity 50 gives 31*0 + 50 = 50.
        int result = (colorType==null ? 0 : colorType.hashCode());
        result = 31*result + opacity;
        return result;
    }

    @Override
    public String toString() {
        return "AppColor(colorType=" + this.colorType + ", opacity=" + this.opacity + ")";
    }
}
