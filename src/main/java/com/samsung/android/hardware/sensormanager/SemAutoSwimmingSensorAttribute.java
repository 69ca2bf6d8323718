/*
 * Builds the command Bundle for sensor attribute id 6 from three commands: FLUSH, DURATION and
 * MODE. Each call creates the Bundle if needed, adds its Cmd to mCmd, writes its value and passes
 * the same Bundle to setAttribute. So setMode(MODE_NORMAL) after setDuration(300) sends cmd
 * {DURATION, MODE} with duration 300 and mode 1.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemAutoSwimmingSensorAttribute extends SemSensorAttribute {
    public static final Parcelable.Creator<SemAutoSwimmingSensorAttribute> CREATOR = new Parcelable.Creator<SemAutoSwimmingSensorAttribute>() {
        @Override
        public SemAutoSwimmingSensorAttribute createFromParcel(Parcel source) {
            return new SemAutoSwimmingSensorAttribute(source);
        }

        @Override
        public SemAutoSwimmingSensorAttribute[] newArray(int size) {
            return new SemAutoSwimmingSensorAttribute[size];
        }
    };
    /**
     * The only two values setMode accepts.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_TEST = 0;
    private Bundle mAttribute = null;
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    private int mDuration = 600;

    public enum Cmd {
        FLUSH,
        DURATION,
        MODE
    }

    public boolean flush() {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }

        // FLUSH stays in mCmd for all later calls as well.
        this.mCmd.add(Cmd.FLUSH);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        super.setAttribute(6, this.mAttribute);
        return true;
    }

    public boolean setDuration(int elapsed_time) {
        // Accepts 0 to 600 inclusive; 601 or -1 returns false and nothing is changed.
        if (elapsed_time < 0 || elapsed_time > 600) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }

        this.mCmd.add(Cmd.DURATION);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putInt("duration", elapsed_time);
        super.setAttribute(6, this.mAttribute);
        return true;
    }

    public boolean setMode(int mode) {
        // Any mode other than MODE_TEST or MODE_NORMAL, such as 2, returns false before the Bundle
        // is created.
        if (!(mode == 0 || mode == 1)) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }

        this.mCmd.add(Cmd.MODE);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putInt("mode", mode);
        super.setAttribute(6, this.mAttribute);
        return true;
    }

    public SemAutoSwimmingSensorAttribute() {
    }

    public SemAutoSwimmingSensorAttribute(Parcel in) {
        super(in);
    }
}
