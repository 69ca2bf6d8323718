/*
 * Defines the coded enums used by the exercise calorie attribute and event classes; each constant
 * stores an int code returned by getValue.
 */
package com.samsung.android.hardware.sensormanager;

public class SemExerciseCalorieSensorParam {
    public enum Gender {
        /**
         * Codes start at 1, so a code minus one gives the declaration index; for example FEMALE is
         * 2 at index 1.
         */
        MALE(1),
        FEMALE(2);
        
        private static final Gender[] array = values();
        private final int value;

        private Gender(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum CoachingType {
        DURATION(1),
        CALORIES(2);
        
        private static final CoachingType[] array = values();
        private final int value;

        private CoachingType(int value) {
            this.value = value;
        }

        public static CoachingType[] getArray() {
            return array;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum EventType {
        /**
         * Codes here equal ordinals; for example FLUSH_END is 2 and sits at index 2 of getArray.
         */
        NORMAL(0),
        COACHING(1),
        FLUSH_END(2);
        
        private static final EventType[] array = values();
        private final int value;

        private EventType(int value) {
            this.value = value;
        }

        public static EventType[] getArray() {
            return array;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum Control {
        /**
         * setControl stores the enum itself through putSerializable, not these int codes.
         */
        START(1),
        STOP(2),
        PAUSE(3),
        RESUME(4);
        
        private final int value;

        private Control(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
