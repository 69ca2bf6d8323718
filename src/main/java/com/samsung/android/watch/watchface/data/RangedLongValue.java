/*
 * Holds a float over a span of long values, where compareTo looks only at from while equals and
 * hashCode use all three fields.
 */
package com.samsung.android.watch.watchface.data;

import java.util.Objects;

/**
 * A value over the span from..to, such as a sleep session. Ordering uses only from, like
 * RangedFloatValue.
 */
public class RangedLongValue implements Comparable<RangedLongValue> {
    private long from;
    private long to;
    private float value;

    public RangedLongValue(long from, long to, float value) {
        this.from = from;
        this.to = to;
        this.value = value;
    }

    @Override
    public int compareTo(RangedLongValue other) {
        // Long.compare gives the sign without subtracting, so it stays right where from minus
        // other.from would overflow a long.
        return Long.compare(this.from, other.from);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RangedLongValue)) return false;
        RangedLongValue other = (RangedLongValue) o;
        // As a result, two values with the same from compare as 0 yet are unequal when to or value
        // differ.
        return this.from == other.from && this.to == other.to && this.value == other.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(from, to, value);
    }

    @Override
    public String toString() {
        return "RangedLongValue{" +
                "from=" + from +
                ", to=" + to +
                ", value=" + value +
                '}';
    }
}
