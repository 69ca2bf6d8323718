/*
 * Declares the integer codes for stair-tracker status and movement type; each constant carries an
 * explicit value separate from its ordinal.
 */
package com.samsung.android.hardware.sensormanager;

public class SemStairTrackerSensorParam {

    public enum Status {
        START(1),
        ONGOING(2),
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
     * The values are not contiguous: STEP_DOWN has value 2 but ordinal 1, and no constant has
     * value 1. Index getArray by ordinal, not by value.
     */
    public enum MoveType {
        STEP_UP(0),
        STEP_DOWN(2),
        ELEVATOR_UP(3),
        ELEVATOR_DOWN(4);

        private final int value;
        private static final MoveType[] array = MoveType.values();

        MoveType(int value) {
            this.value = value;
        }

        public static MoveType[] getArray() {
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
