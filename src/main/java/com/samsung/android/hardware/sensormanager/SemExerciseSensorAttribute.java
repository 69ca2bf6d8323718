/*
 * Builds the attribute bundle for the exercise sensor. Each setter first validates its input where
 * it checks any. It then creates the shared Bundle on first use, adds its command to the
 * cumulative mCmd set, stores its values, and passes the entire bundle to the superclass under id
 * 2. Enum settings are stored as serialized enums, while numeric settings are scaled or narrowed
 * to int or char first. The set and the bundle are never cleared, so every call resends all
 * commands set so far.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemExerciseSensorAttribute extends SemSensorAttribute {
    private Bundle mAttribute = null;
    private char mBatchPeriod = 0;
    /**
     * Commands only accumulate: after setGpsControl and then flush, the cmd entry holds both
     * GPS_CTRL and FLUSH, and gps_ctrl is sent again.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);

    public enum Cmd {
        FLUSH,
        GPS_CTRL,
        PAUSE_CTRL,
        COACHING_TRIGGER_CTRL,
        COACHING_TRIGGER_PARAM,
        AUTOPAUSE_CTRL,
        AUTOPAUSE_PARAM,
        BATCH_PERIOD,
        EXERCISE_TYPE,
        GPS_MODE,
        OFFSET_DATA
    }

    public static final Parcelable.Creator<SemExerciseSensorAttribute> CREATOR = new Parcelable.Creator<SemExerciseSensorAttribute>() {
        public SemExerciseSensorAttribute createFromParcel(Parcel in) {
            return new SemExerciseSensorAttribute(in);
        }

        public SemExerciseSensorAttribute[] newArray(int size) {
            return new SemExerciseSensorAttribute[size];
        }
    };

    public SemExerciseSensorAttribute() {
    }

    public boolean flush() {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.FLUSH);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        super.setAttribute(2, this.mAttribute);
        return true;
    }

    public boolean setGpsControl(SemExerciseSensorParam.GpsControl gps_ctrl) {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.GPS_CTRL);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putSerializable("gps_ctrl", gps_ctrl);
        super.setAttribute(2, this.mAttribute);
        return true;
    }

    public boolean setPauseControl(SemExerciseSensorParam.PauseControl pause_ctrl) {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.PAUSE_CTRL);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putSerializable("pause_ctrl", pause_ctrl);
        super.setAttribute(2, this.mAttribute);
        return true;
    }

    public boolean setAutoPauseControl(SemExerciseSensorParam.AutoPauseControl auto_pause_ctrl) {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.AUTOPAUSE_CTRL);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putSerializable("auto_pause_ctrl", auto_pause_ctrl);
        super.setAttribute(2, this.mAttribute);
        return true;
    }

    public boolean setAutoPauseParam(float speedThreshold, int pauseTime, int resumeTime) {
        // All three inputs may be 0; a negative value returns false before any state changes.
        if (speedThreshold < 0.0f || pauseTime < 0 || resumeTime < 0) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.AUTOPAUSE_PARAM);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        // Speed is scaled by 1000 and truncated toward zero, so 2.5f becomes 2500 and 0.0004f
        // becomes 0.
        this.mAttribute.putInt("auto_pause_speed", (int) (speedThreshold * 1000.0d));
        // The char casts keep the low 16 bits, so window values from 0 to 65535 arrive unchanged.
        this.mAttribute.putChar("auto_pause_window", (char) pauseTime);
        this.mAttribute.putChar("auto_pause_resume_window", (char) resumeTime);
        super.setAttribute(2, this.mAttribute);
        return true;
    }

    public boolean setCoachingTriggerParam(int distance, int calories, int time, float speed, boolean repeat) {
        // Zero is allowed for every target; only negatives are rejected.
        if (distance < 0 || calories < 0 || time < 0 || speed < 0.0f) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.COACHING_TRIGGER_PARAM);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putInt("coaching_distance", distance);
        this.mAttribute.putInt("coaching_calorie", calories);
        this.mAttribute.putInt("coaching_duration", time);
        // Speed uses the same times-1000 scaling as the auto-pause threshold, so 3.2f is stored as
        // 3200.
        this.mAttribute.putInt("coaching_speed", (int) (speed * 1000.0d));
        // Unlike the calorie attribute class, repeat is stored here as an int: 2 for repeat and 1
        // for once.
        this.mAttribute.putInt("coaching_repeat", repeat ? 2 : 1);
        super.setAttribute(2, this.mAttribute);
        return true;
    }

    /**
     * The exercise type and the GPS mode below are stored as enum objects, not as their getValue
     * codes.
     */
    public boolean setExerciseType(SemExerciseSensorParam.ExerciseType exercise_type) {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.EXERCISE_TYPE);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putSerializable("exercise_type", exercise_type);
        super.setAttribute(2, this.mAttribute);
        return true;
    }

    public boolean setGpsMode(SemExerciseSensorParam.GpsMode gps_mode) {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.GPS_MODE);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putSerializable("gps_mode", gps_mode);
        super.setAttribute(2, this.mAttribute);
        return true;
    }

    public boolean setBatchPeriod(int sec) {
        // Zero seconds is accepted, and the char cast below passes values from 0 to 65535 through
        // unchanged.
        if (sec < 0) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.BATCH_PERIOD);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putChar("batch_period", (char) sec);
        super.setAttribute(2, this.mAttribute);
        return true;
    }

    public boolean setOffsetData(int[] offset_values) {
        // Accepts 4 to 14 offsets inclusive, so lengths 3 and 15 return false; a null array throws
        // NullPointerException at this check.
        if (offset_values.length < 4 || offset_values.length > 14) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.OFFSET_DATA);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putIntArray("offset_values", offset_values);
        super.setAttribute(2, this.mAttribute);
        return true;
    }

    /**
     * Only the superclass reads the parcel; the local bundle and command set start empty, so
     * setters called afterwards begin from nothing.
     */
    public SemExerciseSensorAttribute(Parcel in) {
        super(in);
    }
}
