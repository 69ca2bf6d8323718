/*
 * Wraps a sensor id and a data Bundle from the exercise calorie sensor and reads each field by
 * key, casting serialized entries to the enums in SemExerciseCalorieSensorParam.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;

public class SemExerciseCalorieSensorEvent extends SemSensorEvent {
    public SemExerciseCalorieSensorEvent(int sensorId, Bundle context) {
        this.mSensorId = sensorId;
        this.mContext = context;
    }

    public SemExerciseCalorieSensorParam.EventType getEventType() {
        return (SemExerciseCalorieSensorParam.EventType) this.mContext.getSerializable("event_type");
    }

    public int getLoggingCount() {
        return this.mContext.getInt("count");
    }

    public long[] getTimestampList() {
        // The list reads the plural key timestamps, while getTimestamp reads a single long under
        // timestamp; a missing long yields 0.
        return this.mContext.getLongArray("timestamps");
    }

    public long getTimestamp() {
        return this.mContext.getLong("timestamp");
    }

    public float[] getCalorieList() {
        return this.mContext.getFloatArray("calorie");
    }

    public float getCalorie() {
        // A missing entry yields 0.0f, because getFloat returns that for absent keys.
        return this.mContext.getFloat("coaching_calories");
    }

    public int getDuration() {
        return this.mContext.getInt("coaching_duration");
    }

    public SemExerciseCalorieSensorParam.CoachingType getCoachingType() {
        return (SemExerciseCalorieSensorParam.CoachingType) this.mContext.getSerializable("coaching_type");
    }
}
