/*
 * Holds the enums used with heart-rate data. Type is the workout kind passed to
 * SemHrSensorAttribute.setType, and OperationMode is passed to setOperationMode. EventType and
 * Flag map named states to int codes. Each constant's code comes from getValue. In several enums
 * that code differs from the constant's position, so converting between codes and constants has to
 * go through getValue.
 */
package com.samsung.android.hardware.sensormanager;

public class SemHrSensorParam {
    /**
     * Here each code equals the constant's ordinal: for example, SWIMMING is the 19th constant and
     * has value 18.
     */
    public enum Type {
        RUNNING(0),
        WALK(1),
        CYCLE(2),
        HIKING(3),
        ELLIPTICAL(4),
        INDOOR_CYCLE(5),
        STEPPER(6),
        TREADMILL(7),
        PILATES(8),
        YOGA(9),
        LUNGE(10),
        CRUNCH(11),
        SQUAT(12),
        BURPEE_TEST(13),
        JUMPING_JACK(14),
        PLANK(15),
        ROWING_MACHINE(16),
        OTHER_WORKOUT(17),
        SWIMMING(18);

        private final int value;
        Type(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    /**
     * There is no getArray here. The codes jump from 0 to 99, so they cannot be used as array
     * indexes.
     */
    public enum EventType {
        NORMAL(0),
        FLUSH_END(99);

        private final int value;
        EventType(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    /**
     * Most codes are negative and leave gaps, so a code has to be matched by comparing getValue;
     * it cannot be used to index getArray.
     */
    public enum Flag {
        NONE(0),
        FIND_HR(1),
        ATTACHED(-1),
        DETECT_MOVE(-2),
        DETACHED(-3),
        OBJECT(-5),
        LOW_RELIABILITY(-8),
        VERYLOW_RELIABILITY(-10),
        ELEVATED_HR_CANDIDATE(-11),
        LOW_HR_CANDIDATE(-13),
        ELEVATED_HR_FLUSH(-88),
        LOW_HR_FLUSH(-90),
        NODATA_FLUSH(-99);

        private final int value;
        Flag(int value) { this.value = value; }
        public int getValue() { return value; }

        /**
         * This array is built once and shared, in declaration order from NONE to NODATA_FLUSH.
         */
        private static final Flag[] array = Flag.values();
        static public Flag[] getArray() { return array;}
    }

    public enum OperationMode {
        /**
         * ON_DEMAND is declared first, so getArray()[0] is ON_DEMAND even though its value is 2,
         * and index 1 is CONTINUOUS with value 1.
         */
        ON_DEMAND(2),
        CONTINUOUS(1);

        private final int value;
        OperationMode(int value) { this.value = value; }
        public int getValue() { return value; }

        private static final OperationMode[] array = OperationMode.values();
        static public OperationMode[] getArray() { return array;}
    }
}
