/*
 * Exposes one VO2 sensor event as typed getters over a Bundle. The constructor stores the sensor
 * id and the Bundle in inherited fields, and each getter reads one fixed key. Most getters return
 * arrays, while getLoggingCount, getEventType and getTimestamp return single values. Nothing is
 * computed or checked here. A null Bundle makes every getter throw NullPointerException, and a
 * missing key yields 0 or null.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Bundle;

import java.util.EnumSet;

public class SemVo2SensorEvent extends SemSensorEvent {

    public SemVo2SensorEvent(int sensorId, Bundle context) {
        mSensorId = sensorId;
        mContext = context;
    }

    /**
     * This getter reads the key "count", unlike the sweat-loss event, which uses "logging_count".
     */
    public int getLoggingCount() {
        return mContext.getInt("count");
    }

    public int[] getPercentVo2MaxList() {
        return mContext.getIntArray("percent_vo2max");
    }

    public int[] getVo2MaxWeightList() {
        return mContext.getIntArray("vo2max_weight");
    }

    /**
     * Each flag array is stored as one serialized object, so the stored value must be a Vo2MaxFlag
     * array; the cast fails on any other array type.
     */
    public SemVo2SensorParam.Vo2MaxFlag[] getVo2MaxFlagList() {
        return (SemVo2SensorParam.Vo2MaxFlag[])mContext.getSerializable("vo2max_flag");
    }

    public int[] getVo2MaxList() {
        return mContext.getIntArray("vo2max");
    }

    public int[] getVo2WeightList() {
        return mContext.getIntArray("vo2_weight");
    }

    public SemVo2SensorParam.Vo2Flag[] getVo2FlagList() {
        return (SemVo2SensorParam.Vo2Flag[])mContext.getSerializable("vo2_flag");
    }

    public int[] getCurrentHrList() {
        return mContext.getIntArray("current_hr");
    }

    public int[] getCurrentSpeedList() {
        return mContext.getIntArray("current_spd");
    }

    public int[] getVo2RawHrList() {
        return mContext.getIntArray("vo2_raw_hrs");
    }

    public int[] getVo2RawPedoSpeedList() {
        return mContext.getIntArray("vo2_raw_pedo_speeds");
    }

    public int[] getVo2RawGpsSpeedList() {
        return mContext.getIntArray("vo2_raw_gps_speeds");
    }

    public long[] getVo2RawTimestampList() {
        return mContext.getLongArray("vo2_raw_timestamps");
    }

    public int[] getVo2RawDiffStepCountList() {
        return mContext.getIntArray("vo2_raw_diff_step_counts");
    }

    public int[] getVo2RawStepFrequencyList() {
        return mContext.getIntArray("vo2_raw_step_frequency");
    }

    public int[] getStableHrList() {
        return mContext.getIntArray("stable_hr");
    }

    public int[] getStablePedometerSpeedList() {
        return mContext.getIntArray("stable_pedo_spd");
    }

    public int[] getStableGpsSpeedList() {
        return mContext.getIntArray("stable_gps_spd");
    }

    public int[] getHrStandardDeviationList() {
        return mContext.getIntArray("std_hr");
    }

    public int[] getSpeedStandardDeviationList() {
        return mContext.getIntArray("std_spd");
    }

    /**
     * The element type of these EnumSet arrays is unchecked here, so callers cast each set to the
     * enum they expect.
     */
    public EnumSet<?>[] getVo2MaxFlagEnumSetList() {
        return (EnumSet[])mContext.getSerializable("vo2max_flag_enum_set");
    }

    public SemVo2SensorParam.EventType getEventType() {
        return (SemVo2SensorParam.EventType) mContext.getSerializable("event_type");
    }

    public long getTimestamp() {
        return mContext.getLong("timestamp");
    }
}
