package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

/**
 * The SemRunningDynamicsSensorAttribute class represents the attribute of a RunningDynamics sensor.
 *
 *
 * @hide
 *
 * @see SemSensorAttribute#setAttribute(int type, Bundle attribute)
 */
public class SemRunningDynamicsSensorAttribute extends SemSensorAttribute {


    /**
     * The SemRunningDynamicsSensorAttribute#Cmd values
     */
    public enum Cmd {
        /**
         * Attribute Control Type.
         * @hide
         */
        CONTROL,
    }


    /**
     * Holds only CONTROL. After the first setControl the set never changes, and the bundle keeps
     * only the most recent control_type.
     */
    private EnumSet<Cmd> mCmd = EnumSet.noneOf((Cmd.class));

    private Bundle mAttribute = null;
    /**
     * Send Running Dynamics Sensor control commnad to RunningDynamicsSensor
     *
     * @param control_type
     *       required
     * @return boolean true if command was successful.
     */
    public boolean setControl(SemRunningDynamicsSensorParam.ControlType control_type) {
        if (mAttribute == null) {
            mAttribute = new Bundle();
        }
        mCmd.add(Cmd.CONTROL);
        mAttribute.putSerializable("cmd", mCmd);
        // Each call replaces the previous control type. No order, such as START before PAUSE, is
        // enforced here, and every call returns true.
        mAttribute.putSerializable("control_type", control_type);
        super.setAttribute(13, mAttribute);
        return true;
    }



    public SemRunningDynamicsSensorAttribute () {
    }



    public SemRunningDynamicsSensorAttribute (Parcel in) {
        super(in);
    }


    public static final Parcelable.Creator<SemRunningDynamicsSensorAttribute> CREATOR = new Parcelable.Creator<SemRunningDynamicsSensorAttribute>() {
        public SemRunningDynamicsSensorAttribute createFromParcel(Parcel in) {
            return new SemRunningDynamicsSensorAttribute(in);
        }

        public SemRunningDynamicsSensorAttribute[] newArray(int size) {
            return new SemRunningDynamicsSensorAttribute[size];
        }
    };
}
