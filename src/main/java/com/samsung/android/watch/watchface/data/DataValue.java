/*
 * A tagged value that holds one number, flag, string or object, with valueType recording which
 * field is in use. Each constructor sets valueType and the one matching field, and leaves the
 * other fields at their Java defaults. toFloat reads the tag to turn any kind into a float.
 */
package com.samsung.android.watch.watchface.data;

public class DataValue {
    public enum ValueType {
        INTEGER, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, OBJECT
    }

    public ValueType valueType;
    public int intValue;
    public long longValue;
    public float floatValue;
    public double doubleValue;
    public boolean booleanValue;
    public String stringValue;
    public Object objectValue;

    /**
     * Delegates to the int constructor, so a default DataValue is INTEGER 0 and toFloat returns
     * 0.0f.
     */
    public DataValue() {
        this(0);
    }

    public DataValue(int value) {
        this.valueType = ValueType.INTEGER;
        this.intValue = value;
    }

    public DataValue(float value) {
        this.valueType = ValueType.FLOAT;
        this.floatValue = value;
    }

    public DataValue(double value) {
        this.valueType = ValueType.DOUBLE;
        this.doubleValue = value;
    }

    public DataValue(long value) {
        this.valueType = ValueType.LONG;
        this.longValue = value;
    }

    public DataValue(boolean value) {
        this.valueType = ValueType.BOOLEAN;
        this.booleanValue = value;
    }

    public DataValue(String value) {
        this.valueType = ValueType.STRING;
        this.stringValue = value;
    }

    /**
     * Java picks the more specific String overload for a String argument, so a string ends up here
     * only when its static type is Object.
     */
    public DataValue(Object value) {
        this.valueType = ValueType.OBJECT;
        this.objectValue = value;
    }

    /**
     * Numeric kinds are cast, so LONG and DOUBLE values can lose precision: for example, the long
     * 16777217 becomes 16777216.0f. Other kinds give 1.0f or 0.0f by truthiness.
     */
    public float toFloat() {
        float result = 0.0f;
        switch (this.valueType) {
            case INTEGER:
                result = (float) this.intValue;
                break;
            case FLOAT:
                result = (float) this.floatValue;
                break;
            case DOUBLE:
                result = (float) this.doubleValue;
                break;
            case LONG:
                result = (float) this.longValue;
                break;
            case BOOLEAN:
                result = this.booleanValue ? 1.0f : 0.0f;
                break;
            case STRING:
                // Only null or empty counts as false, so "0" or "false" still yields 1.0f.
                result = !(this.stringValue == null || this.stringValue.isEmpty()) ? 1.0f : 0.0f;
                break;
            case OBJECT:
                result = this.objectValue != null ? 1.0f : 0.0f;
                break;
        }
        return result;
    }
}
