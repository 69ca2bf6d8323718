/*
 * Builds heart-rate sensor settings. Every setter reuses one lazily created Bundle, adds its
 * command to a shared EnumSet, writes its own keys and passes the whole Bundle to the inherited
 * setAttribute with the number 24. Nothing is ever removed from the Bundle or the set, so each
 * call also resends the commands and values from earlier calls on the same instance.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemHrSensorAttribute extends SemSensorAttribute {
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    /**
     * Stays null until the first setter runs, and from then on the same Bundle is used for all
     * calls.
     */
    private Bundle mAttribute = null;

    public enum Cmd {
        FLUSH,
        TYPE,
        DURATION,
        ELEVATED_HR,
        LOW_ALERT,
        MODE,
        OFFSET_DATA,
    }

    public SemHrSensorAttribute() {
    }

    public boolean flush() {
        // Every setter repeats this lazy creation, so setters can be called in any order.
        if(mAttribute==null) {
            mAttribute = new Bundle();
        }
        // Because the Bundle and the set are cumulative, calling setDuration(30) and then flush()
        // sends cmd {FLUSH, DURATION} with "duration" still 30.
        mCmd.add(Cmd.FLUSH);
        mAttribute.putSerializable("cmd", mCmd);
        super.setAttribute(24, mAttribute);

        return true;
    }

    /**
     * Any duration is accepted, negative values included, and the method always returns true.
     */
    public boolean setDuration(int duration) {
        if(mAttribute==null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.DURATION);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putInt("duration", duration);
        super.setAttribute(24, mAttribute);

        return true;
    }

    public boolean setElevatedHr(int elevated_dur, int elevated_thr) {
        if(mAttribute==null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.ELEVATED_HR);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putInt("elevated_dur", elevated_dur);
        mAttribute.putInt("elevated_thr", elevated_thr);
        super.setAttribute(24, mAttribute);

        return true;
    }

    public boolean setLowAlert(int lowalert_dur, int lowalert_thr) {
        if(mAttribute==null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.LOW_ALERT);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putInt("lowalert_dur", lowalert_dur);
        mAttribute.putInt("lowalert_thr", lowalert_thr);
        super.setAttribute(24, mAttribute);

        return true;
    }

    public boolean setOffsetData(int[] offsetValues) {
        boolean ret;
        // A null array throws here, before any check runs.
        final int elements_count = offsetValues.length;

        // Any length of 4 or more is accepted. The array goes into the Bundle under
        // "offset_values"; shorter arrays return false and nothing is sent.
        if(elements_count >= 4) {
            if(mAttribute==null) {
                mAttribute = new Bundle();
            }
            mCmd.add(Cmd.OFFSET_DATA);
            mAttribute.putSerializable("cmd", mCmd);
            mAttribute.putIntArray("offset_values", offsetValues);
            super.setAttribute(24, mAttribute);
            ret = true;
        } else {
            ret =  false;
        }

        return ret;
    }

    public boolean setOperationMode(SemHrSensorParam.OperationMode mode) {
        if(mAttribute==null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.MODE);
        mAttribute.putSerializable("cmd", mCmd);
        // The enum is stored as a Serializable object, not as its int code from getValue.
        mAttribute.putSerializable("mode", mode);
        super.setAttribute(24, mAttribute);

        return true;
    }

    public boolean setType(SemHrSensorParam.Type type) {
        if(mAttribute==null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.TYPE);
        mAttribute.putSerializable("cmd", mCmd);
        // As with the mode, the Type constant itself is stored rather than its int value.
        mAttribute.putSerializable("type", type);
        super.setAttribute(24, mAttribute);

        return true;
    }

    public static final Parcelable.Creator<SemHrSensorAttribute> CREATOR =
            new Parcelable.Creator<SemHrSensorAttribute>() {
                public SemHrSensorAttribute createFromParcel(Parcel in) {
                    return new SemHrSensorAttribute(in);
                }

                public SemHrSensorAttribute[] newArray(int size) {
                    return new SemHrSensorAttribute[size];
                }
            };

    public SemHrSensorAttribute(Parcel src) {
        super(src);
    }
}
