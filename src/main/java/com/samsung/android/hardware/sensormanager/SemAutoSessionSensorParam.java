/*
 * Two enums give exercise types and session status fixed int codes read through getValue, with
 * getArray returning one cached values() array.
 */
package com.samsung.android.hardware.sensormanager;

public class SemAutoSessionSensorParam {
    /**
     * Codes skip 1, so getValue differs from the ordinal for ELLIPTICAL (ordinal 1, code 2) and
     * ROWING (ordinal 2, code 3).
     */
    public enum ExerciseType {
        NONE(0),
        ELLIPTICAL(2),
        ROWING(3);

        private static final ExerciseType[] array = ExerciseType.values();
        private final int value;

        ExerciseType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static ExerciseType[] getArray() {
            return array;
        }
    }

    public enum Status {
        START(1),
        CONTINUE(2),
        END(3);

        private static final Status[] array = Status.values();
        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Status[] getArray() {
            return array;
        }
    }
}
