package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

/**
 * Each setter adds its command to mCmd and stores the set again under "cmd". The single Bundle
 * keeps every key written so far and goes to setAttribute with id 32 on each call.
 */
public class SemStressSensorAttribute extends SemSensorAttribute
{
    /**
     * These are upper bounds only. setHistogram and setTune accept shorter arrays, including empty
     * ones.
     */
    public static final int HISTOGRAM_SIZE = 44;
    public static final int TUNE_SIZE = 35;

    public enum Cmd {
        SET_OPERATION_MODE,
        FLUSH,
        SET_BASE_HR,
        SET_HISTOGRAM,
        SET_TUNE
    }

    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    private Bundle mAttribute = null;

    public SemStressSensorAttribute() {
    }

    /**
     * Flush sensor events.
     *
     *  @return true on success, false otherwise
     */
    public boolean flush() {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.FLUSH);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(32, mAttribute);
        return true;
    }

    /**
     * The default base HR (resting HR).
     *
     * @param baseHr resting HR (bpm)
     */
    public boolean setBaseHr(long baseHr) {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.SET_BASE_HR);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putLong("base_hr", baseHr);
        super.setAttribute(32, mAttribute);
        return true;
    }

    /**
     *  The default HR histogram (past HR history).
     *
     * @param histogram histogram array, at most 44 entries
     *
     * @return false if the histogram is longer than 44 entries, true otherwise
     */
    public boolean setHistogram(long[] histogram) {
        // A null histogram throws NullPointerException. One longer than 44 entries returns false
        // and leaves mCmd and the Bundle unchanged.
        if (histogram.length > HISTOGRAM_SIZE) {
            return false;
        }
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.SET_HISTOGRAM);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putLongArray("histogram", histogram);
        super.setAttribute(32, mAttribute);
        return true;
    }

    /**
     * Set the operation mode.
     *
     * @param mode The operation mode (MANUAL or CONTINUOUS).
     *
     * @return true on success, false otherwise
     */
    public boolean setOperationMode(SemStressSensorParam.OperationMode mode) {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.SET_OPERATION_MODE);
        mAttribute.putSerializable("cmd", mCmd);
        // The enum constant itself is stored as a Serializable, not its getValue integer.
        mAttribute.putSerializable("mode", mode);
        super.setAttribute(32, mAttribute);
        return true;
    }

    /**
     * Update the parameter of sensor algorithm at runtime.
     *
     * @param tune tune array, at most 35 entries
     *
     * @return false if the tune array is longer than 35 entries, true otherwise
     */
    public boolean setTune(int[] tune) {
        // 36 or more entries return false without changing state; exactly 35 is accepted.
        if (tune.length > TUNE_SIZE) {
            return false;
        }
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.SET_TUNE);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putIntArray("tune", tune);
        super.setAttribute(32, mAttribute);
        return true;
    }

    public SemStressSensorAttribute(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SemStressSensorAttribute> CREATOR =
            new Parcelable.Creator<SemStressSensorAttribute>() {
        public SemStressSensorAttribute createFromParcel(Parcel in) {
            return new SemStressSensorAttribute(in);
        }

        public SemStressSensorAttribute[] newArray(int size) {
            return new SemStressSensorAttribute[size];
        }
    };
}
