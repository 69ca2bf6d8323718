/*
 * Groups the enums used to decode daily heart-rate events; each constant carries an int code
 * returned by getValue, and three of the four enums cache values() in a static array returned by
 * getArray.
 */
package com.samsung.android.hardware.sensormanager;

public class SemDailyHrSensorParam {
    public enum ActivityType {
        /**
         * Codes are not ordinals: CONTINUOUS has code 6 but sits at index 1 of getArray.
         */
        RESTING(0),
        CONTINUOUS(6);
        
        /**
         * getArray returns this same array on every call, so writing into it changes what later
         * callers see.
         */
        private static final ActivityType[] array = values();
        private final int value;

        private ActivityType(int value) {
            this.value = value;
        }

        public static ActivityType[] getArray() {
            return array;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum EventType {
        NORMAL(0),
        FLUSH_END(6);
        
        private final int value;

        private EventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum MoveSensitivity {
        /**
         * LOW is -1 and no constant uses 0.
         */
        LOW(-1),
        MEDIUM(1),
        HIGH(2);
        
        private static final MoveSensitivity[] array = values();
        private final int value;

        private MoveSensitivity(int value) {
            this.value = value;
        }

        public static MoveSensitivity[] getArray() {
            return array;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum Status {
        /**
         * Codes run from 1000 to 1010 in declaration order, so the code minus 1000 is the getArray
         * index; for example TIMEOUT is 1003 at index 3.
         */
        OK(1000),
        NONE(1001),
        MEASURED(1002),
        TIMEOUT(1003),
        RETRY(1004),
        NOT_STABLE(1005),
        NOT_MEASURED(1006),
        ATTACHED(1007),
        DETACHED(1008),
        NO_REQ(1009),
        TIMEOVER(1010);
        
        private static final Status[] array = values();
        private final int value;

        private Status(int value) {
            this.value = value;
        }

        public static Status[] getArray() {
            return array;
        }

        public int getValue() {
            return this.value;
        }
    }
}
