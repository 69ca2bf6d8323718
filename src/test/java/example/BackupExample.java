/*
 * Runs the backup service's message protocol from the command line. installHelper registers the
 * helper package under a fixed uid, and run() sends one message per -Dop value with that uid as
 * the caller. It drains the service's worker looper and then the main looper, where replies are
 * collected. It prints each reply's bundle, writes backup results to files, and finally lists what
 * is left in both storage areas.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.samsung.android.watch.watchface.intrepid.BackupAndRestoreService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/**
 * Drives the backup and restore service as the phone's companion helper app does, and sends the
 * system's instance-removed broadcast.
 * mvn -q test -Dtest=BackupExample -Dop=restore,backup -Dinstance=wfId-1,wfId-2 -Dfile=a.xml,b.xml
 * -Dop: backup | restore | reset | removed, or several in order. -Dinstance: instance ids to restore
 * (none: the file goes under the bare key). -Dfile: the result file to restore, one for all or one
 * per instance. Prints each reply and the files left; a backup's files go to target/example/backup/.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupExample {
    /**
     * Both installHelper and the calling uid set before each send use this value, so the service
     * sees messages as coming from the installed helper package.
     */
    public static final int HELPER_UID = 10234;

    /** The companion helper app is installed, under its own uid. */
    public static void installHelper(Context context) {
        PackageInfo helper = new PackageInfo();
        helper.packageName = CompanionHelperApp.PACKAGE;
        helper.applicationInfo = new ApplicationInfo();
        helper.applicationInfo.packageName = CompanionHelperApp.PACKAGE;
        helper.applicationInfo.uid = HELPER_UID;
        shadowOf(context.getPackageManager()).installPackage(helper);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        installHelper(context);
        BackupAndRestoreService service = Robolectric.setupService(BackupAndRestoreService.class);
        Messenger messenger = new Messenger(service.onBind(new Intent()));
        List<Message> replies = new ArrayList<>();
        // The main looper recycles a message after dispatch, so the handler keeps a copy made with
        // Message.obtain(m) rather than the message itself.
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> replies.add(Message.obtain(m))));

        for (String op : System.getProperty("op", "backup").split(",")) {
            // The broadcast needs no reply: idling the main looper delivers it, and the loop then
            // moves on to the next op.
            if (op.equals("removed")) {
                context.sendBroadcast(new Intent("com.google.wear.services.watchface.action.INSTANCE_REMOVED"));
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("removed: broadcast sent");
                continue;
            }
            // An op that is not one of the three names is still sent, with what set to -1.
            int what = op.equals("backup") ? 0 : op.equals("restore") ? 2 : op.equals("reset") ? 4 : -1;
            Message msg = Message.obtain(null, what);
            msg.setData(op.equals("restore") ? restoreBundle() : new Bundle());
            msg.replyTo = replyTo;
            ShadowBinder.setCallingUid(HELPER_UID);
            messenger.send(msg);
            // The service handles the message on its worker looper, and the reply it posts runs on
            // the main looper, so the two are idled in this order. If no reply arrives, get()
            // below throws.
            shadowOf(service.workerThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            Message reply = replies.get(replies.size() - 1);
            System.out.println(op + ": reply what=" + reply.what);
            Bundle data = reply.getData();
            for (String key : data.keySet()) {
                String value = data.getString(key);
                System.out.println("  " + key + " = " + value);
                if (reply.what == 1 && value != null) {
                    // The file is named after the key minus its leading "resultXml" or
                    // "resultXml_": "resultXml_wfId-1" becomes wfId-1.xml, and a bare "resultXml"
                    // becomes ".xml".
                    File out = new File("target/example/backup/" + key.replaceFirst("^resultXml_?", "") + ".xml");
                    out.getParentFile().mkdirs();
                    Files.write(out.toPath(), value.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        System.out.println("files left:");
        list(context.getFilesDir(), "files/");
        list(context.createDeviceProtectedStorageContext().getFilesDir(), "device-protected files/");
    }

    /**
     * Builds the restore request from -Dinstance and -Dfile. Without instances, the first file
     * goes under the bare key.
     */
    private static Bundle restoreBundle() throws Exception {
        String[] files = System.getProperty("file", "").split(",");
        String instances = System.getProperty("instance", "");
        Bundle data = new Bundle();
        if (instances.isEmpty()) {
            data.putString("resultXml", read(files[0]));
        } else {
            String[] ids = instances.split(",");
            for (int i = 0; i < ids.length; i++) {
                // Instances beyond the number of files reuse the last file: with instances a,b,c
                // and files x,y, c also gets y.
                data.putString("resultXml_" + ids[i], read(files[Math.min(i, files.length - 1)]));
            }
        }
        return data;
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private static void list(File dir, String prefix) {
        File[] children = dir.listFiles();
        // listFiles() returns null for a directory that does not exist; that case is treated as
        // empty so the listing goes on.
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                list(child, prefix + child.getName() + "/");
            } else {
                System.out.println("  " + prefix + child.getName() + " (" + child.length() + " bytes)");
            }
        }
    }
}
