package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

/**
 * The SemSLocationSensorAttribute class represents the attribute
 * of a Sensor Location sensor.
 *
 * @hide
 *
 * @see SemSensorAttribute
 */
public class SemSLocationSensorAttribute extends SemSensorAttribute {

    /**
     * The SemSLocationSensorAttribute#Cmd values
     */
    public enum Cmd {
        /**
         * Attribute Control Type.
         * @hide
         */
        DATA,
    }


    private EnumSet<Cmd> mCmd = EnumSet.noneOf((Cmd.class));

    private Bundle mAttribute = null;

    /**
     * Send data to SemSLocationSensor
     * @param data - data to send, must not be empty
     * @return true if successful, else false
     */
    public boolean setData(byte[] data) {
        // A null array throws NullPointerException here, before any state changes.
        int length = data.length;
        // An array length is never negative, so this rejects only an empty array and leaves the
        // bundle and command set unchanged.
        if (length <= 0) {
            return false;
        }

        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.DATA);
        mAttribute.putSerializable("cmd", mCmd);
        // The byte count is sent next to the bytes themselves; for a 4-byte array, "length" is 4.
        mAttribute.putInt("length", length);
        mAttribute.putByteArray("data", data);
        super.setAttribute(19, mAttribute);
        return true;
    }



    public SemSLocationSensorAttribute () {
    }



    public SemSLocationSensorAttribute (Parcel in) {
        super(in);
    }


    public static final Parcelable.Creator<SemSLocationSensorAttribute> CREATOR = new Parcelable.Creator<SemSLocationSensorAttribute>() {
        public SemSLocationSensorAttribute createFromParcel(Parcel in) {
            return new SemSLocationSensorAttribute(in);
        }

        public SemSLocationSensorAttribute[] newArray(int size) {
            return new SemSLocationSensorAttribute[size];
        }
    };
}
