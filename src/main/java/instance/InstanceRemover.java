package instance;

import android.content.Context;

import java.io.File;
import java.util.regex.Pattern;

import app.backup.service.WatchfaceBackupService;
import app.logging.WatchfaceLogger;
import app.util.ArrayUtils;

/**
 * Removes the stored data of watch face instances: each instance dir (wfId-* or defaultInstance)
 * in the files dir and each directBoot-<id> copy in device-protected storage, where
 * app.customization.ResultXmlFileStream keeps them. The removal broadcast names no instance, so
 * every stored instance goes.
 */
public class InstanceRemover {
    private static final String TAG = "InstanceRemover";
    private static final Pattern INSTANCE_DIR = Pattern.compile("wfId-.*|defaultInstance");
    private static final Pattern DIRECT_BOOT_DIR = Pattern.compile("directBoot-(wfId-.*|defaultInstance)");

    private final Context context;

    public InstanceRemover(Context context) {
        this.context = context;
    }

    public void removeInstances() {
        removeMatching(context.getFilesDir(), INSTANCE_DIR);
        removeMatching(context.createDeviceProtectedStorageContext().getFilesDir(), DIRECT_BOOT_DIR);
    }

    private void removeMatching(File parent, Pattern pattern) {
        for (File dir : ArrayUtils.nullToEmpty(parent.listFiles(f -> pattern.matcher(f.getName()).matches()))) {
            WatchfaceLogger.info(TAG, "remove " + dir.getName());
            WatchfaceBackupService.deleteRecursively(dir);
        }
    }
}
