/*
 * Maps sweat-loss event fields to integer codes; SemSweatLossSensorEvent returns these constants
 * from its getters.
 */
package com.samsung.android.hardware.sensormanager;

public class SemSweatLossSensorParam {
    /**
     * The codes run -1 then 0, so here a code plus one gives the ordinal, which does not hold for
     * EventType below.
     */
    public enum ValidFlag {
        LOW_ACCURACY(-1),
        HIGH_ACCURACY(0);

        private final int value;
        private static final ValidFlag[] array = ValidFlag.values();

        ValidFlag(int value) {
            this.value = value;
        }

        public static ValidFlag[] getArray() {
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
     * Here the codes equal the ordinals: NORMAL is 0 and FLUSH_END is 1.
     */
    public enum EventType {
        NORMAL(0),
        FLUSH_END(1);

        private final int value;
        private static final EventType[] array = EventType.values();

        EventType(int value) {
            this.value = value;
        }

        public static EventType[] getArray() {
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
