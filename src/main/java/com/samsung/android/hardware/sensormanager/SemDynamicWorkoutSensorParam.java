/*
 * Holds the START, CONTINUE and END status codes 1 to 3; getArray returns the cached values()
 * array, and a code minus one gives its index.
 */
package com.samsung.android.hardware.sensormanager;

public class SemDynamicWorkoutSensorParam {
    public enum Status {
        START(1),
        CONTINUE(2),
        END(3);
        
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
