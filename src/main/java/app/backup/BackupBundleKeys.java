package app.backup;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys of the companion helper's backup bundles. An instance's result xml is carried under
 * "resultXml_<instanceId>", and the bare "resultXml" holds the one of no instance. The instance ids
 * of a bundle are the ids of its "resultXml_<id>" keys that hold a string, so a backup reply can be
 * sent back as is to restore the same files.
 */
public final class BackupBundleKeys {
    private static final String RESULT_XML = "resultXml";
    private static final String SEPARATOR = "_";

    private BackupBundleKeys() {
    }

    public static String resultXmlKey(String prefix, String instanceId) {
        return prefix + SEPARATOR + instanceId;
    }

    public static List<String> getInstanceIds(Bundle data) {
        List<String> ids = new ArrayList<>();
        String prefix = RESULT_XML + SEPARATOR;
        for (String key : data.keySet()) {
            if (key.startsWith(prefix) && data.getString(key) != null) {
                ids.add(key.substring(prefix.length()));
            }
        }
        return ids;
    }

    /**
     * The result xml's name inside an instance dir, as the companion service names it.
     */
    public static String getBackupFileName(Context context) {
        return context.getPackageName() + ".IntrepidWatchFaceService_result.xml";
    }
}
