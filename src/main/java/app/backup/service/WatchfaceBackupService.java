/*
 * Runs a bound service that backs up, restores and clears per-instance XML files under the app's
 * files directory on request from the companion helper app. onCreate resolves the companion's uid
 * and starts a worker thread, and every request reaches the Messenger's handler on that thread,
 * one message at a time in arrival order. Messages from any other uid are dropped. Backup copies
 * each instance directory's backup file into the request bundle, restore writes bundle XML back to
 * disk and then broadcasts a reload, and clear deletes the instance directories. Every accepted
 * request is answered through msg.replyTo.
 */
package app.backup.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Pattern;

import app.util.ArrayUtils;

import app.customization.SimpleResultXmlData;
import app.logging.WatchfaceLogger;
import app.backup.BackupBundleKeys;

/** @noinspection SpellCheckingInspection */
public class WatchfaceBackupService extends Service {
    /**
     * Each response code is its request code plus one: 0→1, 2→3, 4→5.
     */
    private static final int WHAT_BACKUP = 0;
    private static final int WHAT_BACKUP_RESPONSE = 1;
    private static final int WHAT_RESTORE = 2;
    private static final int WHAT_RESTORE_RESPONSE = 3;
    private static final int WHAT_CLEAR = 4;
    private static final int WHAT_CLEAR_RESPONSE = 5;
    private static final String TAG = "WatchfaceBackupAndRestoreService";
    /**
     * Compiled as a regex; it has no metacharacters, so only this exact file name matches.
     */
    private static final String DEFAULT_INSTANCE_ID = "defaultInstance";
    /**
     * Matched against the whole file name with matches(), so "wfId-7" qualifies but "xwfId-7" does
     * not.
     */
    private static final String INSTANCE_ID_PATTERN = "wfId-.*";
    /**
     * messenger, workerThread and companionUid are set only in onCreate, so onBind relies on
     * onCreate having run first.
     */
    public Messenger messenger;
    public HandlerThread workerThread;
    /**
     * Holds -1 when the companion package is not installed, which makes isCompanionUid reject
     * every sender.
     */
    public int companionUid;

    public WatchfaceBackupService() {
        super();
    }

    public static boolean isFromCompanion(WatchfaceBackupService service, int uid) {
        return service.isCompanionUid(uid);
    }

    public static void printReceivedResult(WatchfaceBackupService service, Bundle data) {
        service.printResultXmlData(data);
    }

    /**
     * These messages are built only when the lazy debug log actually evaluates its supplier.
     */
    public static String deletedFileMessage(File file) {
        return file.getName() + " is successfully deleted";
    }

    public static String deletedDirMessage(File file) {
        return file.getName() + " is successfully deleted";
    }

    private String describeCompanionUid() {
        return "companionHelperUid:" + companionUid;
    }

    public static boolean matchesInstanceFilter(Pattern instPattern,
                                                Pattern defPattern,
                                                File file) {
        // Entries are accepted whether they are files or directories; only the name is tested.
        return instPattern.matcher(file.getName()).matches()
                || defPattern.matcher(file.getName()).matches();
    }

    @Override
    public IBinder onBind(Intent intent) {
        WatchfaceLogger.warn(TAG, "onBind()");
        // Every client gets the binder of the same Messenger, so all requests share one handler
        // and one thread.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        WatchfaceLogger.info(TAG, "onCreate()");
        try {
            // The uid is looked up once per service creation; a companion installed afterwards is
            // only recognised after the service is created again.
            companionUid = getPackageManager().getPackageUid("com.samsung.android.watch.watchface.companionhelper", 0);
            WatchfaceLogger.debugLazy(TAG, this::describeCompanionUid);
        } catch (PackageManager.NameNotFoundException e) {
            companionUid = -1;
            WatchfaceLogger.warnWithThrowable(TAG, "CompanionHelper not found!!", e);
        }
        // File I/O for every request runs on this thread instead of the main thread.
        workerThread = new HandlerThread("Backup&Restore");
        workerThread.start();
        messenger = new Messenger(new MessageHandler(workerThread.getLooper()));
    }

