/*
 * Two enums give swimming mode and session status fixed int codes via getValue, each with getArray
 * returning one cached values() array.
 */
package com.samsung.android.hardware.sensormanager;

public class SemAutoSwimmingSensorParam {
    /**
     * POOL and OUTDOOR carry codes 0 and 1, matching their ordinals.
     */
    public enum Mode {
        POOL(0),
        OUTDOOR(1);

        private static final Mode[] array = Mode.values();
        private final int value;

        Mode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Mode[] getArray() {
            return array;
        }
    }

    /**
     * Status codes start at 1, one above each ordinal.
     */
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
