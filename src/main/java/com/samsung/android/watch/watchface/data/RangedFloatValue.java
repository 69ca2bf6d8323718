package com.samsung.android.watch.watchface.data;

import java.util.Objects;

/**
 * Holds a float value tagged with a from-to range. Ordering looks only at from, while equals and
 * hashCode use from, to and value.
 */
public class RangedFloatValue implements Comparable<RangedFloatValue> {
    private float from;
    private float to;
    private float value;

    @Override
    public int compareTo(RangedFloatValue other) {
        if (other.getFrom() < this.getFrom()) return 1;
        if (other.getFrom() > this.getFrom()) return -1;
        return 0;
    }

    public float getFrom() {
        return this.from;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RangedFloatValue)) return false;
        RangedFloatValue other = (RangedFloatValue)o;
        // Fields are compared with != on raw floats, so 0.0f and -0.0f count as equal here.
        if (this.from != other.from) return false;
        if (this.to != other.to) return false;
        if (this.value != other.value) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(from, to, value);
    }

    @Override
    public String toString() {
        return "RangedFloatValue{" +
                "from=" + from +
                ", to=" + to +
                ", value=" + value +
                '}';
    }
}
