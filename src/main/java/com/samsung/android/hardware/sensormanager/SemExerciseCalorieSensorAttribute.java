/*
 * Builds the attribute bundle for the exercise calorie sensor. Every setter follows one pattern:
 * it rejects bad input by returning false before touching any state, creates the Bundle on first
 * use, adds its command to the cumulative mCmd set, stores its values under fixed keys, and passes
 * the whole bundle to the superclass under id 3. Nothing is ever removed, so each call resends all
 * earlier commands and values together with the new one.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemExerciseCalorieSensorAttribute extends SemSensorAttribute {
    private Bundle mAttribute = null;
    /**
     * Commands pile up here for the object's lifetime; for example, calling setProfile and then
     * flush sends cmd {FLUSH, PROFILE} with the profile values still present.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);

    public enum Cmd {
        FLUSH,
        CTRL,
        SET_CALORIE,
        SET_MAX_HR,
        PROFILE,
        COACHING_TRIGGER_PARAM,
        COACHING_TRIGGER_CTRL,
        OFFSET_DATA
    }

    public static final Parcelable.Creator<SemExerciseCalorieSensorAttribute> CREATOR = new Parcelable.Creator<SemExerciseCalorieSensorAttribute>() {
        public SemExerciseCalorieSensorAttribute createFromParcel(Parcel in) {
            return new SemExerciseCalorieSensorAttribute(in);
        }

        public SemExerciseCalorieSensorAttribute[] newArray(int size) {
            return new SemExerciseCalorieSensorAttribute[size];
        }
    };

    public SemExerciseCalorieSensorAttribute() {
    }

    public boolean flush() {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.FLUSH);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        super.setAttribute(3, this.mAttribute);
        return true;
    }

    public boolean setControl(SemExerciseCalorieSensorParam.Control ctrl, int reservedVal) {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.CTRL);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putSerializable("ctrl", ctrl);
        // The char cast keeps the low 16 bits of reservedVal, so only values from 0 to 65535
        // arrive unchanged.
        this.mAttribute.putChar("type", (char) reservedVal);
        super.setAttribute(3, this.mAttribute);
        return true;
    }

    public boolean setTargetCalorie(int cal) {
        // A rejected value such as 40000 returns false before the bundle or the command set is
        // created or changed.
        if (cal < 0 || cal > Short.MAX_VALUE) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.SET_CALORIE);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        // Values above Short.MAX_VALUE are rejected above, so the short cast keeps the value intact.
        this.mAttribute.putShort("calorie", (short) cal);
        super.setAttribute(3, this.mAttribute);
        return true;
    }

    public boolean setMaxHeartRate(int maxHr) {
        if (maxHr < 0) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.SET_MAX_HR);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        // Only negatives are rejected above, and the char cast keeps the low 16 bits, so a typical
        // value such as 190 is stored as 190.
        this.mAttribute.putChar("max_hr", (char) maxHr);
        super.setAttribute(3, this.mAttribute);
        return true;
    }

    public boolean setProfile(int height, int weight, int age, SemExerciseCalorieSensorParam.Gender gender) {
        // Height and weight may be 0, but age must be at least 1; gender is stored exactly as
        // passed.
        if (height < 0 || weight < 0 || age <= 0) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.PROFILE);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putInt("height", height);
        this.mAttribute.putInt("weight", weight);
        this.mAttribute.putInt("age", age);
        this.mAttribute.putSerializable("gender", gender);
        super.setAttribute(3, this.mAttribute);
        return true;
    }

    public boolean setCoachingTriggerParam(int calorie, int duration, boolean repeat) {
        if (calorie < 0 || duration < 0) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.COACHING_TRIGGER_PARAM);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        // The calorie target is stored multiplied by 100, so 250 becomes 25000.
        this.mAttribute.putInt("coaching_calorie", calorie * 100);
        this.mAttribute.putInt("coaching_duration", duration);
        // A repeating trigger is encoded as 2 and a single trigger as 1, both stored as a char.
        this.mAttribute.putChar("coaching_repeat", repeat ? (char) 2 : (char) 1);
        super.setAttribute(3, this.mAttribute);
        return true;
    }

    public boolean setOffsetData(int[] offset_values) {
        // Exactly two offsets are accepted and any other length returns false; a null array throws
        // NullPointerException at this check.
        if (offset_values.length != 2) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.OFFSET_DATA);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putIntArray("offset_values", offset_values);
        super.setAttribute(3, this.mAttribute);
        return true;
    }

    public SemExerciseCalorieSensorAttribute(Parcel in) {
        super(in);
    }
}
