// Stand-in for Compose's Dp value class: Java cannot name its boxed form (box-impl), so the
// value is held here with the same equality (Float.compare, so NaN, Dp.Unspecified, equals itself).
package units;

public final class Dimension {
    public final float value;

    public Dimension(float value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Dimension && Float.compare(((Dimension) other).value, value) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }
}
