/*
 * Builds a heart-rate attribute for an external Bluetooth sensor. setHr checks its three integers,
 * then packs them into a fresh Bundle together with the command set and passes that Bundle to the
 * inherited setAttribute with the number 14. The Parcel constructor and CREATOR rebuild the object
 * from a Parcel through the superclass.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

public class SemExternalBtSensorAttribute extends SemSensorAttribute {
    /**
     * Entries are only ever added, so once HR_DATA is set it stays in every later Bundle from this
     * instance.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf(Cmd.class);
    
    public enum Cmd {
        HR_DATA,
    }

    public SemExternalBtSensorAttribute(){}

    public boolean setHr(int hr, int num_rri, int rri) {
        boolean ret = true;

        // Returns false, and sends nothing, when hr or rri is negative or num_rri is above 4. Any
        // num_rri up to 4 passes, so setHr(70, 2, 800) builds and sends a Bundle.
        if(hr<0 || num_rri>4 || rri<0) {
            ret=false;
        } else {
            Bundle attr = new Bundle();
            mCmd.add(Cmd.HR_DATA);
            attr.putSerializable("cmd", mCmd);
            attr.putInt("hr", hr);
            attr.putInt("num_rri", num_rri);
            attr.putInt("rri", rri);
            super.setAttribute(14, attr);
        }
        return ret;
    }

    public static final Parcelable.Creator<SemExternalBtSensorAttribute> CREATOR =
            new Parcelable.Creator<SemExternalBtSensorAttribute>() {
                public SemExternalBtSensorAttribute createFromParcel(Parcel in) {
                    return new SemExternalBtSensorAttribute(in);
                }

                public SemExternalBtSensorAttribute[] newArray(int size) {
                    return new SemExternalBtSensorAttribute[size];
                }
            };

    public SemExternalBtSensorAttribute(Parcel src) {
        super(src);
    }
}
