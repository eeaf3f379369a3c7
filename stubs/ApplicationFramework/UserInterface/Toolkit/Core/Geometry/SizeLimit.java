// Stand-in for the toolkit's SizeLimit: an optional upper limit to a length.
// SizeSpec, Spec, Range, SizeRange, Extent and AxisConstraint are the same value under the other names
// callers use; each extends the one before, so an AxisConstraint can be used as any of them.
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

import java.util.OptionalInt;

public class SizeLimit {
    /** A maximum of this value means "no upper bound". */
    static final int UNBOUNDED = Integer.MAX_VALUE;

    private final int minimum;
    private final int maximum;

    SizeLimit(int minimum, int maximum) {
        this.minimum = Math.max(0, minimum);
        this.maximum = Math.max(this.minimum, maximum);
    }

    public static SizeLimit atMost(int value) {
        return new SizeLimit(0, value);
    }

    public static SizeLimit unbounded() {
        return new SizeLimit(0, UNBOUNDED);
    }

    /** The upper limit, or empty where there is none. */
    public OptionalInt limit() {
        return maximum();
    }

    public int minimum() {
        return minimum;
    }

    public int min() {
        return minimum;
    }

    public OptionalInt maximum() {
        return isBounded() ? OptionalInt.of(maximum) : OptionalInt.empty();
    }

    public OptionalInt max() {
        return maximum();
    }

    public boolean isBounded() {
        return maximum != UNBOUNDED;
    }

    /** The upper bound (Integer.MAX_VALUE where there is none). */
    public int getMax() {
        return maximum;
    }

    public boolean isExact() {
        return minimum == maximum;
    }

    public boolean isFixed() {
        return isExact();
    }

    /** The one allowed length of an exact constraint, else the minimum. */
    public int value() {
        return minimum;
    }

    public int getValue() {
        return value();
    }

    public int fixedSize() {
        return value();
    }

    public int fixedValue() {
        return value();
    }

    public int getFixedValue() {
        return value();
    }

    public int exact() {
        return value();
    }

    /** The allowed length nearest to the given one. */
    public int clamp(long length) {
        return (int) Math.clamp(length, (long) minimum, (long) maximum);
    }

    public int resolve(long length) {
        return clamp(length);
    }

    public int constrain(long length) {
        return clamp(length);
    }


    int upper() {
        return maximum;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SizeLimit that
                && that.minimum == minimum && that.maximum == maximum;
    }

    @Override
    public int hashCode() {
        return 31 * minimum + maximum;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + minimum + ", " + (isBounded() ? String.valueOf(maximum) : "inf") + "]";
    }
}
