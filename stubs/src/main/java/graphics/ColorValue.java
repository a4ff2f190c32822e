// Stand-in for Compose's Color value class: Java cannot name its boxed form (box-impl), so the
// packed colour is held here with the same equality.
package graphics;

public final class ColorValue {
    /** Color.Unspecified's packed value. */
    public static final long defaultColor = 16L;

    public final long value;

    public ColorValue(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColorValue && ((ColorValue) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
