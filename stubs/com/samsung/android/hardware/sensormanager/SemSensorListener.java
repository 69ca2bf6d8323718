/*
 * Stand-in for the device maker's sensor-hub listener interface (part of its sensor framework, not
 * served). SemSensorManager calls it with the events of the types it is registered for.
 */
package com.samsung.android.hardware.sensormanager;

public interface SemSensorListener {
    void onEventChanged(SemSensorEvent event);

    void onStatusChanged(int accuracy, String status);
}
