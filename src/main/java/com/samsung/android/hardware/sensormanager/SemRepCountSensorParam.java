package com.samsung.android.hardware.sensormanager;

/**
 * The SemRepCountSensorParam class represents the access parameters
 * of data returned by Repetition Count sensor event.
 *
 *
 * @hide
 *
 * @see SemSensorAttribute#setAttribute(int type, Bundle attribute)
 *
 */
public class SemRepCountSensorParam {

    /**
     * The SemRepCountSensorParam#ExerciseType values
     */
    public enum ExerciseType{

        /** Jumping Jack */
        JUMPING_JACK(3),
        /** Burpee Test (= Burpee Jump) */
        BURPEE_TEST(5),
        /** Squat */
        SQUAT(102),
        /** Lunge */
        LUNGE(111),
        /** Bench Press */
        BENCH_PRESS(200),
        /** Lat Pull down */
        LAT_PULL_DOWN(309),
        /** Deadlift */
        DEADLIFT(314),
        /** Back Extension */
        BACK_EXTENSION(325),
        /** Barbell (milliTary) Shoulder Press */
        BARBELL_SHOULDER_PRESS(401),
        /** Dumbbell Front Raise */
        DUMBBELL_FRONT_RAISE(405),
        /** Dumbbell Lateral Raise */
        DUMBBEL_LATERAL_RAISE(406),
        /** Right(Arm) Dumbbell Curl */
        R_DUMBBEL_CURL(501),
        /** Left(Arm)  Dumbbell Curl */
        L_DUMBBEL_CURL(502),
        /** Right(Arm) Dumbbell Triceps Extension */
        R_ARM_DUMBBEL_TRICEPS_EXTENSION(510),
        /** Left(Arm)  Dumbbell Triceps Extension */
        L_ARM_DUMBBEL_TRICEPS_EXTENSION(511),
        /** Two-Arm Dumbbell Triceps Extension */
        TWO_ARM_DUMBBEL_TRICEPS_EXTENSION(524),
        /** Crunch */
        CRUNCH(600),
        /** Sit-Up */
        BENCH_SIT_UP(601),
        /** Jump Rope */
        JUMP_ROPE(705),
        /** Upper Twist (= Upper Body Twist) */
        UPPER_TWIST(815),
        /** Forward Twist */
        FORWARD_TWIST(816),

        ;

        /**
         * Codes are sparse and ascending, from 3 to 816, and differ from the ordinal for every
         * constant. Always convert through getValue, never through ordinal().
         */
        private final int value;

        /**
         * Entries follow declaration order. Every getArray caller gets this same instance, so a
         * write through one caller is seen by all.
         */
        private static final ExerciseType[] array = ExerciseType.values();

        /**
         *
         * @return ExerciseType array
         */
        public static ExerciseType[] getArray() {
            return array;
        }

        /**
         *
         * @return ExerciseType value
         */
        public int getValue() {
            return value;
        }

        ExerciseType(int index) {
            this.value = index;
        }
    }

    /**
     * The SemRepCountSensorParam#Position values
     */
    public enum Position {
        /**
         * Left hand.
         */
        LEFT_HAND(0),
        /**
         * right hand.
         */
        RIGHT_HAND(1),
        ;

        /**
         * Codes currently equal the ordinals (LEFT_HAND 0, RIGHT_HAND 1). Nothing keeps that true
         * if the constants are reordered, so use getValue.
         */
        private final int value;

        private static final Position[] array = Position.values();

        /**
         * 
         * @return position array
         */
        public static Position[] getArray() {
            return array;
        }

        /**
         * 
         * @return position value
         */
        public int getValue() {
            return value;
        }

        Position(int index) {
            this.value = index;
        }
    }

    /**
     * The SemRepCountSensorParam#PauseControl values
     */
    public enum PauseControl  {
        /**
         * Pause
         */
        PAUSE(0),
        /**
         * Resume
         */
        RESUME(1),
        ;

        /**
         * This is the reverse of SemOutdoorSwimmingSensorParam.PauseControl. A raw 0 means PAUSE
         * here and RESUME there.
         */
        private final int value;

        /**
         * get pause control value
         * @return pause control value
         */
        public int getValue() {
            return value;
        }

        PauseControl(int index) {
            this.value = index;
        }
    }

}
