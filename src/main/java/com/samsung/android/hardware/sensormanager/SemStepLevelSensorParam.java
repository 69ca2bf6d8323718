/*
 * Holds the integer codes used with the step-level sensor: mode, status, activity type, pause
 * status and live status. Every enum stores a fixed value and returns it from getValue. Each also
 * caches values() in a static array, which getArray returns as the same instance on every call, in
 * declaration order. To turn a raw code back into a constant, match it against getValue of each
 * array entry, because values and ordinals differ.
 */
package com.samsung.android.hardware.sensormanager;

public class SemStepLevelSensorParam {
    /**
     * The codes have a gap: REMAIN_TIME_TO_FINISH is 3 though its ordinal is 2, and no mode has
     * value 2.
     */
    public enum Mode {
        HEALTHY_PACE(0),
        HEALTHY_PACE_TIMER(1),
        REMAIN_TIME_TO_FINISH(3),
        LIVE_STATUS(4);

        private final int value;
        private static final Mode[] array = Mode.values();

        Mode(int value) {
            this.value = value;
        }

        public static Mode[] getArray() {
            return array;
        }

        /**
         * @return the integer type of this enum value.
         */
        public int getValue() {
            return value;
        }
    }

    public enum Status {
        START(1),
        CONTINUE(2),
        END(3);

        private final int value;
        private static final Status[] array = Status.values();

        Status(int value) {
            this.value = value;
        }

        public static Status[] getArray() {
            return array;
        }

        /**
         * @return the integer type of this enum value.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * ActivityType and LiveStatus share codes 1 and 2 for WALK and RUN but differ at 0, where
     * ActivityType has UNKNOWN and LiveStatus has STOP.
     */
    public enum ActivityType {
        UNKNOWN(0),
        WALK(1),
        RUN(2);

        private final int value;
        private static final ActivityType[] array = ActivityType.values();

        ActivityType(int value) {
            this.value = value;
        }

        public static ActivityType[] getArray() {
            return array;
        }

        /**
         * @return the integer type of this enum value.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * The codes start at 1, so PAUSE has value 1 but sits at array index 0.
     */
    public enum PauseStatus {
        PAUSE(1),
        RESUME(2);

        private final int value;
        private static final PauseStatus[] array = PauseStatus.values();

        PauseStatus(int value) {
            this.value = value;
        }

        public static PauseStatus[] getArray() {
            return array;
        }

        /**
         * @return the integer type of this enum value.
         */
        public int getValue() {
            return value;
        }
    }

    public enum LiveStatus {
        STOP(0),
        WALK(1),
        RUN(2);

        private final int value;
        private static final LiveStatus[] array = LiveStatus.values();

        LiveStatus(int value) {
            this.value = value;
        }

        public static LiveStatus[] getArray() {
            return array;
        }

        /**
         * @return the integer type of this enum value.
         */
        public int getValue() {
            return value;
        }
    }
}
