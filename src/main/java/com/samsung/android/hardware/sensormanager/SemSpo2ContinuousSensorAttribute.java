/*
 * Builds command requests for a continuous SpO2 sensor. Each public method adds its command to one
 * accumulating enum set, stores that set and its arguments in one reused Bundle, and passes the
 * Bundle to the superclass setAttribute with the fixed number 36. Nothing here removes commands or
 * keys, so a later call also carries every command and value set earlier on the same object. The
 * Parcel constructor and CREATOR rebuild an instance from a Parcel.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemSpo2ContinuousSensorAttribute extends SemSensorAttribute {
    public enum Cmd {
        VERSION,
        PARAMETER_VALUES,
        INTERNAL_PARAMETER,
        FLUSH
    }

    /**
     * Commands are only ever added, so after flush() and then getVersion() the set holds both
     * FLUSH and VERSION.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    /**
     * The first command method creates this Bundle and later calls reuse it, so keys written by
     * earlier calls stay in it.
     */
    private Bundle mAttribute = null;

    public SemSpo2ContinuousSensorAttribute() {
    }

    /**
     * @return true on success, false otherwise
     */
    public boolean flush() {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.FLUSH);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(36, mAttribute);
        return true;
    }

    /**
     * Request the version of the sensor algorithm.
     */
    public boolean getVersion() {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.VERSION);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(36, mAttribute);
        return true;
    }

    /**
     * Update the parameters of sensor algorithm at runtime.
     */
    public boolean setParameterValues(int[] paramIndex, int[] paramValues, int paramMode) {
        // The index and value arrays must pair one to one. On a mismatch the method returns false
        // before touching the set or the Bundle. A null array throws NullPointerException here.
        if (paramIndex.length != paramValues.length) {
            return false;
        }
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.PARAMETER_VALUES);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putIntArray("param_index", paramIndex);
        mAttribute.putIntArray("param_values", paramValues);
        mAttribute.putInt("param_mode", paramMode);
        super.setAttribute(36, mAttribute);
        return true;
    }

    /**
     * Field initializers run after super(in), so a rebuilt instance starts with an empty command
     * set and no Bundle, whatever the Parcel held.
     */
    public SemSpo2ContinuousSensorAttribute(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SemSpo2ContinuousSensorAttribute> CREATOR
            = new Parcelable.Creator<SemSpo2ContinuousSensorAttribute>() {
        public SemSpo2ContinuousSensorAttribute createFromParcel(Parcel in) {
            return new SemSpo2ContinuousSensorAttribute(in);
        }

        public SemSpo2ContinuousSensorAttribute[] newArray(int size) {
            return new SemSpo2ContinuousSensorAttribute[size];
        }
    };
}
