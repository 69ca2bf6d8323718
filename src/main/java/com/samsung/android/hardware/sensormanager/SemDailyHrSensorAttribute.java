/*
 * Builds the attribute bundle for the daily heart-rate sensor. Each setter creates one Bundle on
 * first use, adds its command to a growing EnumSet, writes its values, and passes the whole bundle
 * to the superclass under id 25. The set and the bundle last for the object's lifetime, so a later
 * call resends every earlier command and value along with the new one.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemDailyHrSensorAttribute extends SemSensorAttribute {
    private Bundle mAttribute = null;
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    /**
     * Stays at 30 until setInterval succeeds, and it reaches the bundle only through setInterval.
     */
    private short mInterval = 30;

    public enum Cmd {
        FLUSH,
        INTERVAL
    }

    public static final Parcelable.Creator<SemDailyHrSensorAttribute> CREATOR = new Parcelable.Creator<SemDailyHrSensorAttribute>() {
        public SemDailyHrSensorAttribute createFromParcel(Parcel in) {
            return new SemDailyHrSensorAttribute(in);
        }

        public SemDailyHrSensorAttribute[] newArray(int size) {
            return new SemDailyHrSensorAttribute[size];
        }
    };

    public SemDailyHrSensorAttribute() {
    }

    public boolean flush() {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        this.mCmd.add(Cmd.FLUSH);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        super.setAttribute(25, this.mAttribute);
        return true;
    }

    public boolean setInterval(int milliSecond) {
        // Accepts 0 to 32767; for example 40000 returns false and leaves both the bundle and the
        // command set untouched.
        if (milliSecond < 0 || milliSecond > Short.MAX_VALUE) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }
        // Values above Short.MAX_VALUE are rejected above, so the short cast keeps the value intact.
        this.mInterval = (short) milliSecond;
        this.mCmd.add(Cmd.INTERVAL);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putShort("interval", this.mInterval);
        super.setAttribute(25, this.mAttribute);
        return true;
    }

    public SemDailyHrSensorAttribute(Parcel in) {
        super(in);
    }
}
