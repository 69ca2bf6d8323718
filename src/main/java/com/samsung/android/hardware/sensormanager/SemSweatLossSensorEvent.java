/*
 * Wraps a sensor id and a Bundle from the sweat-loss sensor, and each getter reads one key from
 * that Bundle. A missing int key yields 0, and a missing array yields null.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;

public class SemSweatLossSensorEvent extends SemSensorEvent {
    public SemSweatLossSensorEvent(int sensorId, Bundle context) {
        mSensorId = sensorId;
        mContext = context;
    }

    public int getLoggingCount() {
        return mContext.getInt("logging_count");
    }

    public int[] getAccXList() {
        return mContext.getIntArray("acc_x");
    }

    public int[] getAccYList() {
        return mContext.getIntArray("acc_y");
    }

    public int[] getAccZList() {
        return mContext.getIntArray("acc_z");
    }

    /**
     * The stored object must be a ValidFlag or null, or the cast throws ClassCastException.
     */
    public SemSweatLossSensorParam.ValidFlag getValidFlag() {
        return (SemSweatLossSensorParam.ValidFlag) mContext.getSerializable("valid_flag");
    }

    public SemSweatLossSensorParam.EventType getEventType() {
        return (SemSweatLossSensorParam.EventType) mContext.getSerializable("event_type");
    }
}
