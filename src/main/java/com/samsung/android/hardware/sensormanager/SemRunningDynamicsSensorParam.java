package com.samsung.android.hardware.sensormanager;

/**
 * The SemRunningDynamicsSensorParam class represents the access parameters
 * of data returned by RunningDynamics sensor event.
 *
 *
 * @hide
 *
 * @see SemSensorAttribute#setAttribute(int type, Bundle attribute)
 *
 */
public class SemRunningDynamicsSensorParam {



    /**
     * The SemRunningDynamicsSensorParam#ControlType values
     */
    public enum ControlType{


        /**
         * start control
         */
        START(1),


        /**
         * pause control
         */
        PAUSE(2),

        /**
         * resume control
         */
        RESUME(3),

        /**
         * stop control
         */
        STOP(4),

        ;

        /**
         * Control codes run from 1 to 4, one above each ordinal (START has ordinal 0 and value 1).
         * No constant has code 0.
         */
        private final int value;

        /**
         * getArray returns this same instance to every caller.
         */
        private static final ControlType[] array = ControlType.values();

        /**
         * @hide
         * @return control type array
         */
        public static ControlType[] getArray() {
            return array;
        }

        /**
         * return private ControlType value
         * @return int value of ControlType
         */

        public int getValue() {
            return value;
        }

        ControlType(int index) {
            this.value = index;
        }
    }

}
