package com.samsung.android.hardware.sensormanager;

public class SemSpo2ContinuousSensorParam {
    /**
     * Values start at 1, so getValue differs from the ordinal: FLUSH has ordinal 2 but value 3.
     * getArray returns one cached array that all callers share.
     */
    public enum DataType {
        DATA_NORMAL(1),
        ALGO_VERSION(2),
        FLUSH(3);

        private final int value;
        private static final DataType[] array = DataType.values();

        DataType(int value) {
            this.value = value;
        }

        public static DataType[] getArray() {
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
     * Unlike the other enums in these classes, this one has no getArray.
     */
    public enum ParameterSource {
        EXTERNAL(1), // Parameter update by outside
        INTERNAL(2); // Parameter update by internally

        private final int value;
        ParameterSource(int value) {
            this.value = value;
        }

        /**
         * @return the integer type of this enum value.
         */
        public int getValue() {
            return value;
        }
    }
}
