/*
 * Stand-in for the device maker's altitude event (sensor type 18 of its sensor hub, not served).
 * The altitude in metres is the float "altitude" of the event Bundle.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;

public class SemAltitudeSensorEvent extends SemSensorEvent {
    public SemAltitudeSensorEvent(int sensorId, Bundle context) {
        this.mSensorId = sensorId;
        this.mContext = context;
    }

    public float getAltitude() {
        return mContext.getFloat("altitude");
    }
}
