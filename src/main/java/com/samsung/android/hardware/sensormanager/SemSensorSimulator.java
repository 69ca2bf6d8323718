/*
 * Runs scripted sensor scenarios and reports when each one ends. startSimulate queues
 * requestSimulation on a single worker thread. requestSimulation counts the lines of the chosen
 * scenario file to get the expected number of events. It then puts the manager into simulation
 * mode, registers both the caller's listener and this object for the sensor type, records a
 * SensorSimulation in simulationMap, and asks the manager to play the scenario. onEventChanged
 * counts arriving events per type and, once the count reaches the line count, unregisters both
 * listeners, reports SUCCESS and leaves simulation mode if no simulation remains.
 */
package com.samsung.android.hardware.sensormanager;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SemSensorSimulator implements SemSensorListener {
    private SemSensorManager manager;
    /**
     * One worker thread, so simulation requests are handled one at a time in the order
     * startSimulate received them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final String basePath = "/vendor/etc/sensor/simulator/";
    /**
     * Keyed by sensor type; an entry exists exactly while that type is being simulated, which
     * limits each type to one simulation at a time.
     */
    private final ConcurrentHashMap<Integer, SensorSimulation> simulationMap = new ConcurrentHashMap<>();
    /**
     * Only written inside adjustSimulationMode, which holds the object lock.
     */
    private boolean simulationMode = false;
    /**
     * Listener with empty callbacks, used only as the handle for the type 0 registration and for
     * sending attributes to the manager.
     */
    private final SemSensorListener adjustListener = new SemSensorListener() {
        @Override
        public void onEventChanged(SemSensorEvent event) {

        }

        @Override
        public void onStatusChanged(int accuracy, String status) {

        }
    };

    public enum Result {FAIL_SIMULATING, FAIL_NOT_SUPPORTED_SENSOR, FAIL_INVALID_SCENARIO, FAIL, SUCCESS}

    public interface SimulationResultCallback {
        void simulationEnd(Result result);
    }

    public static class SensorSimulation {
        /**
         * Equals the scenario file's line count; the simulation ends when current reaches it.
         */
        public int dataSize;
        public int current = 0;
        public SemSensorListener listener;
        public SimulationResultCallback simulationResultCallback;

        public SensorSimulation(int dataSize, SemSensorListener listener, SimulationResultCallback simulationResultCallback) {
            this.dataSize = dataSize;
            this.listener = listener;
            this.simulationResultCallback = simulationResultCallback;
        }
    }

    /**
     * Does nothing if already in the requested mode. On entry, adjustListener is registered before
     * the attribute is set; on exit, it is unregistered after. Either way it stays registered
     * while setAttribute is sent through it.
     */
    private synchronized void adjustSimulationMode(boolean simulate) {
        if (simulationMode == simulate) return;
        if (simulate) {
            manager.registerListener(adjustListener, 0);
        }
        SemScontextSensorAttribute attribute = new SemScontextSensorAttribute();
        attribute.setSimulationMode(simulate);
        manager.setAttribute(adjustListener, 0, attribute);
        simulationMode = simulate;
        if (!simulate) {
            manager.unregisterListener(adjustListener, 0);
        }
    }

    /**
     * Returns the scenario file's line count, or -1 if the type directory is missing, -2 if
     * scenario is negative or out of range, and -3 on any exception. For example, a directory
     * holding 2 files with scenario 2 gives -2.
     */
    private int getScenarioSize(int sensorType, int scenario) {
        try {
            File dir = new File(basePath + sensorType);
            if (!dir.exists()) {
                Log.e("sensor", "invalid simulator data path : " + basePath + sensorType);
                return -1;
            }

            if (scenario >= 0) {
                if (dir.listFiles() == null || dir.listFiles().length <= scenario) {
                    return -2;
                }
                // The scenario number indexes the array in whatever order listFiles returns it.
                String scenarioFile = dir.listFiles()[scenario].getName();

                Log.i("sensor", "simulation file name : " + scenarioFile);

                File file = new File(basePath + sensorType + "/" + scenarioFile);
                int lineCount = 0;
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                    // Every line counts, including blank ones. An empty file gives 0, which passes
                    // the check in requestSimulation and ends the simulation on its first event.
                    while (bufferedReader.readLine() != null) {
                        lineCount++;
                    }
                }
                return lineCount;
            }
            return -2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -3;
    }


    /**
     * Runs on the executor thread and reports failures only through the callback. With a null
     * callback, a failure returns silently.
     */
    private void requestSimulation(int sensorType, int scenario, SemSensorListener listener, SimulationResultCallback simulationResultCallback) {
        if (simulationMap.get(sensorType) != null) {
            // 이미 해당 type에 대해 simulation 중.
            if (simulationResultCallback != null) {
                simulationResultCallback.simulationEnd(Result.FAIL_SIMULATING);
            }
            return;
        }

        // simulation file 읽어옴
        int dataSize = getScenarioSize(sensorType, scenario);
        if (dataSize < 0) {

            //File에서 line수가 음수일때 Callback 처리
            if (simulationResultCallback != null) {
                switch (dataSize) {
                    case (-1):
                        simulationResultCallback.simulationEnd(Result.FAIL_NOT_SUPPORTED_SENSOR);
                        return;
                    case (-2):
                        simulationResultCallback.simulationEnd(Result.FAIL_INVALID_SCENARIO);
                        return;
                    case (-3):
                        simulationResultCallback.simulationEnd(Result.FAIL);
                        return;
                }
            }
            return;
        }
        // Holding the lock keeps the mode switch and the map insert from interleaving with
        // onEventChanged's check that turns the mode off when the map empties.
        synchronized (this) {
            adjustSimulationMode(true);
            SemScontextSensorAttribute attribute = new SemScontextSensorAttribute();
            attribute.setSingleToMultiClient();
            manager.registerListener(listener, sensorType);
            manager.registerListener(SemSensorSimulator.this, sensorType, attribute);
            SensorSimulation simulation = new SensorSimulation(dataSize, listener, simulationResultCallback);
            simulationMap.put(sensorType, simulation);
        }
        SemScontextSensorAttribute simAttribute = new SemScontextSensorAttribute();
        // Sent only after the map entry exists, so every event the scenario produces is counted.
        simAttribute.requestSimulation(sensorType, scenario);
        manager.setAttribute(adjustListener, 0, simAttribute);
    }

    /**
     * Returns this unchanged once a manager is set. Before that, a null context returns null, so
     * the first getInstance call needs a real context.
     */
    private SemSensorSimulator setManager(Context c) {
        if (manager != null) {
            return this;
        }
        if (c == null) return null;

        manager = (SemSensorManager) c.getSystemService("sem_sensor");
        return this;
    }

    @Override
    public void onStatusChanged(int accuracy, String source) {
    }

    @Override
    public void onEventChanged(SemSensorEvent event) {
        // onEventChanged 호출시 dataSize 비교해서 cnt 가 넘으면 종료..
        // 아니면 계속.
        int type = event.getType();
        SensorSimulation simulation = simulationMap.get(type);

        if (simulation == null) {
            return;
        }

        // With dataSize 3, the first two events are only counted and the third ends the
        // simulation.
        int current = ++simulation.current;
        if (current >= simulation.dataSize) {
            // 끝났음.
            simulationMap.remove(type);
            manager.unregisterListener((SemSensorListener) SemSensorSimulator.this, type);
            manager.unregisterListener(simulation.listener, type);
            if (simulation.simulationResultCallback != null) {
                simulation.simulationResultCallback.simulationEnd(Result.SUCCESS);
            }

            synchronized (this) {
                // Simulation mode is turned off only when the last running simulation finishes.
                if (simulationMap.size() == 0) {
                    adjustSimulationMode(false);
                }
            }
        } else {
            simulationMap.put(type, simulation);
        }

    }

    /**
     * The instance is created when Holder is first used, which happens on the first getInstance
     * call.
     */
    public static class Holder {
        private static final SemSensorSimulator instance = new SemSensorSimulator();

        private Holder() {
        }
    }

    private SemSensorSimulator() {

    }

    public static SemSensorSimulator getInstance(Context context) {
        return SemSensorSimulator.Holder.instance.setManager(context);
    }

    /**
     * Returns at once; the outcome arrives later through the callback, either from the worker
     * thread or from the event thread.
     */
    public void startSimulate(int sensorType, int scenario, SemSensorListener listener, SimulationResultCallback simulationResultCallback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                requestSimulation(sensorType, scenario, listener, simulationResultCallback);
            }
        });
        return;
    }
}
