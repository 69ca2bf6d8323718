/*
 * Builds the command Bundle for sensor attribute id 18, adding FLUSH or DURATION to the
 * accumulated mCmd set on each call and passing the same Bundle to setAttribute every time.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemAltitudeSensorAttribute extends SemSensorAttribute {
    public static final Parcelable.Creator<SemAltitudeSensorAttribute> CREATOR = new Parcelable.Creator<SemAltitudeSensorAttribute>() {
        @Override
        public SemAltitudeSensorAttribute createFromParcel(Parcel source) {
            return new SemAltitudeSensorAttribute(source);
        }

        @Override
        public SemAltitudeSensorAttribute[] newArray(int size) {
            return new SemAltitudeSensorAttribute[size];
        }
    };
    private Bundle mAttribute = null;
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);

    public enum Cmd {
        FLUSH,
        DURATION
    }

    public boolean flush() {
        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }

        this.mCmd.add(Cmd.FLUSH);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        super.setAttribute(18, this.mAttribute);
        return true;
    }

    public boolean setDuration(int duration) {
        // Accepts 0 or any value from 180 to 3600000 inclusive; 100 or 3600001 returns false
        // before the Bundle is created or changed.
        if (duration != 0 && (duration < 180 || duration > 3600000)) {
            return false;
        }

        if (this.mAttribute == null) {
            this.mAttribute = new Bundle();
        }

        this.mCmd.add(Cmd.DURATION);
        this.mAttribute.putSerializable("cmd", this.mCmd);
        // A later valid call replaces the stored duration, while mCmd keeps every command added so
        // far.
        this.mAttribute.putInt("duration", duration);
        super.setAttribute(18, this.mAttribute);
        return true;
    }

    public SemAltitudeSensorAttribute() {
    }

    public SemAltitudeSensorAttribute(Parcel in) {
        super(in);
    }
}
