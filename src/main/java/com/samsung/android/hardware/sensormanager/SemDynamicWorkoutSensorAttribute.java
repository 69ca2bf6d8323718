/*
 * Builds the attribute bundle for the dynamic workout sensor. setDuration is the only setter: it
 * creates a Bundle on first use, records DURATION in the command set, stores the duration as a
 * short, and passes the bundle to the superclass under id 11.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemDynamicWorkoutSensorAttribute extends SemSensorAttribute {
    private Bundle mAttribute = null;
    /**
     * Adding DURATION again leaves this set unchanged, so repeated calls only overwrite the stored
     * duration.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);

    public enum Cmd {
        DURATION
    }

    public static final Parcelable.Creator<SemDynamicWorkoutSensorAttribute> CREATOR = new Parcelable.Creator<SemDynamicWorkoutSensorAttribute>() {

        public SemDynamicWorkoutSensorAttribute createFromParcel(Parcel in) {
            return new SemDynamicWorkoutSensorAttribute(in);
        }

        public SemDynamicWorkoutSensorAttribute[] newArray(int size) {
            return new SemDynamicWorkoutSensorAttribute[size];
        }

    };

    public SemDynamicWorkoutSensorAttribute() {
    }

    public boolean setDuration(int milliSecond) {
        if (milliSecond < 0 || milliSecond > Short.MAX_VALUE) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.DURATION);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        // Values outside 0..Short.MAX_VALUE are rejected above, so the short cast keeps the value.
        this.mAttribute.putShort("duration", (short) milliSecond);
        super.setAttribute(11, this.mAttribute);
        return true;
    }

    /**
     * Only the superclass reads the parcel; mAttribute stays null and mCmd stays empty until a
     * setter runs.
     */
    public SemDynamicWorkoutSensorAttribute(Parcel in) {
        super(in);
    }
}
