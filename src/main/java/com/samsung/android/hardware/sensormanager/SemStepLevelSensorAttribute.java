package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

/**
 * Each setter adds its command to mCmd, which is never cleared, and stores the whole set again
 * under "cmd". Each call passes the same Bundle, holding every key set so far, with id 9. Calling
 * the same setter again overwrites its own key.
 */
public class SemStepLevelSensorAttribute extends SemSensorAttribute {
    public enum Cmd {
        FLUSH,
        POWER_WALK_DURATION,
        POWER_RUN_DURATION,
        HP_TIMER_CONTROL,
        HP_TIMER_DURATION
    }

    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    private Bundle mAttribute = null;

    public SemStepLevelSensorAttribute() {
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
        super.setAttribute(9, mAttribute);
        return true;
    }

    /**
     * Set Healthy Pace Timer relative into the internal parameter of Step level algorithm.
     */
    public boolean setHealthyPaceTimerControl(boolean control) {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.HP_TIMER_CONTROL);
        mAttribute.putSerializable("cmd", mCmd);
        // true is sent as 1 and false as 2, not 0.
        mAttribute.putInt("hpt_control", control ? 1 : 2);
        super.setAttribute(9, mAttribute);
        return true;
    }

    /**
     * Set Healthy Pace Timer relative into the internal parameter of Step level algorithm.
     */
    public boolean setHealthyPaceTimerDuration(int timer) {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.HP_TIMER_DURATION);
        mAttribute.putSerializable("cmd", mCmd);
        // The value is stored as given. Neither this timer nor the durations below are
        // range-checked.
        mAttribute.putInt("hpt_duration", timer);
        super.setAttribute(9, mAttribute);
        return true;
    }

    /**
     * Set Run's holding duration relative into the internal parameter of Step level algorithm.
     */
    public boolean setPowerRunDuration(int duration) {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.POWER_RUN_DURATION);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putInt("power_run_duration", duration);
        super.setAttribute(9, mAttribute);
        return true;
    }

    /**
     * Set Walk's holding duration relative into the internal parameter of Step level algorithm.
     */
    public boolean setPowerWalkDuration(int duration) {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.POWER_WALK_DURATION);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putInt("power_walk_duration", duration);
        super.setAttribute(9, mAttribute);
        return true;
    }

    public SemStepLevelSensorAttribute(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SemStepLevelSensorAttribute> CREATOR
            = new Parcelable.Creator<SemStepLevelSensorAttribute>() {
        public SemStepLevelSensorAttribute createFromParcel(Parcel in) {
            return new SemStepLevelSensorAttribute(in);
        }

        public SemStepLevelSensorAttribute[] newArray(int size) {
            return new SemStepLevelSensorAttribute[size];
        }
    };
}
