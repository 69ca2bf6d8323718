/*
 * Builds outdoor-swimming sensor settings: flush, GPS on or off, mode, coaching triggers, offset
 * data and pause control. Each setter lazily creates one shared Bundle, adds its command to a
 * cumulative EnumSet, writes its keys and passes the whole Bundle to the inherited setAttribute
 * with the number 5. Earlier keys stay in the Bundle, so later calls send them again.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemOutdoorSwimmingSensorAttribute extends SemSensorAttribute {
    static public final int MODE_TEST = 0;
    static public final int MODE_NORMAL = 1;
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    /**
     * Holds the char 1 or 0, not the characters '1' and '0'. It is updated by setGpsCtrl and sent
     * as is.
     */
    private char mGPSCtrl = 1;
    private Bundle mAttribute = null;

    public enum Cmd {
        FLUSH,
        GPS_CTRL,
        MODE,
        COACHING_TRIGGER_PARAM,
        OFFSET_DATA,
        PAUSE_CTRL,
    }

    public SemOutdoorSwimmingSensorAttribute(){}

    public boolean flush() {
        if(mAttribute==null){
            mAttribute = new Bundle();
        }
        setCommand(Cmd.FLUSH);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(5, mAttribute);

        return true;
    }

    public boolean setCoachingTriggerParam(int coaching_distance, int coaching_calorie, int coaching_duration, boolean repeat) {
        boolean ret = true;

        // Any negative limit returns false and sends nothing. Zero values are accepted.
        if(coaching_distance<0 || coaching_calorie<0 || coaching_duration<0) {
            ret = false;
        } else {
            if(mAttribute==null) {
                mAttribute = new Bundle();
            }
            mCmd.add(Cmd.COACHING_TRIGGER_PARAM);
            mAttribute.putSerializable("cmd", mCmd);
            mAttribute.putInt("coaching_distance", coaching_distance);
            // Calories are multiplied by 1000 here, not by 100 as in the indoor attribute, so 5 is
            // sent as 5000.
            mAttribute.putInt("coaching_calorie", coaching_calorie * 1000);
            mAttribute.putInt("coaching_duration", coaching_duration);
            // repeat is sent as 2 for true and 1 for false.
            mAttribute.putInt("coaching_repeat", repeat ? 2 : 1);
            super.setAttribute(5, mAttribute);
        }

        return ret;
    }

    public boolean setGpsCtrl(boolean gps) {
        if(mAttribute==null){
            mAttribute = new Bundle();
        }
        // The boolean becomes the char value 1 or 0, so setGpsCtrl(false) sends char 0 under
        // "gps".
        mGPSCtrl = (char)(gps ? 1 : 0);
        setCommand(Cmd.GPS_CTRL);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putChar("gps", mGPSCtrl);
        super.setAttribute(5, mAttribute);

        return true;
    }

    public boolean setMode(int mode) {
        boolean ret;
        // Only MODE_TEST (0) and MODE_NORMAL (1) are accepted; any other int returns false and
        // sends nothing.
        switch (mode) {
            case MODE_TEST:
            case MODE_NORMAL:
                ret = true;
                if(mAttribute==null){
                    mAttribute = new Bundle();
                }
                setCommand(Cmd.MODE);
                mAttribute.putSerializable("cmd", mCmd);
                mAttribute.putInt("mode", mode);
                super.setAttribute(5, mAttribute);
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    public boolean setOffsetData(int[] offsetValues) {
        boolean ret;
        // Reading length on a null array throws before any check runs.
        final int elements_count = offsetValues.length;

        // Only arrays of 4 or 5 elements are accepted, the same rule as in the indoor attribute.
        if(elements_count >= 4 && elements_count <=5) {
            if(mAttribute==null) {
                mAttribute = new Bundle();
            }
            mCmd.add(Cmd.OFFSET_DATA);
            mAttribute.putSerializable("cmd", mCmd);
            mAttribute.putIntArray("offset_values", offsetValues);
            super.setAttribute(5, mAttribute);
            ret = true;
        } else {
            ret =  false;
        }

        return ret;
    }

    public boolean setPauseControl(SemOutdoorSwimmingSensorParam.PauseControl control) {
        boolean ret = true;

        if(mAttribute==null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.PAUSE_CTRL);
        mAttribute.putSerializable("cmd", mCmd);
        // The enum constant is stored as a Serializable object, and the method always returns
        // true.
        mAttribute.putSerializable("pause_ctrl", control);
        super.setAttribute(5, mAttribute);

        return ret;
    }

    /**
     * Adds to the same set that the other setters change directly with mCmd.add.
     */
    private void setCommand ( Cmd cmd ) {

        mCmd.add(cmd);
    }

    public static final Parcelable.Creator<SemOutdoorSwimmingSensorAttribute> CREATOR =
            new Parcelable.Creator<SemOutdoorSwimmingSensorAttribute>() {
                public SemOutdoorSwimmingSensorAttribute createFromParcel(Parcel in) {
                    return new SemOutdoorSwimmingSensorAttribute(in);
                }

                public SemOutdoorSwimmingSensorAttribute[] newArray(int size) {
                    return new SemOutdoorSwimmingSensorAttribute[size];
                }
            };

    public SemOutdoorSwimmingSensorAttribute(Parcel src) {
        super(src);
    }
}
