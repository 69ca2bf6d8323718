/*
 * Stand-in for the device maker's register-control sensor parameters (part of its sensor framework,
 * not served). Only the type Mode is named by the app; its values are not known here and nothing
 * in the app passes one.
 */
package com.samsung.android.hardware.sensormanager;

public class SemRegCtrlSensorParam {
    public enum Mode {
    }
}
