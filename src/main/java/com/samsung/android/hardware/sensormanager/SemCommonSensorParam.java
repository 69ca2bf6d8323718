/*
 * Two enums give gender and measurement unit fixed int codes starting at 1 through getValue, with
 * getArray returning one cached values() array.
 */
package com.samsung.android.hardware.sensormanager;

public class SemCommonSensorParam {
    public enum Gender {
        MALE(1),
        FEMALE(2);

        private static final Gender[] array = Gender.values();
        private final int value;

        Gender(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Gender[] getArray() {
            return array;
        }
    }

    /**
     * SI maps to 1 and USCS to 2, one above each ordinal.
     */
    public enum Unit {
        SI(1),
        USCS(2);

        private static final int UCSC = 2;
        private static final Unit[] array = Unit.values();
        private final int value;

        Unit(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Unit[] getArray() {
            return array;
        }
    }
}
