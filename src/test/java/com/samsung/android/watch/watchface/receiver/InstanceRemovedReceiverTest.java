/*
 * Fills the credential-protected files dir with two instance folders and a plain file, and the
 * device-protected files dir with a "directBoot-" copy. It then broadcasts INSTANCE_REMOVED and
 * checks that the instance folders and every directBoot- entry are gone while keep.xml remains.
 */
package com.samsung.android.watch.watchface.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstanceRemovedReceiverTest {

    @Test
    public void removalDeletesInstanceDirsAndDirectBootCopies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File files = context.getFilesDir();
        // Device-protected storage has its own files dir, separate from getFilesDir.
        File protectedFiles = context.createDeviceProtectedStorageContext().getFilesDir();
        for (File dir : new File[] {new File(files, "wfId-1"), new File(files, "defaultInstance"),
                new File(protectedFiles, "directBoot-wfId-1")}) {
            // Each folder gets a file, so only recursive deletion empties the dir.
            assertTrue(dir.mkdirs() && new File(dir, "result.xml").createNewFile());
        }
        assertTrue(new File(files, "keep.xml").createNewFile());

        context.sendBroadcast(new Intent("com.google.wear.services.watchface.action.INSTANCE_REMOVED"));
        // Idling the main looper lets the receiver run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new String[] {"keep.xml"}, files.list());
        assertTrue(Arrays.stream(protectedFiles.list()).noneMatch(n -> n.startsWith("directBoot-")));
    }
}
