package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

/**
 * The SemRegCtrlSensorAttribute class represents the attribute of type_reg_ctrl/type_user_active sensor.
 *
 *
 * @hide
 *
 * @see SemSensorAttribute#setAttribute(int type, Bundle attribute)
 */
public class SemRegCtrlSensorAttribute extends SemSensorAttribute {


    /**
     * The SemRegCtrlSensorAttribute.Cmd values
     * @hide
     */
    public enum Cmd {
        /**
         * @hide
         */
        MODE,
    }






    private EnumSet<Cmd> mCmd = EnumSet.noneOf((Cmd.class));

    /**
     * Created on the first setMode and reused. Each call overwrites mode, type, address and value
     * in the same bundle.
     */
    private Bundle mAttribute = null;

    /**
     * Set mode, register type, address and value
     *
     *
     * @return boolean true if command was successful.
     */
    public boolean setMode(SemRegCtrlSensorParam.Mode mode, int type, int ad, int value) {
        // No argument is checked, and every call returns true.
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }


        // After the first call the set already holds MODE, so adding it again changes nothing.
        mCmd.add(Cmd.MODE);
        mAttribute.putSerializable("cmd", mCmd);
        mAttribute.putSerializable("mode", mode);
        mAttribute.putInt("type", type);
        mAttribute.putInt("address", ad);
        mAttribute.putInt("value", value);
        super.setAttribute(44, mAttribute);
        return true;
    }


    public SemRegCtrlSensorAttribute () {
    }



    public SemRegCtrlSensorAttribute (Parcel in) {
        super(in);
    }


    public static final Parcelable.Creator<SemRegCtrlSensorAttribute> CREATOR = new Parcelable.Creator<SemRegCtrlSensorAttribute>() {
        public SemRegCtrlSensorAttribute createFromParcel(Parcel in) {
            return new SemRegCtrlSensorAttribute(in);
        }

        public SemRegCtrlSensorAttribute[] newArray(int size) {
            return new SemRegCtrlSensorAttribute[size];
        }
    };
}
