package com.samsung.android.hardware.sensormanager;

/**
 * The SemOutdoorSwimmingSensorParam is the constants for Outdoor Exercise type,
 * represents the access parameters
 * of data returned by Biometrics sensor event.
 * This enum used by SemOutdoorSwimmingSensorParam parameters.
 *
 * @hide
 *
 * @see SemSensorAttribute
 */
public class SemOutdoorSwimmingSensorParam {

    /**
     * The SemOutdoorSwimmingSensorParam#EventType values
     */
    public enum EventType {

        /**
         * with gps batch with or with out stroke information.
         */
        WITH_GPS(0),

        /**
         * with gps batch. collectively income with the stroke information.
         */
        WITH_GPS_BATCH(1),

        /**
         *  without gps event
         */
        WITHOUT_GPS(2),

        /**
         * coaching event
         */
        COACHING(3),

        /**
         *  gps status event
         */
        GPS_STATUS(33),

        /**
         * gps location event
         */
        GPS_LOCATION(34),

        /**
         * complete event
         */
        FLUSH_END(99),

        ;

        /**
         * Wire code for this type. The codes skip from 3 to 33 and then to 99, so GPS_STATUS has
         * ordinal 4 but value 33. Map raw codes through this field, never through ordinal().
         */
        private final int value;

        /**
         * Built once when the class loads. getArray hands out this same instance, so a caller that
         * writes into it changes what every later caller sees.
         */
        private static final EventType[] array = EventType.values();

        /**
         * get event type array
         *
         * @return event type array
         * @hide
         */
        public static EventType[] getArray() {
            return array;
        }

        /**
         * get event type value
         *
         * @return event value
         */
        public int getValue() {
            return value;
        }

        EventType(int index) {
            this.value = index;
        }
    }

    /**
     * The SemOutdoorSwimmingSensorParam.CoachingType values
     */
    public enum CoachingType {
        /**
         * coaching with current duration
         */
        DURATION(1),

        /**
         * coaching with current calories
         */
        CALORIE(2),

        /**
         * coaching with current distance
         */
        DISTANCE(3);

        private final int value;

        private static final CoachingType[] array = CoachingType.values();

        /**
         * get coaching type array
         *
         * @return coaching type array
         * @hide
         */
        public static CoachingType[] getArray() {
            return array;
        }

        /**
         * get coaching type value
         *
         * @return coaching type value
         */
        public int getValue() {
            return value;
        }

        CoachingType(int index) {
            this.value = index;
        }
    }

    /**
     * The SemOutdoorSwimmingSensorParam#PauseControl values
     */
    public enum PauseControl {
        /**
         * Pause
         */
        PAUSE(1),
        /**
         * Resume
         */
        RESUME(0),
        ;

       /**
        * @hide
        * pause control
        */
        private final int value;
        /**
         * This encoding is the reverse of SemRepCountSensorParam.PauseControl: here PAUSE is 1 and
         * RESUME is 0.
         */
        PauseControl(int index) {
            this.value = index;
        }
        /**
         * get pause control value
         * @return pause control value
         */
        public int getValue() {
            return value;
        }
    }
}
