/*
 * Holds the indoor-swimming enums. SwimType names stroke kinds. EventType and CoachingType map
 * named events to int codes. PauseControl is passed to
 * SemIndoorSwimmingSensorAttribute.setPauseControl. Where the codes skip numbers or run in
 * reverse, they differ from the ordinals.
 */
package com.samsung.android.hardware.sensormanager;

public class SemIndoorSwimmingSensorParam {
    /**
     * The codes equal the ordinals from 0 to 5, so getArray()[code] returns the matching stroke.
     */
    public enum SwimType {
        UNKNOWN(0),
        CRAWL(1),
        BACK_STROKE(2),
        BREAST_STROKE(3),
        BUTTERFLY(4),
        MEDLY(5);

        private final int value;
        SwimType(int value) { this.value = value; }
        public int getValue() { return value; }

        private static final SwimType[] array = SwimType.values();
        static public SwimType[] getArray() { return array;}
    }

    public enum EventType {
        BATCH(0),
        /**
         * The codes skip 2, so COACHING sits at index 2 of getArray but has value 3.
         */
        FLUSH_END(1),
        COACHING(3);

        private final int value;
        EventType(int value) { this.value = value; }
        public int getValue() { return value; }

        private static final EventType[] array = EventType.values();
        static public EventType[] getArray() { return array;}
    }

    public enum CoachingType {
        /**
         * The codes run from 1 to 3 while the indexes run from 0 to 2, so DISTANCE is
         * getArray()[2].
         */
        DURATION(1),
        CALORIE(2),
        DISTANCE(3);

        private final int value;
        CoachingType(int value) { this.value = value; }
        public int getValue() { return value; }

        private static final CoachingType[] array = CoachingType.values();
        static public CoachingType[] getArray() { return array;}
    }

    /**
     * PAUSE is declared first but has value 1, and RESUME has value 0, so the ordinal and the code
     * are swapped.
     */
    public enum PauseControl {
        PAUSE(1),
        RESUME(0);

        private final int value;
        PauseControl(int value) { this.value = value; }
        public int getValue() { return value; }
    }
}
