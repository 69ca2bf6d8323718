/*
 * Wraps a sensor id and a data Bundle from the daily heart-rate sensor and exposes typed getters.
 * Each getter reads one fixed key from that bundle, and the serialized entries are cast back to
 * the enums in SemDailyHrSensorParam.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;

public class SemDailyHrSensorEvent extends SemSensorEvent {
    public SemDailyHrSensorEvent(int sensorId, Bundle context) {
        this.mSensorId = sensorId;
        this.mContext = context;
    }

    public SemDailyHrSensorParam.EventType getEventType() {
        // The cast succeeds only if the entry was stored as this enum type. A missing key yields
        // null, and a serialized value of another type throws ClassCastException.
        return (SemDailyHrSensorParam.EventType) this.mContext.getSerializable("event_type");
    }

    public int getLoggingCount() {
        return this.mContext.getInt("count");
    }

    public long[] getTimestampList() {
        return this.mContext.getLongArray("timestamp");
    }

    public SemDailyHrSensorParam.ActivityType[] getActivityTypeList() {
        return (SemDailyHrSensorParam.ActivityType[]) this.mContext.getSerializable("activity_type");
    }

    public int[] getHeartRateList() {
        return this.mContext.getIntArray("hr");
    }

    public int[] getReliabilityList() {
        return this.mContext.getIntArray("reliability");
    }

    public int[] getDurationList() {
        return this.mContext.getIntArray("duration");
    }

    public int[] getTryCountList() {
        return this.mContext.getIntArray("num_try");
    }

    public SemDailyHrSensorParam.Status[] getHeartRateStatusList() {
        return (SemDailyHrSensorParam.Status[]) this.mContext.getSerializable("hr_state");
    }

    public SemDailyHrSensorParam.MoveSensitivity[] getMoveSensitivityList() {
        return (SemDailyHrSensorParam.MoveSensitivity[]) this.mContext.getSerializable("move_sensitivity");
    }
}
