package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

/**
 * Each setter adds its command to mCmd. Each call passes the same Bundle, holding every key set so
 * far, with id 33.
 */
public class SemVo2SensorAttribute extends SemSensorAttribute {
    public enum Cmd {
        PREV_INFO,
        TUNE, // The parameter of sensor algorithm
        FLUSH,
        MODE
    }

    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    private Bundle mAttribute = null;

    public SemVo2SensorAttribute() {
    }

    /**
     * Flush sensor events.
     *
     * @return true on success, false otherwise
     */
    public boolean flush() {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.FLUSH);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(33, mAttribute);
        return true;
    }

    /**
     * Set the operation mode.
     *
     * @param mode configures the operation mode.
     *
     * @return true on success, false otherwise
     */
    public boolean setOperationMode(SemVo2SensorParam.OperationMode mode) {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.MODE);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putSerializable("mode", mode);
        super.setAttribute(33, mAttribute);
        return true;
    }

    /**
     * Initializes/resets Vo2 algorithm with previous VO2 profile.
     *
     * @param prev_vo2max   Most recent vo2max reading.
     * @param timestamp      The timestamp of prevVo2max record.
     * @param weight value = 0..100
     *
     * @return false if weight is out of range, true otherwise
     */
    public boolean setPrevInfo(float prev_vo2max, int timestamp, int weight) {
        // The range is inclusive: 0 and 100 pass, while -1 and 101 return false with nothing
        // stored.
        if (weight < 0 || weight > 100) {
            return false;
        }
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.PREV_INFO);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putFloat("prev_vo2max", prev_vo2max);
        mAttribute.putInt("prev_timestamp", timestamp);
        mAttribute.putInt("prev_weight", weight);
        super.setAttribute(33, mAttribute);
        return true;
    }

    /**
     * Initializes/resets Vo2 algorithm with previous VO2 profile.
     *
     * @param prev_vo2max   Most recent vo2max reading.
     * @param timestamp      The timestamp of prevVo2max record.
     * @param weight value = 0..100
     *
     * @return false if weight is out of range, true otherwise
     */
    public boolean setPrevInfo(float prev_vo2max, long timestamp, int weight) {
        if (weight < 0 || weight > 100) {
            return false;
        }
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.PREV_INFO);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putFloat("prev_vo2max", prev_vo2max);
        // The cast keeps only the low 32 bits, so both overloads write the same int key.
        // 2147483648L arrives as -2147483648, and 4294967301L arrives as 5.
        mAttribute.putInt("prev_timestamp", (int)timestamp);
        mAttribute.putInt("prev_weight", weight);
        super.setAttribute(33, mAttribute);
        return true;
    }

    /**
     * Update the parameter of sensor algorithm at runtime.
     *
     * @param i index of tuning param.
     * @param v value of tuning param.
     *
     * @return false if the index is out of range 0..101, true otherwise
     */
    public boolean setTuneValue(int i, int v) {
        // Indexes 0 to 101 inclusive are accepted, 102 in all. v is not checked.
        if (i > 101 || i < 0) {
            return false;
        }
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.TUNE);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putInt("tune_index", i);
        // The Bundle holds only one index and value pair, so a second call replaces the first
        // while TUNE stays in mCmd.
        mAttribute.putInt("tune_value", v);
        super.setAttribute(33, mAttribute);
        return true;
    }

    public SemVo2SensorAttribute(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SemVo2SensorAttribute> CREATOR
            = new Parcelable.Creator<SemVo2SensorAttribute>() {
        public SemVo2SensorAttribute createFromParcel(Parcel in) {
            return new SemVo2SensorAttribute(in);
        }

        public SemVo2SensorAttribute[] newArray(int size) {
            return new SemVo2SensorAttribute[size];
        }
    };
}
