/*
 * Integer-coded enums for a VO2 sensor: the operation mode, the event type, and two status-flag
 * sets. Each constant carries a fixed int code that is passed in through its constructor and read
 * back through getValue. Vo2Flag and Vo2MaxFlag also call values() once when the class loads and
 * hand out that cached array through getArray.
 */
package com.samsung.android.hardware.sensormanager;

public class SemVo2SensorParam {
    public static enum OperationMode {
        RAW_DATA(0),
        VO2_MAX(1);

        private final int value;
        private OperationMode(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum EventType {
        NORMAL(0),
        FLUSH_END(1),
        RAW_DATA(2);

        private final int value;

        private EventType(int v) {
            this.value = v;
        }

        public int getValue() {
            return this.value;
        }
    }

    public static enum Vo2Flag {
        NOT_READY(0),
        NORMAL(1),
        INVALID_HR(2),
        INVALID_SPEED(4);

        /**
         * getArray returns this same array instance on every call, so a caller that writes into it
         * changes what every later caller sees.
         */
        private static final Vo2Flag[] array = values();
        private final int value;

        private Vo2Flag(int v) {
            this.value = v;
        }

        public static Vo2Flag[] getArray() {
            return array;
        }

        public int getValue() {
            return this.value;
        }
    }

    public static enum Vo2MaxFlag {
        NOT_READY(0),
        NORMAL(1),
        HR_SPEED_NOT_STABLE(2),
        CACULATING_VO2MAX(4),
        LOW_SPEED(8),
        LOW_PERCENT_OF_MAX_HR(16),
        NOT_ENOUGH_TIME(32),
        LOW_QUALITY(64),
        NOT_STABLE_SPEED(128),
        WEAR_OFF(240),
        CHECKING_VERSION(255);

        /**
         * values() runs once here, so each getArray call returns this one shared array and
         * allocates no copy.
         */
        private static final Vo2MaxFlag[] array = values();
        private final int value;

        private Vo2MaxFlag(int v) {
            this.value = v;
        }

        public static Vo2MaxFlag[] getArray() {
            return array;
        }

        public int getValue() {
            return this.value;
        }
    }
}
