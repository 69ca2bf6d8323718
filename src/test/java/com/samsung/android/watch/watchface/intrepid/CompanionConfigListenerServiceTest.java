/*
 * Sends CompanionConfigListenerService messages with what 1, a "request" string and an
 * "instanceId", and captures each reply Bundle. An "info" request is answered with the face's id,
 * width, package, result file name and that file's XML, read from files/<instanceId>. "start" and
 * "stop" switch the shared CustomizationByStyleManager instance on and off.
 */
package com.samsung.android.watch.watchface.intrepid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.customization.CustomizationByStyleManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanionConfigListenerServiceTest {
    /**
     * The result file name the service reads inside the instance folder and also returns as
     * resultXmlName.
     */
    static final String RESULT = "com.samsung.android.watch.watchface.intrepid.IntrepidWatchFaceService_result.xml";

    static Bundle send(Messenger messenger, String request, String instanceId) throws Exception {
        // A one-element array lets the reply lambda store the Bundle it receives.
        Bundle[] reply = new Bundle[1];
        Message msg = Message.obtain(null, 1);
        msg.getData().putString("request", request);
        msg.getData().putString("instanceId", instanceId);
        // The callback returns true, which marks the message handled, because Message.getData
        // never returns null.
        msg.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> (reply[0] = m.getData()) != null));
        messenger.send(msg);
        // Draining the main looper alone is enough here for the request to be processed and the
        // reply to arrive.
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    @Test
    public void infoAnswersTheFaceFilesAndStartStopSwitchCustomization() throws Exception {
        CompanionConfigListenerService service = Robolectric.setupService(CompanionConfigListenerService.class);
        // Prepares files/wfId-1 with the result XML that the "info" reply must echo back.
        File dir = new File(service.getFilesDir(), "wfId-1");
        assertTrue(dir.mkdirs());
        Files.write(new File(dir, RESULT).toPath(), "<result/>".getBytes());
        Messenger messenger = new Messenger(service.onBind(new Intent()));

        Bundle info = send(messenger, "info", "wfId-1");
        assertEquals("Intrepid", info.getString("watchFaceId"));
        assertEquals(360, info.getInt("width"));
        assertEquals("com.samsung.android.watch.watchface.intrepid", info.getString("packageName"));
        assertEquals(RESULT, info.getString("resultXmlName"));
        assertEquals("<result/>", info.getString("resultXml"));

        // "start" and "stop" need no instance id; their effect is checked on the manager's
        // singleton state.
        send(messenger, "start", null);
        assertTrue(CustomizationByStyleManager.getInstance().isRunning());
        send(messenger, "stop", null);
        assertFalse(CustomizationByStyleManager.getInstance().isRunning());
    }
}
