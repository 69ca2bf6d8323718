/*
 * Holds two enums that pair each constant with a fixed int code; getValue returns that code and
 * getArray returns a values() array cached once per enum, the same instance on every call.
 */
package com.samsung.android.hardware.sensormanager;

public class SemActivityTrackerSensorParam {
    /**
     * Codes run 0 to 7 in declaration order, so each equals the constant's ordinal.
     */
    public enum Activity {
        UNKNOWN(0),
        STATIONARY(1),
        WALK(2),
        RUN(3),
        VEHICLE(4),
        CYCLE(5),
        AIRPLANE(6),
        ALL(7);

        private static final Activity[] array = Activity.values();
        private final int value;

        Activity(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Activity[] getArray() {
            return array;
        }
    }

    public enum Accuracy {
        LOW(0),
        MID(1),
        HIGH(2);

        private static final Accuracy[] array = Accuracy.values();
        private final int value;

        Accuracy(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Accuracy[] getArray() {
            return array;
        }
    }
}
