/*
 * Collects commands for sensor attribute id 22 into one Bundle and hands that Bundle to the
 * superclass after every successful call. Each setter creates the Bundle on first use, adds its
 * Cmd to mCmd, writes the set under "cmd" along with its own values, then calls setAttribute.
 * Commands pile up, so flush() followed by setOption(1, 5) sends cmd {FLUSH, OPTION}. An object
 * built from a Parcel starts with no Bundle and an empty mCmd.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemAFELoggingSensorAttribute extends SemSensorAttribute {
    public static final Parcelable.Creator<SemAFELoggingSensorAttribute> CREATOR = new Parcelable.Creator<SemAFELoggingSensorAttribute>() {
        @Override
        public SemAFELoggingSensorAttribute createFromParcel(Parcel source) {
            return new SemAFELoggingSensorAttribute(source);
        }

        @Override
        public SemAFELoggingSensorAttribute[] newArray(int size) {
            return new SemAFELoggingSensorAttribute[size];
        }
    };
    private Bundle mAttribute = null;
    /**
     * Only grows; no method here removes a command.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);

    public enum Cmd {
        FLUSH,
        OPTION,
        LIBRARY_RATE
    }

    public boolean flush() {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }

        this.mCmd.add(Cmd.FLUSH);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        super.setAttribute(22, this.mAttribute);
        return true;
    }

    public boolean setOption(int index, int value) {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }

        this.mCmd.add(Cmd.OPTION);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        // Repeated calls overwrite these keys, so only the latest index and value pair stays.
        this.mAttribute.putInt("index", index);
        this.mAttribute.putInt("value", value);
        super.setAttribute(22, this.mAttribute);
        return true;
    }

    public boolean setLibraryRate(int rate) {
        // Only 10 or 40 pass; any other rate, such as 20, returns false and leaves the Bundle and
        // mCmd untouched.
        if (rate != 10 && rate != 40) {
            return false;
        }
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }

        this.mCmd.add(Cmd.LIBRARY_RATE);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        this.mAttribute.putInt("library_rate", rate);
        super.setAttribute(22, this.mAttribute);
        return true;
    }

    public SemAFELoggingSensorAttribute() {
    }

    public SemAFELoggingSensorAttribute(Parcel in) {
        super(in);
    }
}
