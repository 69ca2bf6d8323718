/*
 * Builds a sleep-analyzer command attribute. Each command method adds a Cmd to an EnumSet that
 * keeps growing, stores the set under "cmd" in a Bundle created on first use, and passes the
 * Bundle to the superclass under key 31. Because commands accumulate, calling flush and then
 * setForceWakeUp on one instance sends both.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemSleepAnalyzerSensorAttribute extends SemSensorAttribute {
    public SemSleepAnalyzerSensorAttribute(Parcel in) {
        super(in);
    }

    /**
     * Never cleared, so every command added to an instance stays in later updates.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    private Bundle mAttribute = null;

    public static enum Cmd {
        FLUSH,
        FORCE_WAKEUP,
        ;

        private Cmd() {
        }
    }

    public SemSleepAnalyzerSensorAttribute() {
    }

    public boolean flush() {
        if (mAttribute == null)
            mAttribute = new Bundle();

        mCmd.add(Cmd.FLUSH);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(31, mAttribute);
        // Always true; this method has no failure case.
        return true;
    }

    public boolean setForceWakeUp() {
        if (mAttribute == null)
            mAttribute = new Bundle();

        mCmd.add(Cmd.FORCE_WAKEUP);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(31, mAttribute);
        return true;
    }

    /**
     * Rebuilds instances from a parcel through the parcel constructor, which leaves the parsing to
     * the superclass.
     */
    public static final Parcelable.Creator<SemSleepAnalyzerSensorAttribute> CREATOR
            = new Parcelable.Creator<SemSleepAnalyzerSensorAttribute>() {
        @Override
        public SemSleepAnalyzerSensorAttribute createFromParcel(Parcel in) {
            return new SemSleepAnalyzerSensorAttribute(in);
        }

        @Override
        public SemSleepAnalyzerSensorAttribute[] newArray(int size) {
            return new SemSleepAnalyzerSensorAttribute[size];
        }
    };
}
