/*
 * Defines integer codes for stress sensor results and settings: error codes, activity flags,
 * algorithm kind, stress level, event type and operation mode. Each enum keeps its code in a final
 * field read by getValue. Each also caches values() once in a static array that getArray returns
 * in declaration order. The OperationMode constants are what
 * SemStressSensorAttribute.setOperationMode stores in its Bundle under "mode".
 */
package com.samsung.android.hardware.sensormanager;

public class SemStressSensorParam {

    /**
     * The codes are not ordinals: NONE is -2 at index 0. INVALID_HR_AND_WRIST_OFF is 96, the
     * bitwise OR of INVALID_HR 32 and WRIST_OFF 64. TIMEOUT is 224, the OR of 32, 64 and SLEEP
     * 128.
     */
    public enum ErrorCode {
        NONE(-2),
        ETC(-1),
        NOT_READY(0),
        INVALID_HR(32),
        WRIST_OFF(64),
        INVALID_HR_AND_WRIST_OFF(96),
        SLEEP(128),
        TIMEOUT(224);

        private final int value;
        private static final ErrorCode[] array = ErrorCode.values();

        ErrorCode(int value) {
            this.value = value;
        }

        public static ErrorCode[] getArray() {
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
     * This enum shares 32, 64, 96 and 128 with ErrorCode, yet its TIMEOUT is -1 rather than 224,
     * so compare raw codes only within one enum.
     */
    public enum ActiveFlag {
        TIMEOUT(-1),
        NOT_READY(0),
        SEDENTARY(1),
        ACTIVE(2),
        WALK_DETECTED(3),
        REPEAT_MOTION_DETECTED(4),
        HIGH_MOTION_DETECTED(8),
        RECOVERY(16),
        INVALID_HR(32),
        WRIST_OFF(64),
        INVALID_HR_AND_WRIST_OFF(96),
        SLEEP(128);

        private final int value;
        private static final ActiveFlag[] array = ActiveFlag.values();

        ActiveFlag(int value) {
            this.value = value;
        }

        public static ActiveFlag[] getArray() {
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
     * NOT_READY is 3 here and in Info, but 0 in ErrorCode and ActiveFlag.
     */
    public enum Algorithm {
        HR(0),
        HR_HRV(1),
        HR_HRV_PWA(2),
        NOT_READY(3);

        private final int value;
        private static final Algorithm[] array = Algorithm.values();

        Algorithm(int value) {
            this.value = value;
        }

        public static Algorithm[] getArray() {
            return array;
        }

        /**
         * @return the integer type of this enum value.
         */
        public int getValue() {
            return value;
        }
    }

    public enum Info {
        STRESS_LOW(0),
        STRESS_MIDDLE(1),
        STRESS_HIGH(2),
        NOT_READY(3);

        private final int value;
        private static final Info[] array = Info.values();

        Info(int value) {
            this.value = value;
        }

        public static Info[] getArray() {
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
     * The codes are sparse (1, 5 and 99), so getArray index 1 is HISTOGRAM with value 5.
     */
    public enum EventType {
        MONITOR(1),
        HISTOGRAM(5),
        FLUSH_END(99);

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

    public enum OperationMode {
        MANUAL(0),
        CONTINUOUS(1);

        private final int value;
        private static final OperationMode[] array = OperationMode.values();

        OperationMode(int value) {
            this.value = value;
        }

        public static OperationMode[] getArray() {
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
