package com.samsung.android.hardware.sensormanager;

/**
 * The SemPedometerSensorParam class represents the access parameters
 * of data returned by TYPE_PEDOMETER sensor event.
 *
 *
 * @hide
 *
 * @see SemSensorAttribute#setAttribute(int, Bundle)
 *
 */

public class SemPedometerSensorParam {

    /**
     * The SemPedometerSensorParam#EventType values
     */
    public enum EventType{

        /**
         * normal event
         */
        NORMAL(0),
        /**
         * flush complete event
         */
        FLUSH_END(2),
        /**
         * scale factor event
         */
        SCALE_FACTOR(3),
        /**
         * history event
         */
        HISTORY(0x100),

        ;

        /**
         * Event codes are not contiguous: 1 is unused and HISTORY is 0x100 (256). Map incoming
         * codes by this value, not by ordinal.
         */
        private final int value;

        /**
         * get value
         * @return event type value
         */
        public int getValue() {
            return value;
        }

        EventType(int index) {
            this.value = index;
        }
    }

    /**
     * The SemPedometerSensorParam#Gender values
     */
    public enum Gender{
        /**
         * male
         */
        MALE(1),
        /**
         * female
         */
        FEMALE(2),
        ;
        /**
         * Gender codes start at 1, so MALE has ordinal 0 but value 1, and no constant has value 0.
         */
        private final int value;

        /**
         * getArray returns this same instance, so writing into it changes it for every caller.
         */
        private static final Gender[] array = Gender.values();

        /**
         * get gender type array
         *
         * @return gender type array
         * @hide
         */
        public static Gender[] getArray() {
            return array;
        }

        /**
         * get gender value
         * @return gender type value
         */
        public int getValue() {
            return value;
        }

        Gender(int index) {
            this.value = index;
        }
    }

}
