/*
 * Exercises BackupAndRestoreService through its Messenger. The message's what selects the
 * operation: 0 backs up, 2 restores, 4 resets, and an unknown code gets 9999. The test expects
 * restore to be answered with 3 and reset with 5. Data travels in Bundles keyed
 * "resultXml_<instanceId>". send fakes the caller's uid, posts the request, drains the service's
 * worker looper and then the main looper, and returns the last reply. Null means no reply came.
 * The tests cover a restore/backup round trip, reset deleting instance folders, the uid gate, and
 * ids that would leave the files dir.
 */
package com.samsung.android.watch.watchface.intrepid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import example.BackupExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class BackupAndRestoreServiceTest {
    /**
     * The uid the tests send as. otherUidIsRefused shows that any other uid gets no answer at all.
     */
    static final int HELPER_UID = BackupExample.HELPER_UID;

    /**
     * Message.obtain(m) copies each reply, because the looper recycles the delivered message once
     * the handler returns.
     */
    private final List<Message> replies = new ArrayList<>();
    private Context context;
    private BackupAndRestoreService service;
    private Messenger messenger;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Installs the helper before the service is created and bound.
        BackupExample.installHelper(context);
        service = Robolectric.setupService(BackupAndRestoreService.class);
        messenger = new Messenger(service.onBind(new Intent()));
    }

    private Message send(int what, Bundle data, int uid) throws Exception {
        Message msg = Message.obtain(null, what);
        msg.setData(data);
        // Replies come back on a main-looper handler that only records them.
        msg.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> replies.add(Message.obtain(m))));
        // The service reads this faked uid as the calling uid when the request reaches it.
        ShadowBinder.setCallingUid(uid);
        messenger.send(msg);
        // The worker looper must run first: it processes the request and posts the reply, which
        // the main-looper idle then delivers into replies.
        shadowOf(service.workerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the newest reply, not the first, because replies accumulates across send calls
        // within one test.
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }

    /**
     * Reads the arguments in pairs, id then XML. For example, results("wfId-1", "<a/>") puts
     * "<a/>" under "resultXml_wfId-1". An odd count runs past the end of the array.
     */
    private static Bundle results(String... idsAndXml) {
        Bundle data = new Bundle();
        for (int i = 0; i < idsAndXml.length; i += 2) {
            data.putString("resultXml_" + idsAndXml[i], idsAndXml[i + 1]);
        }
        return data;
    }

    @Test
    public void restoreThenBackupGivesBackTheSameFiles() throws Exception {
        List<Intent> reloads = new ArrayList<>();
        // Counts RELOAD broadcasts; a restore must trigger exactly one, even for two instances.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                reloads.add(intent);
            }
        }, new IntentFilter("com.samsung.android.watch.watchface.RELOAD"));

        // Restoring two instances returns 3, and the backup that follows hands the same XML back
        // under the same keys.
        assertEquals(3, send(2, results("wfId-1", "<a/>", "wfId-2", "<b/>"), HELPER_UID).what);
        assertEquals(1, reloads.size());

        Bundle backup = send(0, new Bundle(), HELPER_UID).getData();
        assertEquals("<a/>", backup.getString("resultXml_wfId-1"));
        assertEquals("<b/>", backup.getString("resultXml_wfId-2"));
    }

    @Test
    public void resetDeletesInstanceDirs() throws Exception {
        File files = context.getFilesDir();
        // A nested sub folder checks that deletion is recursive, and other.xml checks that plain
        // files are kept.
        assertTrue(new File(files, "wfId-1/sub").mkdirs() && new File(files, "defaultInstance").mkdirs());
        assertTrue(new File(files, "other.xml").createNewFile());

        // Reset answers 5 and leaves only other.xml, so both the wfId-1 folder and defaultInstance
        // were removed.
        assertEquals(5, send(4, new Bundle(), HELPER_UID).what);
        assertArrayEquals(new String[] {"other.xml"}, files.list());
    }

    @Test
    public void unknownRequestIsAnswered9999() throws Exception {
        assertEquals(9999, send(7, new Bundle(), HELPER_UID).what);
    }

    @Test
    public void otherUidIsRefused() throws Exception {
        // Uid one past the helper: no reply and nothing written to disk.
        assertNull(send(2, results("wfId-1", "<a/>"), HELPER_UID + 1));
        assertFalse(new File(context.getFilesDir(), "wfId-1").exists());
    }

    @Test
    public void instanceIdEscapingFilesDirIsRefused() throws Exception {
        // "../escaped" would resolve beside the files dir. That entry is skipped while wfId-1 is
        // still restored, and the reply is still 3.
        assertEquals(3, send(2, results("../escaped", "<x/>", "wfId-1", "<a/>"), HELPER_UID).what);
        assertFalse(new File(context.getFilesDir().getParentFile(), "escaped").exists());
        assertTrue(new File(context.getFilesDir(), "wfId-1").exists());
    }
}
