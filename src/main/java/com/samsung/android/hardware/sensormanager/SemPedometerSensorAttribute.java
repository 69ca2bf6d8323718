package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

/**
 * The SemPedometerSensorAttribute class represents the attribute of a Pedometer sensor.
 *
 *
 * @hide
 *
 * @see SemSensorAttribute#setAttribute(int type, Bundle attribute)
 *
 */
public class SemPedometerSensorAttribute extends SemSensorAttribute {

    /**
     * The SemPedometerSensorAttribute.Cmd values
     */
    public enum Cmd {
        /**
         * @hide
         */
        FLUSH,
        /**
         * @hide
         */
        PROFILE,
        /**
         * @hide
         */
        RESET,
        /**
         * @hide
         */
        REQUEST_SCALE_FACTOR,
        /**
         * @hide
         */
        SET_SCALE_FACTOR,
        /**
         * @hide
         */
        HISTORY,
    }

    /**
     * Commands pile up here and are never removed, so each call also resends every command issued
     * earlier on this instance. For example, flush() then resetSteps() sends {FLUSH, RESET}.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf((Cmd.class));

    /**
     * Created by the first command and reused after that, so keys from earlier calls, such as
     * height or scale_factor_value, stay in every later bundle.
     */
    private Bundle mAttribute = null;

    /**
     * Send Flush Command to pedometer.
     *
     *
     * @return boolean true if command was successful.
     */
    public boolean flush() {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.FLUSH);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(1, mAttribute);
        return true;
    }

    /**
     * Set user's Profile.
     *
     * @param height
     *            required, must not be negative
     * @param weight
     *            required, must not be negative
     * @param age
     *            required, range = Greater than 0
     * @param gender
     *            required
     * @return true if successful, else false
     */
    public boolean setProfile(int height, int weight, int age, SemPedometerSensorParam.Gender gender) {
        if (height < 0) {
            return false;
        }
        if (weight < 0) {
            return false;
        }
        // Zero is accepted for height and weight but not for age. A rejected call returns before
        // touching the bundle or the command set.
        if (age <= 0) {
            return false;
        }
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.PROFILE);
        mAttribute.putSerializable("cmd", mCmd);
        // Each value is narrowed to a 16-bit unsigned char, so only 0 to 65535 survives intact.
        // For example, 70000 would arrive as 4464.
        mAttribute.putChar("height", (char)height);
        mAttribute.putChar("weight", (char)weight);
        mAttribute.putChar("age", (char)age);
        mAttribute.putSerializable("gender", gender);
        super.setAttribute(1, mAttribute);
        return true;
    }

    /**
     * Reset steps to default value (0).
     *
     * @return true if successful, else false
     */
    public boolean resetSteps() {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.RESET);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(1, mAttribute);
        return true;
    }

    /**
     * Request default Scale Factor.
     *
     * @return boolean true if command was successful.
     */
    public boolean requestScaleFactor() {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.REQUEST_SCALE_FACTOR);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(1, mAttribute);
        return true;
    }

    /**
     * Set Scale Factor to Accelerometer sensor
     *
     * @return boolean true if command was successful.
     */
    public boolean setScaleFactor(int[] scaleFactor_value_array) {
        // Only the length of this array is used: the caller's array must hold exactly 20 entries.
        // A null array throws NullPointerException at the length check.
        final int[] array = new int[20];

        if (scaleFactor_value_array.length != array.length) {
            return false;
        }

        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.SET_SCALE_FACTOR);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putIntArray("scale_factor_value", scaleFactor_value_array);
        super.setAttribute(1, mAttribute);
        return true;
    }

    /**
     * Send request for history.
     *
     *
     * @return boolean true if command was successful.
     */
    public boolean requestHistory() {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.HISTORY);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(1, mAttribute);
        return true;
    }


    public SemPedometerSensorAttribute () {
    }



    /**
     * Only superclass state is read from the parcel. The command set starts empty and the bundle
     * starts as null.
     */
    public SemPedometerSensorAttribute (Parcel in) {
        super(in);
    }


    public static final Parcelable.Creator<SemPedometerSensorAttribute> CREATOR = new Parcelable.Creator<SemPedometerSensorAttribute>() {
        public SemPedometerSensorAttribute createFromParcel(Parcel in) {
            return new SemPedometerSensorAttribute(in);
        }

        public SemPedometerSensorAttribute[] newArray(int size) {
            return new SemPedometerSensorAttribute[size];
        }
    };
}
