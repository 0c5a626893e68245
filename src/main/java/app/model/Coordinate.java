/*
 * Immutable pair of doubles x and y with value equality.
 */
package app.model;

public final class Coordinate {
    public final double x;
    public final double y;

    public Coordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Coordinate)) return false;
        Coordinate that = (Coordinate) other;
        // Double.compare rather than == makes NaN equal to NaN and treats 0.0 and -0.0 as
        // different. This keeps equals consistent with Double.hashCode below.
        if (Double.compare(this.x, that.x) != 0) return false;
        if (Double.compare(this.y, that.y) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(this.x);
        result = 31*result + Double.hashCode(this.y);
        return result;
    }

    @Override
    public String toString() {
        return "Coordinate(x=" + this.x + ", y=" + this.y + ")";
    }
}
