/*
 * Builds a sleep-detector command attribute in the same way as the analyzer attribute, but under
 * key 30 and with an extra test-mode command. Each call adds its Cmd to an EnumSet that keeps
 * growing, stores it under "cmd" in a Bundle created on first use, and hands the Bundle to the
 * superclass, so earlier commands are resent with later ones.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemSleepDetectorSensorAttribute extends SemSensorAttribute {
    /**
     * The valid test types run from TEST_STAGE (1) to TEST_ONSET_DELAY (3); setTestMode checks
     * against these bounds.
     */
    public static final int TEST_STAGE = 1;
    public static final int TEST_EFFICIENCY = 2;
    public static final int TEST_ONSET_DELAY = 3;

    public SemSleepDetectorSensorAttribute(Parcel in) {
        super(in);
    }

    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    private Bundle mAttribute = null;

    public static enum Cmd {
        FLUSH,
        TEST_MODE,
        FORCE_WAKEUP,
        ;

        private Cmd() {
        }
    }

    public SemSleepDetectorSensorAttribute() {
    }

    public boolean flush() {
        if (mAttribute == null)
            mAttribute = new Bundle();

        mCmd.add(Cmd.FLUSH);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(30, mAttribute);
        return true;
    }

    public boolean setTestMode(int testType, boolean mode) {
        // Out-of-range types, such as 0 or 4, return false before anything is added, so the Bundle
        // and command set stay unchanged.
        if ((testType < TEST_STAGE) || (testType > TEST_ONSET_DELAY))
            return false;

        if (mAttribute == null)
            mAttribute = new Bundle();

        mCmd.add(Cmd.TEST_MODE);
        mAttribute.putSerializable("cmd", mCmd);
        // A later call overwrites the type and flag, so only the most recent test setting is sent.
        mAttribute.putInt("test_type", testType);
        // The boolean is stored as a char, 1 for on and 0 for off.
        mAttribute.putChar("test_flag", mode ? (char) 1 : (char) 0);
        super.setAttribute(30, mAttribute);
        return true;
    }

    public boolean setForceWakeUp() {
        if (mAttribute == null)
            mAttribute = new Bundle();

        mCmd.add(Cmd.FORCE_WAKEUP);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(30, mAttribute);
        return true;
    }

    public static final Parcelable.Creator<SemSleepDetectorSensorAttribute> CREATOR
            = new Parcelable.Creator<SemSleepDetectorSensorAttribute>() {
        @Override
        public SemSleepDetectorSensorAttribute createFromParcel(Parcel in) {
            return new SemSleepDetectorSensorAttribute(in);
        }

        @Override
        public SemSleepDetectorSensorAttribute[] newArray(int size) {
            return new SemSleepDetectorSensorAttribute[size];
        }
    };
}
