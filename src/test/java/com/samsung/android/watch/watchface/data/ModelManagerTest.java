/*
 * Checks the model registry: each factory type yields one default model that the name lookup
 * returns again, cleanModels keeps only models that have a listener, pause hides a model created
 * after resume, and dump prints each model type with its size and names.
 */
package com.samsung.android.watch.watchface.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.samsung.android.hardware.sensormanager.SemSensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.EnumSet;

@RunWith(RobolectricTestRunner.class)
public class ModelManagerTest extends ModelTestBase {

    @Test
    public void everyFactoryTypeGivesOneModelPerName() {
        shadowOf(app).setSystemService("sem_sensor", new SemSensorManager()); // the device's sensor hub
        // NONE and COMPLICATION are left out; every other type must give a non-null default model,
        // and asking for the name default must return that same instance.
        for (ModelType type : EnumSet.complementOf(EnumSet.of(ModelType.NONE, ModelType.COMPLICATION))) {
            BaseModel model = manager.getDefaultModel(type);
            assertNotNull(type.name(), model);
            assertSame(model, manager.getModel(type, "default"));
        }
    }

    @Test
    public void cleanModelsDropsTheModelsNobodyListensTo() {
        manager.getDefaultModel(ModelType.BATTERY);
        manager.getDefaultModel(ModelType.ALARM).addListener(DataType.ALARM_TARGET, recorder);
        // BATTERY has no listener and ALARM has one, so only ALARM should remain in the registry.
        manager.cleanModels();
        assertEquals(EnumSet.of(ModelType.ALARM), EnumSet.copyOf(manager.models.keySet()));
    }

    @Test
    public void pauseBeforeTheDelayedShowHidesAModelCreatedSinceResume() {
        manager.resume();
        BaseModel battery = manager.getDefaultModel(ModelType.BATTERY);
        // The looper is never idled here, so the model is visible straight after resume, and pause
        // must clear that without any posted work having run.
        assertTrue(battery.visible);
        manager.pause();
        assertFalse(battery.visible);
    }

    @Test
    public void dumpListsEveryModel() {
        manager.getDefaultModel(ModelType.MOONPHASE).addListener(DataType.MOONPHASE_TYPE, recorder);
        StringWriter out = new StringWriter();
        // With auto-flush on, each println reaches the StringWriter at once, so the text can be
        // checked without closing the writer.
        manager.dump(new PrintWriter(out, true));
        assertTrue(out.toString(), out.toString().contains("ModelType:MOONPHASE model.size:1"));
        assertTrue(out.toString(), out.toString().contains("name:default"));
    }
}
