/*
 * Stand-in for the device maker's sensor-hub manager, the "sem_sensor" system service (not served).
 * It keeps the listeners of each sensor type. A start or a test marks types available with
 * setAvailable and feeds events with sendEvent; each event reaches the listeners registered for
 * its type on the main looper, as the hub's events do.
 */
package com.samsung.android.hardware.sensormanager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SemSensorManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Integer> available = new HashSet<>();
    private final Map<Integer, List<SemSensorListener>> listeners = new HashMap<>();

    public synchronized boolean isAvailable(int type) {
        return available.contains(type);
    }

    public boolean registerListener(SemSensorListener listener, int type) {
        return registerListener(listener, type, null);
    }

    public synchronized boolean registerListener(SemSensorListener listener, int type, SemSensorAttribute attribute) {
        List<SemSensorListener> list = listeners.computeIfAbsent(type, t -> new ArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
        return true;
    }

    /** An attribute goes through a listener registered for that type; otherwise it is refused. */
    public synchronized boolean setAttribute(SemSensorListener listener, int type, SemSensorAttribute attribute) {
        List<SemSensorListener> list = listeners.get(type);
        return list != null && list.contains(listener);
    }

    public synchronized void unregisterListener(SemSensorListener listener, int type) {
        List<SemSensorListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(type);
            }
        }
    }

    /** Host side: the device has (or lacks) a sensor of this type. */
    public synchronized void setAvailable(int type, boolean isAvailable) {
        if (isAvailable) {
            available.add(type);
        } else {
            available.remove(type);
        }
    }

    /** Host side: the hub reports an event; the listeners of its type get it on the main looper. */
    public void sendEvent(SemSensorEvent event) {
        handler.post(() -> {
            List<SemSensorListener> targets;
            synchronized (this) {
                List<SemSensorListener> list = listeners.get(event.getType());
                targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
            }
            for (SemSensorListener listener : targets) {
                listener.onEventChanged(event);
            }
        });
    }
}
