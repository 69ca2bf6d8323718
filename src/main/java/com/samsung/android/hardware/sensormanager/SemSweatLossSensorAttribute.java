/*
 * Builds the flush request for the sweat-loss sensor. flush() lazily creates a Bundle, adds FLUSH
 * to an enum set, stores the set under "cmd" and passes the Bundle to the superclass setAttribute
 * with the fixed number 39. The Parcel constructor and CREATOR rebuild an instance from a Parcel.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemSweatLossSensorAttribute extends SemSensorAttribute {
    public enum Cmd {
        FLUSH
    }

    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    private Bundle mAttribute = null;

    public SemSweatLossSensorAttribute() {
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
        super.setAttribute(39, mAttribute);
        return true;
    }

    /**
     * Only the superclass reads from the Parcel, so a rebuilt instance has an empty mCmd and a
     * null mAttribute.
     */
    public SemSweatLossSensorAttribute(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SemSweatLossSensorAttribute> CREATOR
            = new Parcelable.Creator<SemSweatLossSensorAttribute>() {
        public SemSweatLossSensorAttribute createFromParcel(Parcel in) {
            return new SemSweatLossSensorAttribute(in);
        }

        public SemSweatLossSensorAttribute[] newArray(int size) {
            return new SemSweatLossSensorAttribute[size];
        }
    };
}
