/*
 * Immutable pairing of a double progress value with a TextColorType color. The constructor stores
 * progress as given, with no range check.
 */
package app.model;

public final class ProgressBarModel {
    public final double progress;
    public final TextColorType color;


    public ProgressBarModel(double progress, TextColorType color) {
        this.progress = progress;
        this.color = color;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProgressBarModel)) return false;
        ProgressBarModel that = (ProgressBarModel) other;
        // Double.compare makes a NaN progress equal to itself and 0.0 unequal to -0.0. color is
        // then compared by identity.
        if (Double.compare(this.progress, that.progress) != 0) return false;
        if (this.color != that.color) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(this.progress);
        // A null color contributes 0 to the hash.
        result = 31*result + (color==null ? 0 : color.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ProgressBarModel(progress=" + this.progress + ", color=" + this.color + ")";
    }
}
