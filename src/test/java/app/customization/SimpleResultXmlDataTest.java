/*
 * Checks that a pick saved by a customization-type instance reaches a listening normal instance
 * with the same face id. open() builds the data object over a settings file and a result file,
 * both named from one prefix, and loads it. The test saves and broadcasts, drains the main looper,
 * and then checks the new index, the changed keys and where the result file was written.
 */
package app.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.instance.InstanceContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleResultXmlDataTest {
    private static final String PREFIX = "com.samsung.android.watch.watchface.intrepid.IntrepidWatchFaceService";

    private static SimpleResultXmlData open(InstanceContext.InstanceType type) {
        InstanceContext context = new InstanceContext(RuntimeEnvironment.getApplication(), "wfId-7", type);
        SimpleResultXmlData data = new SimpleResultXmlData(context,
                SettingsXmlData.getInstance(context, PREFIX + "_settings.xml"),
                new ResultXmlFileStream(context, PREFIX + "_result.xml"));
        // Candidate indexes only reflect the files after load(), so open() calls it before
        // returning.
        data.load();
        return data;
    }

    @Test
    public void savedPickReachesTheListeningInstance() {
        SimpleResultXmlData face = open(InstanceContext.InstanceType.NORMAL);
        // Before anything is saved, the first entry reads index 0.
        assertEquals(0, face.getCandidateIndex(0));
        List<List<String>> changes = new ArrayList<>();
        face.addListener(changes::add);
        face.setListening(true);

        SimpleResultXmlData editor = open(InstanceContext.InstanceType.CUSTOMIZATION);
        assertTrue(editor.setSelectedCandidate("color", "Blue"));
        editor.saveAndBroadcast();
        // The broadcast is delivered through the main looper, so the looper must be idled before
        // the listening instance sees the change.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, face.getCandidateIndex(0));
        assertEquals(List.of("color"), changes.get(0));
        File deviceFiles = RuntimeEnvironment.getApplication().createDeviceProtectedStorageContext().getFilesDir();
        // The result file is written under a directory named from the face id, inside
        // device-protected storage.
        assertTrue(new File(deviceFiles, "directBoot-wfId-7/" + PREFIX + "_result.xml").exists());
    }
}
