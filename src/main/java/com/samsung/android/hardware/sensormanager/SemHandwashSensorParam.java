/*
 * Defines the two handwash states, each tied to an int code through getValue.
 */
package com.samsung.android.hardware.sensormanager;

public class SemHandwashSensorParam {

    public enum Status {
        FINISH(0),
        STARTED(1);

        private final int value;
        Status(int value) { this.value = value; }
        public int getValue() { return value; }

        /**
         * values() builds a new array on every call, so this array is built once when the class
         * loads and getArray returns that same instance each time.
         */
        private static final Status[] array = Status.values();
        static public Status[] getArray() { return array;}
    }
}
