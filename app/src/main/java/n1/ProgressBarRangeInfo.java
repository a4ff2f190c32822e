/*
 * Holds a float range for a progress bar, with a current value and a step count that are both
 * fixed at 0, and gives it value-based equals, hashCode and toString. Instances are compared and
 * hashed field by field, so two infos with equal ranges are interchangeable.
 */
package n1;

import kotlin.ranges.ClosedFloatingPointRange;

import kotlin.ranges.RangesKt;

import uk.StringHelpers;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value holder. current and steps are always 0, so only range varies between instances.
 */
public final class ProgressBarRangeInfo {
    /**
     * Shared instance whose range is (0, 0).
     */
    public static final ProgressBarRangeInfo Zero = new ProgressBarRangeInfo(RangesKt.rangeTo(0.0f, 0.0f));
    public final float current;
    public final ClosedFloatingPointRange<Float> range;
    public final int steps;

    /**
     * The parameter named offset is stored as range, and current and steps are set to 0 here;
     * nothing else assigns them.
     */
    public ProgressBarRangeInfo(ClosedFloatingPointRange<Float> offset) {
        this.current = 0.0f;
        this.range = offset;
        this.steps = 0;
        if (!(0.0f == 0.0f)) {
            throw new IllegalArgumentException("current must not be NaN".toString());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressBarRangeInfo)) {
            return false;
        }
        ProgressBarRangeInfo progressBarRangeInfo = (ProgressBarRangeInfo) obj;
        // Since current and steps are 0 on both sides, equality comes down to Intrinsics.areEqual
        // on the ranges, which also accepts nulls.
        return !(this.current != progressBarRangeInfo.current) && Intrinsics.areEqual(this.range, progressBarRangeInfo.range) && this.steps == progressBarRangeInfo.steps;
    }

    @Override
    public final int hashCode() {
        // Float.hashCode(0.0f) is 0, so this equals range.hashCode() * 31. For example, a range
        // hash of 2 gives 62.
        return ((this.range.hashCode() + (Float.hashCode(this.current) * 31)) * 31) + this.steps;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProgressBarRangeInfo(current=");
        sb.append(this.current);
        sb.append(", range=");
        sb.append(this.range);
        sb.append(", steps=");
        return StringHelpers.finish(sb, this.steps, ')');
    }
}
