package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

/**
 * The SemPpgSensorAttribute class represents the attribute of a TYPE_PPG_SENSOR sensor.
 *
 *
 * @hide
 *
 * @see SemSensorAttribute#setAttribute(int type, Bundle attribute)
 */
public class SemPpgSensorAttribute extends SemSensorAttribute {

    /**
     * The SemPpgSensorAttribute.Cmd values
     */
    public enum Cmd {
        /**
         * Interval
         * @hide
         */
        INTERVAL,
        /**
         * @hide
         */
        FLUSH,
    }

    /**
     * Commands accumulate and are never cleared. After setInterval then flush, both INTERVAL and
     * FLUSH are sent.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf((Cmd.class));

    /**
     * Created lazily and reused, so an interval set once stays in every later bundle, including
     * one sent by flush.
     */
    private Bundle mAttribute = null;


    /**
     * Set the attribute's reading interval
     *
     * @param interval
     *        required
     * @return boolean true if command was successful.
     */
    public boolean setInterval(int interval) {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.INTERVAL);
        mAttribute.putSerializable("cmd", mCmd);
        // The interval is not range-checked: any int, including zero or a negative value, is
        // passed through and the call still returns true.
        mAttribute.putInt("interval", interval);
        super.setAttribute(26, mAttribute);
        return true;
    }

    /**
     * Send Flush command to SemPpgSensor
     *
     * @return boolean true if command was successful.
     */
    public boolean flush() {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.FLUSH);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(26, mAttribute);
        return true;
    }


    public SemPpgSensorAttribute () {
    }



    public SemPpgSensorAttribute (Parcel in) {
        super(in);
    }


    public static final Parcelable.Creator<SemPpgSensorAttribute> CREATOR = new Parcelable.Creator<SemPpgSensorAttribute>() {
        public SemPpgSensorAttribute createFromParcel(Parcel in) {
            return new SemPpgSensorAttribute(in);
        }

        public SemPpgSensorAttribute[] newArray(int size) {
            return new SemPpgSensorAttribute[size];
        }
    };
}
