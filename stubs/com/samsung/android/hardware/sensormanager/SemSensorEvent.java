/*
 * Stand-in for the device maker's sensor-hub event base class (part of its sensor framework, not
 * served). An event is the id of the sensor type it comes from and a Bundle of its values, which
 * the subclasses read.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;

public class SemSensorEvent {
    protected int mSensorId;
    protected Bundle mContext;

    public SemSensorEvent() {
    }

    /** The sensor type id, the one listeners registered for. */
    public int getType() {
        return mSensorId;
    }
}
