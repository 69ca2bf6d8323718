/*
 * Collects the coded enums used by the exercise sensor attribute and event classes. Each constant
 * keeps an int code returned by getValue. The enums that have getArray return one cached values()
 * array, which all callers share and must not modify. Its indexes are ordinals, not codes.
 */
package com.samsung.android.hardware.sensormanager;

public class SemExerciseSensorParam {
    public enum AutoPauseControl {
        /**
         * OFF and ON have codes equal to their ordinals, so the code doubles as the getArray
         * index.
         */
        OFF(0),
        ON(1);
        
        private static final AutoPauseControl[] array = values();
        private final int value;

        private AutoPauseControl(int value) {
            this.value = value;
        }

        public static AutoPauseControl[] getArray() {
            return array;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum AutoPauseStatus {
        /**
         * Codes start at 1, so the getArray index is the code minus one; for example RESUME is 2
         * at index 1.
         */
        PAUSE(1),
        RESUME(2);
        
        private static final AutoPauseStatus[] array = values();
        private final int value;

        private AutoPauseStatus(int value) {
            this.value = value;
        }

        public static AutoPauseStatus[] getArray() {
            return array;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum CoachingType {
        /**
         * The same offset of one applies here: SPEED has code 4 and index 3.
         */
        DURATION(1),
        CALORIE(2),
        DISTANCE(3),
        SPEED(4);
        
        private static final CoachingType[] array = values();
        private final int value;

        private CoachingType(int value) {
            this.value = value;
        }

        public static CoachingType[] getArray() {
            return array;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum EventType {
        NORMAL(0),
        GPS_STATUS(1),
        GPS_LOCATION(2),
        AUTO_PAUSE_STATUS(3),
        COACHING(4),
        /**
         * FLUSH_END jumps to 7 after COACHING at 4, so codes 5 and 6 match no constant here.
         */
        FLUSH_END(7);
        
        private final int value;

        private EventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum ExerciseType {
        /**
         * Codes match ordinals, from WALK at 0 to GOLF at 5.
         */
        WALK(0),
        RUNNING(1),
        CYCLE(2),
        HIKING(3),
        OTHERS(4),
        GOLF(5);
        
        private static final ExerciseType[] array = values();
        private final int value;

        private ExerciseType(int value) {
            this.value = value;
        }

        public static ExerciseType[] getArray() {
            return array;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum GpsControl {
        OFF(0),
        ON(1);
        
        private final int value;

        private GpsControl(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum GpsMode {
        /**
         * Codes start at 1, so 0 matches neither mode.
         */
        POWER_EFFICIENCY(1),
        HIGH_PERFORMANCE(2);
        
        private final int value;

        private GpsMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum GpsStatus {
        /**
         * Codes 0 to 4 equal the ordinals, so the getArray index is the code itself; for example
         * STRONG is 3 at index 3.
         */
        NOT_FIXED(0),
        WEAK(1),
        NORMAL(2),
        STRONG(3),
        STOPPED(4);
        
        private static final GpsStatus[] array = values();
        private final int value;

        private GpsStatus(int value) {
            this.value = value;
        }

        public static GpsStatus[] getArray() {
            return array;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum PauseControl {
        /**
         * PAUSE is 0 and RESUME is 1, which differs from AutoPauseStatus, where PAUSE is 1 and
         * RESUME is 2.
         */
        PAUSE(0),
        RESUME(1);
        
        private final int value;

        private PauseControl(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
