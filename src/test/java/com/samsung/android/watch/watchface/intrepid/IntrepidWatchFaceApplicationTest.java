/*
 * Robolectric creates the manifest's application class and runs its onCreate before the test, so
 * the test only checks that class and the version line it logged under the "Watchface" tag.
 */
package com.samsung.android.watch.watchface.intrepid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IntrepidWatchFaceApplicationTest {

    @Test
    public void startLogsVersionName() {
        assertEquals(IntrepidWatchFaceApplication.class,
                RuntimeEnvironment.getApplication().getClass());
        assertTrue(ShadowLog.getLogsForTag("Watchface").stream().anyMatch(item ->
                item.msg.equals("[IntrepidWatchFaceApplication] onCreate: getVersionName: [1.0.0]")));
    }
}