    @Override
    public void onDestroy() {
        WatchfaceLogger.info(TAG, "onDestroy()");
        // quitSafely lets messages that are already due finish before the looper stops.
        workerThread.quitSafely();
    }

    // Without a known companion uid no sender is accepted
    public final boolean isCompanionUid(int uid) {
        int companionUid = this.companionUid;
        return companionUid != -1 && companionUid == uid;
    }

    private boolean isInsideFilesDir(File file) {
        try {
            // Canonical paths resolve ".." and symlinks, and the trailing separator rejects the
            // files dir itself and siblings such as "files2". Example: instanceId "../other"
            // resolves outside base and fails the prefix test.
            String base = getFilesDir().getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    public final void printResultXmlData(Bundle data) {
        List<String> instanceIds = BackupBundleKeys.getInstanceIds(data);
        // A bundle with no instance ids is logged under the plain "resultXml" key instead of
        // per-instance keys.
        if (instanceIds.size() == 0) {
            WatchfaceLogger.info(TAG, "printResultXmlData: resultXmlData = [" + data.getString("resultXml") + "]");
        } else {
            for (String id : instanceIds) {
                WatchfaceLogger.info(TAG, "printResultXmlData: resultXmlData = [" + id + "][" + data.getString(BackupBundleKeys.resultXmlKey("resultXml", id)) + "]");
            }
        }
    }

    public final String readInstanceFile(String instFileName) {
        // instFileName is relative to the files dir and may include a subdirectory, as in
        // "<instanceId>/<backup file>".
        File file = new File(getFilesDir() + File.separator + instFileName);
        return readFileText(file);
    }

    public final String readFileText(File file) {
        // A missing file or a read error both yield an empty string, never null.
        String result = "";
        if (file.exists()) {
            try (InputStream is = new FileInputStream(file)) {
                result = readStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public final String readStream(InputStream is) throws IOException {
        // Reads into a buffer sized by available() with one read call and decodes with the
        // platform default charset.
        byte[] buffer = new byte[is.available()];
        //noinspection ResultOfMethodCallIgnored
        is.read(buffer);
        return new String(buffer);
    }

    public final void writeFile(String fileName, byte[] data) {
        FileOutputStream fos = null;
        try {
            File file = new File(getFilesDir() + File.separator + fileName);
            // The parent directory must already exist; restore creates instance directories before
            // calling this. FileOutputStream then truncates any old content.
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns its input unchanged; both restore paths pass XML through here before writing, so an
     * override changes what lands on disk.
     */
    public String transformXml(String xml) {
        return xml;
    }

    public Message buildBackupMessage(Bundle data) {
        // The request's own bundle is filled and reused as the reply data, so the reply carries
        // every key the request sent plus one XML entry per instance.
        Message reply = Message.obtain(null, WHAT_BACKUP_RESPONSE);
        File[] instanceDirs = listInstanceDirs();
        for (File dir : instanceDirs) {
            String instanceId = dir.getName();
            WatchfaceLogger.warn(TAG, "instanceId = " + instanceId);
            // An instance without a backup file contributes an empty string under its key.
            String xml = readInstanceFile(instanceId + "/" + BackupBundleKeys.getBackupFileName(getApplicationContext()));
            data.putString(BackupBundleKeys.resultXmlKey("resultXml", instanceId), xml);
        }
        reply.setData(data);
        return reply;
    }

    public final File[] listInstanceDirs() {
        Pattern instPattern = Pattern.compile(INSTANCE_ID_PATTERN);
        Pattern defPattern = Pattern.compile(DEFAULT_INSTANCE_ID);
        // nullToEmpty covers the null that listFiles returns when the directory cannot be listed.
        return ArrayUtils.nullToEmpty(getFilesDir().listFiles(f -> matchesInstanceFilter(instPattern, defPattern, f)));
    }

    public Message buildRestoreMessage(Bundle data) {

        Message reply = Message.obtain(null, WHAT_RESTORE_RESPONSE);

        // Result XML that belongs to no instance
        if (data.getString("resultXml") != null) {
            // This XML goes to the root of the files dir, outside any instance directory.
            String xml = transformXml(data.getString("resultXml"));
            writeFile(BackupBundleKeys.getBackupFileName(getApplicationContext()), xml.getBytes());
        }
        for (String instanceId : BackupBundleKeys.getInstanceIds(data)) {
            WatchfaceLogger.warn(TAG, "instanceId = " + instanceId);
            // A null id or one that resolves outside the files dir is logged and skipped; the
            // remaining ids are still restored.
            if (instanceId == null || !isInsideFilesDir(new File(getFilesDir(), instanceId))) {
                WatchfaceLogger.error(TAG, "invalid instanceId = " + instanceId);
                continue;
            }
            String xml = data.getString(
                    BackupBundleKeys.resultXmlKey(
                            "resultXml",
                            instanceId
                    )
            );
            try {
                // Creates the instance directory so writeFile can create the file inside it; if
                // this fails the error is only printed and writeFile then fails on its own.
                Files.createDirectories(Paths.get(getFilesDir() + "/" + instanceId));
            } catch (IOException e) {
                e.printStackTrace();
            }
            xml = transformXml(xml);
            writeFile(instanceId + "/" + BackupBundleKeys.getBackupFileName(getApplicationContext()), xml.getBytes());
        }
        // Sent once, after all writes, even when some ids were skipped.
        SimpleResultXmlData.sendReloadBroadcast(getApplicationContext());
        // The restore reply carries only its what code and no data.
        return reply;
    }

    public void clearBackups() {
        File[] instanceDirs = listInstanceDirs();
        for (File dir : instanceDirs) {
            deleteRecursively(dir);
        }
    }

    public static void deleteRecursively(File dir) {
        if (dir.exists()) {
            // Children go first because File.delete fails on a non-empty directory; a failed child
            // delete is logged, the loop continues, and the directory delete then fails too.
            File[] foldersAndFiles = ArrayUtils.nullToEmpty(dir.listFiles());
            for (File file : foldersAndFiles) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else if (file.delete()) {
                    WatchfaceLogger.debugLazy(TAG, () -> deletedFileMessage(file));
                } else {
                    WatchfaceLogger.error(TAG, "delete file failed = " + file.getName());
                }
            }
            if (dir.delete()) {
                WatchfaceLogger.debugLazy(TAG, () -> deletedDirMessage(dir));
            } else {
                WatchfaceLogger.error(TAG, "delete file failed = " + dir.getName());
            }
        }
    }

    /**
     * Inner class, so it reaches the service's methods and fields; it runs on the worker thread's
     * looper.
     */
    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Message reply;
            // A rejected sender gets no reply at all.
            if (!isFromCompanion(WatchfaceBackupService.this, msg.sendingUid)) {
                WatchfaceLogger.error(TAG, "message is not from the CompanionHelper!! uid:" + msg.sendingUid);
                return;
            }
            switch (msg.what) {
                case WHAT_BACKUP:
                    reply = buildBackupMessage(msg.getData());
                    WatchfaceLogger.warn(TAG, "reply :" + reply.what);
                    // msg.getData() returns the same bundle buildBackupMessage just filled, so
                    // this logs the XML being sent back.
                    printReceivedResult(WatchfaceBackupService.this, msg.getData());
                    try {
                        // A RemoteException, for example when the client has gone, is printed and
                        // the handler moves on.
                        msg.replyTo.send(reply);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case WHAT_RESTORE:
                    reply = buildRestoreMessage(msg.getData());
                    WatchfaceLogger.warn(TAG, "reply :" + reply.what);
                    // Logs the XML the client sent, which restore has just written.
                    printReceivedResult(WatchfaceBackupService.this, msg.getData());
                    try {
                        msg.replyTo.send(reply);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case WHAT_CLEAR:
                    // The reply is created before clearing but sent only after clearBackups
                    // returns.
                    reply = Message.obtain(null, WHAT_CLEAR_RESPONSE);
                    WatchfaceLogger.warn(TAG, "reply :" + reply.what);
                    clearBackups();
                    try {
                        msg.replyTo.send(reply);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // The base Handler does nothing here; the client still gets a reply whose
                    // code, 9999, matches none of the response codes above.
                    super.handleMessage(msg);
                    reply = Message.obtain(null, 9999);
                    WatchfaceLogger.warn(TAG, "reply :" + reply.what);
                    try {
                        msg.replyTo.send(reply);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
