/*
 * Builds indoor-swimming sensor settings. Every setter validates its input where it has a check,
 * lazily creates one shared Bundle, adds its command to a cumulative EnumSet and writes its own
 * keys. It then passes the whole Bundle to the inherited setAttribute with the number 4. Values
 * set earlier stay in the Bundle, so each call resends all settings made so far on this instance.
 * Pool length and coaching calories are scaled by 100 before they are sent.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemIndoorSwimmingSensorAttribute extends SemSensorAttribute {
    /**
     * setMode accepts only these two values.
     */
    static public final int MODE_TEST = 0;
    static public final int MODE_NORMAL = 1;
    private int mPoolLength = 7500/300;
    /**
     * Keeps the last count that setBatchLapCount accepted, and that stored value is what goes into
     * the Bundle.
     */
    private int mBatchLapCount = 1;
    private int mGoalCalorie = 0;
    private int mGoalLapCount = 0;
    /**
     * Commands are added through setCommand in some methods and through mCmd.add in others; both
     * only grow this set.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    private Bundle mAttribute = null;

    public enum Cmd {
        FLUSH,
        MODE,
        POOL_LENGTH,
        BATCH_LAP_COUNT,
        COACHING_TRIGGER_PARAM,
        OFFSET_DATA,
        PAUSE_CTRL,
    }

    public SemIndoorSwimmingSensorAttribute() {
    }

    public boolean flush() {
        if(mAttribute==null) {
            mAttribute = new Bundle();
        }
        setCommand(Cmd.FLUSH);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(4, mAttribute);

        return true;
    }

    public boolean setBatchLapCount(int batch_lap_count) {
        boolean ret = true;

        // Zero is allowed, and only negative counts are rejected, without touching the Bundle.
        if(batch_lap_count<0) {
            ret = false;
        } else {
            if(mAttribute==null) {
                mAttribute = new Bundle();
            }
            mBatchLapCount = batch_lap_count;
            setCommand(Cmd.BATCH_LAP_COUNT);
            mAttribute.putSerializable("cmd", mCmd);
            mAttribute.putInt("batch_lap_count", mBatchLapCount);
            super.setAttribute(4, mAttribute);
        }

        return ret;
    }

    public boolean setCoachingTriggerParam(int coaching_lap, int coaching_calorie, int coaching_duration, boolean repeat) {
        boolean ret = true;

        // If any of the three limits is negative, the method returns false. repeat is not checked.
        if(coaching_lap<0 || coaching_calorie<0 || coaching_duration<0) {
            ret = false;
        } else {
            if(mAttribute==null) {
                mAttribute = new Bundle();
            }
            mCmd.add(Cmd.COACHING_TRIGGER_PARAM);
            mAttribute.putSerializable("cmd", mCmd);
            mAttribute.putInt("coaching_lap", coaching_lap);
            // The calorie value is multiplied by 100, so coaching_calorie 5 is sent as 500.
            mAttribute.putInt("coaching_calorie", coaching_calorie * 100);
            mAttribute.putInt("coaching_duration", coaching_duration);
            // The boolean is encoded as 2 for true and 1 for false, not as 1 and 0.
            mAttribute.putInt("coaching_repeat", repeat ? 2 : 1);
            super.setAttribute(4, mAttribute);
        }

        return ret;
    }

    public boolean setMode(int mode) {
        boolean ret;
        switch (mode) {
            case MODE_TEST:
            case MODE_NORMAL:
                ret = true;
                if(mAttribute==null) {
                    mAttribute = new Bundle();
                }
                setCommand(Cmd.MODE);
                mAttribute.putSerializable("cmd", mCmd);
                mAttribute.putInt("mode", mode);
                super.setAttribute(4, mAttribute);
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    public boolean setOffsetData(int[] offsetValues) {
        boolean ret;
        // A null array throws here, before the length check.
        final int elements_count = offsetValues.length;

        // Only arrays of 4 or 5 elements are accepted. Any other length returns false and sends
        // nothing.
        if(elements_count >= 4 && elements_count <=5) {
            if(mAttribute==null) {
                mAttribute = new Bundle();
            }
            mCmd.add(Cmd.OFFSET_DATA);
            mAttribute.putSerializable("cmd", mCmd);
            mAttribute.putIntArray("offset_values", offsetValues);
            super.setAttribute(4, mAttribute);
            ret = true;
        } else {
            ret =  false;
        }

        return ret;
    }

    public boolean setPauseControl(SemIndoorSwimmingSensorParam.PauseControl control) {
        boolean ret = true;

        if(mAttribute==null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.PAUSE_CTRL);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putSerializable("pause_ctrl", control);
        super.setAttribute(4, mAttribute);

        return ret;
    }

    /**
     * The float overload exists alongside the int one, so a call with a float literal such as
     * 25.5f resolves here.
     */
    public boolean setPoolLength(float length) {
        boolean ret = true;

        if(length<0) {
            ret = false;
        } else {
            if(mAttribute==null) {
                mAttribute = new Bundle();
            }
            // The length is scaled by 100 and truncated toward zero, so 25.5f becomes 2550.
            mPoolLength = (int)(length * 100.0);
            setCommand(Cmd.POOL_LENGTH);
            mAttribute.putSerializable("cmd", mCmd);
            mAttribute.putInt("pool_length", mPoolLength);
            super.setAttribute(4, mAttribute);
        }

        return ret;
    }

    public boolean setPoolLength(int length) {
        boolean ret = true;

        if(length<0) {
            ret = false;
        } else {
            if(mAttribute==null) {
                mAttribute = new Bundle();
            }
            // The int overload uses the same scale, so 25 becomes 2500, which matches 25.0f sent
            // through the float overload.
            mPoolLength = length * 100;
            setCommand(Cmd.POOL_LENGTH);
            mAttribute.putSerializable("cmd", mCmd);
            mAttribute.putInt("pool_length", mPoolLength);
            super.setAttribute(4, mAttribute);
        }

        return ret;
    }

    /**
     * Only adds the command to the set; the calling method still has to write the set into the
     * Bundle and send it.
     */
    private void setCommand ( Cmd cmd ) {

        mCmd.add(cmd);
    }

    public static final Parcelable.Creator<SemIndoorSwimmingSensorAttribute> CREATOR =
            new Parcelable.Creator<SemIndoorSwimmingSensorAttribute>() {
                public SemIndoorSwimmingSensorAttribute createFromParcel(Parcel in) {
                    return new SemIndoorSwimmingSensorAttribute(in);
                }

                public SemIndoorSwimmingSensorAttribute[] newArray(int size) {
                    return new SemIndoorSwimmingSensorAttribute[size];
                }
            };

    public SemIndoorSwimmingSensorAttribute(Parcel src) {
        super(src);
    }
}
