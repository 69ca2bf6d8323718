/*
 * Builds the command Bundle for sensor attribute id 10 with a single command, DURATION.
 * setDuration checks its inputs, creates the Bundle if needed, stores the command set, exercise
 * type and duration, and passes the same Bundle to setAttribute.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemAutoSessionSensorAttribute extends SemSensorAttribute {
    public static final Parcelable.Creator<SemAutoSessionSensorAttribute> CREATOR = new Parcelable.Creator<SemAutoSessionSensorAttribute>() {
        @Override
        public SemAutoSessionSensorAttribute createFromParcel(Parcel source) {
            return new SemAutoSessionSensorAttribute(source);
        }

        @Override
        public SemAutoSessionSensorAttribute[] newArray(int size) {
            return new SemAutoSessionSensorAttribute[size];
        }
    };
    private Bundle mAttribute = null;
    /**
     * Can only ever hold DURATION, the one Cmd constant.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);

    public enum Cmd {
        DURATION
    }

    /**
     * Returns true only after writing all three keys; each later valid call overwrites type and
     * duration in place.
     */
    public boolean setDuration(SemAutoSessionSensorParam.ExerciseType type, int duration) {
        // NONE, negative durations and durations above Short.MAX_VALUE return false before the
        // Bundle is touched.
        if (type == SemAutoSessionSensorParam.ExerciseType.NONE || duration < 0 || duration > Short.MAX_VALUE) {
            return false;
        }

        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }

        this.mCmd.add(Cmd.DURATION);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        // The enum itself is stored, not its getValue code.
        this.mAttribute.putSerializable("type", type);
        // Stored as a short; values above 32767 are rejected above.
        this.mAttribute.putShort("duration", (short) duration);
        super.setAttribute(10, this.mAttribute);
        return true;
    }

    public SemAutoSessionSensorAttribute() {
    }

    public SemAutoSessionSensorAttribute(Parcel in) {
        super(in);
    }
}
