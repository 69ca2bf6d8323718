/*
 * Holds the inactive-time enums. Status lists the phases with codes 1 to 5. PauseControl is passed
 * to SemInactiveTimeSensorAttribute.setPauseControl. Each enum caches its values() array for
 * getArray.
 */
package com.samsung.android.hardware.sensormanager;

public class SemInactiveTimeSensorParam {
    public enum Status {
        /**
         * Each code here is the ordinal plus one, so START at index 0 has value 1.
         */
        START(1),
        CONTINUE(2),
        END_WITH_STEP(3),
        END_WITH_DETACH(4),
        END_WITH_STRETCHING(5);

        private final int value;
        Status(int value) { this.value = value; }
        public int getValue() { return value; }

        private static final Status[] array = Status.values();
        static public Status[] getArray() { return array;}
    }
    /**
     * Codes 0 to 2 match the ordinals, so getArray()[code] returns the constant with that code.
     */
    public enum PauseControl {
        PAUSE(0),
        RESUME_ACTIVE_STATUS(1),
        RESUME_INACTIVE_STATUS(2);

        private final int value;
        PauseControl(int value) { this.value = value; }
        public int getValue() { return value; }

        private static final PauseControl[] array = PauseControl.values();
        static public PauseControl[] getArray() { return array;}
    }

}
