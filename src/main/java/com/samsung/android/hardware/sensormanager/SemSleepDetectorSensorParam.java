/*
 * Holds the integer codes for the sleep detector's status and event types; each constant's code
 * comes back through getValue.
 */
package com.samsung.android.hardware.sensormanager;

public class SemSleepDetectorSensorParam {

    public static enum Status {
        GETUP(0),
        SLEEP(1);

        /**
         * Cached once, so getArray returns this same array to every caller, and a change by one
         * caller is seen by all.
         */
        private static final Status[] array = values();
        private final int value;

        private Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Status[] getArray() {
            return array;
        }
    }

    public static enum EventType {
        NORMAL(0),
        /**
         * The event codes are not consecutive: NORMAL is 0, while FORCE_WAKEUP and FLUSH_END are
         * 98 and 99.
         */
        FORCE_WAKEUP(98),
        FLUSH_END(99);

        private final int value;

        private EventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
