/*
 * Maps three altitude event types to int codes starting at 1, so getValue is the ordinal plus one;
 * getArray returns one cached values() array.
 */
package com.samsung.android.hardware.sensormanager;

public class SemAltitudeSensorParam {
    public enum EventType {
        WEATHER_INFO(1),
        BACKUP(2),
        OUTPUT(3);

        private static final EventType[] array = EventType.values();
        private final int value;

        EventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static EventType[] getArray() {
            return array;
        }
    }
}
