package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

/**
 * The SemRepCountSensorAttribute class represents the attribute of a Repetition Count sensor.
 *
 *
 * @hide
 *
 * @see SemSensorAttribute#setAttribute(int type, Bundle attribute)
 *
 */
public class SemRepCountSensorAttribute extends SemSensorAttribute {

    /**
     * The SemRepCountSensorAttribute.Cmd values
     * @hide
     */
    public enum Cmd {
        /**
         * @hide
         */
        EXERCISE_TYPE,
        /**
         * @hide
         */
        POSITION,
        /**
         * @hide
         */
        PAUSE_CTRL,
    }

    /**
     * Collects every command issued on this instance. For example, setExerciseType then
     * setPauseControl sends {EXERCISE_TYPE, PAUSE_CTRL}, with both keys still in the bundle.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf((Cmd.class));

    /**
     * Shared by all three setters, so exercise_type, position and pause_ctrl, once set, are sent
     * again with every later call.
     */
    private Bundle mAttribute = null;

    /**
     * Send Set Exercise Type command to REP_COUNT_SENSOR.
     *
     * @param exercise_type
     *            required
     * @return boolean true if command was successful.
     */
    public boolean setExerciseType(SemRepCountSensorParam.ExerciseType exercise_type) {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.EXERCISE_TYPE);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putSerializable("exercise_type", exercise_type);
        // All three setters pass type 42 and write into the one bundle, so none of them checks its
        // argument or can return false.
        super.setAttribute(42, mAttribute);
        return true;
    }

    /**
     * Send Set Position command to REP_COUNT_SENSOR.
     *
     * @param position
     *            required
     * @return boolean true if command was successful, else false
     */
    public boolean setPosition(SemRepCountSensorParam.Position position) {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.POSITION);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putSerializable("position", position);
        super.setAttribute(42, mAttribute);
        return true;
    }

    /**
     * Send Set Pause and Resume command to REP_COUNT_SENSOR.
     *
     * @param pause_control
     *            required
     * @return boolean true if command was successful, else false
     */
    public boolean setPauseControl(SemRepCountSensorParam.PauseControl pause_control) {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        // Uses SemRepCountSensorParam.PauseControl, where PAUSE is 0 and RESUME is 1.
        mCmd.add(Cmd.PAUSE_CTRL);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putSerializable("pause_ctrl", pause_control);
        super.setAttribute(42, mAttribute);
        return true;
    }

    public SemRepCountSensorAttribute() {
    }

    public SemRepCountSensorAttribute(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SemRepCountSensorAttribute> CREATOR = new Parcelable.Creator<SemRepCountSensorAttribute>() {
        public SemRepCountSensorAttribute createFromParcel(Parcel in) {
            return new SemRepCountSensorAttribute(in);
        }

        public SemRepCountSensorAttribute[] newArray(int size) {
            return new SemRepCountSensorAttribute[size];
        }
    };
}
