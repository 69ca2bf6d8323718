/*
 * Builds inactive-time sensor settings. flush, setDuration, setEnableTime and setPauseControl all
 * write into one shared Bundle. Each adds its command to an EnumSet that only grows and passes the
 * Bundle to the inherited setAttribute with the number 41. Keys from earlier calls stay in the
 * Bundle and go out again with later calls.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemInactiveTimeSensorAttribute extends SemSensorAttribute {
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    /**
     * Created by whichever setter runs first and reused for the life of the instance.
     */
    private Bundle mAttribute = null;

    public enum Cmd {
        FLUSH,
        DURATION,
        ENABLE_TIME,
        PAUSE_CONTROL,
    }

    public SemInactiveTimeSensorAttribute() {
    }

    public boolean flush() {
        if(mAttribute==null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.FLUSH);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(41, mAttribute);

        return true;
    }

    public boolean setDuration(int duration) {
        boolean ret = true;

        // A negative duration returns false and leaves both the Bundle and the command set
        // untouched.
        if(duration<0) {
            ret = false;
        } else {
            if(mAttribute==null) {
                mAttribute = new Bundle();
            }
            mCmd.add(Cmd.DURATION);
            mAttribute.putSerializable("cmd", mCmd);
            mAttribute.putInt("duration", duration);
            super.setAttribute(41, mAttribute);
        }

        return ret;
    }

    public boolean setEnableTime(int enable_start, int enable_end) {
        boolean ret = true;

        // Only enable_start is checked. enable_end is stored as given, so setEnableTime(0, -1)
        // returns true.
        if(enable_start<0) {
            ret = false;
        } else {
            if(mAttribute==null) {
                mAttribute = new Bundle();
            }
            mCmd.add(Cmd.ENABLE_TIME);
            mAttribute.putSerializable("cmd", mCmd);
            mAttribute.putInt("enable_start", enable_start);
            mAttribute.putInt("enable_end", enable_end);
            super.setAttribute(41, mAttribute);
        }

        return ret;
    }

    /**
     * There is no validation here, so this method always returns true.
     */
    public boolean setPauseControl(SemInactiveTimeSensorParam.PauseControl control) {
        boolean ret = true;

        if(mAttribute==null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.PAUSE_CONTROL);
        mAttribute.putSerializable("cmd", mCmd);
        // The PauseControl constant is stored as a Serializable object, not as its int value.
        mAttribute.putSerializable("pause_control", control);
        super.setAttribute(41, mAttribute);

        return ret;
    }

    public static final Parcelable.Creator<SemInactiveTimeSensorAttribute> CREATOR =
            new Parcelable.Creator<SemInactiveTimeSensorAttribute>() {
                public SemInactiveTimeSensorAttribute createFromParcel(Parcel in) {
                    return new SemInactiveTimeSensorAttribute(in);
                }

                public SemInactiveTimeSensorAttribute[] newArray(int size) {
                    return new SemInactiveTimeSensorAttribute[size];
                }
            };

    public SemInactiveTimeSensorAttribute(Parcel src) {
        super(src);
    }
}
