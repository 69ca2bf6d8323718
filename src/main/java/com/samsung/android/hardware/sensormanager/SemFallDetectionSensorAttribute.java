/*
 * Builds a fall-detection mode attribute. setMode accepts only the two mode constants. For either
 * one it puts the command set and the mode into a new Bundle and passes that Bundle to the
 * inherited setAttribute with the number 12. Any other value returns false and nothing is sent.
 * The Parcel constructor and CREATOR rebuild the object through the superclass.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemFallDetectionSensorAttribute extends SemSensorAttribute {
    /**
     * These two constants are the only values setMode accepts; the chosen one is sent unchanged
     * under "mode".
     */
    static public final int FALL_DETECTION_MODE_NORMAL = 1;
    static public final int FALL_DETECTION_MODE_TEST = 2;
    /**
     * The set keeps MODE after the first accepted call, so every later Bundle carries it as well.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);

    public enum Cmd {
        MODE,
    }

    public SemFallDetectionSensorAttribute() {
    }

    public boolean setMode(int mode) {
        boolean ret = true;
        // The two accepted cases fall through to one shared block. setMode(2) sends mode 2 and
        // returns true, while setMode(0) or setMode(3) hit the default branch and return false
        // without a Bundle.
        switch (mode) {
            case FALL_DETECTION_MODE_NORMAL:
            case FALL_DETECTION_MODE_TEST:
                Bundle attr = new Bundle();
                mCmd.add(Cmd.MODE);
                attr.putSerializable("cmd", mCmd);
                attr.putInt("mode", mode);
                super.setAttribute(12, attr);
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    public static final Parcelable.Creator<SemFallDetectionSensorAttribute> CREATOR =
            new Parcelable.Creator<SemFallDetectionSensorAttribute>() {
                public SemFallDetectionSensorAttribute createFromParcel(Parcel in) {
                    return new SemFallDetectionSensorAttribute(in);
                }

                public SemFallDetectionSensorAttribute[] newArray(int size) {
                    return new SemFallDetectionSensorAttribute[size];
                }
            };

    public SemFallDetectionSensorAttribute(Parcel src) {
        super(src);
    }
}
