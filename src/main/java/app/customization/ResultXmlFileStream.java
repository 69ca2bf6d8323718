/*
 * Stores and loads one result file, by name, for either a plain Context or an InstanceContext.
 * With an InstanceContext, writes also go to a per-instance copy in device-protected storage.
 * Reads depend on whether the user is unlocked. When unlocked, the regular path is read, after
 * being filled from legacy locations or assets and copied into the protected location. When
 * locked, the protected copy is read, seeded from the asset under its plain name. A
 * SharedPreferences flag limits the SKU-based asset choice to one attempt.
 */
package app.customization;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SemSystemProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.instance.InstanceContext;
import app.util.ArrayUtils;
import app.logging.WatchfaceLogger;
import androidx.core.os.UserManagerCompat;
import app.watch.DualOutputStream;

public class ResultXmlFileStream implements ResultStream {
    /**
     * The caller's Context or the InstanceContext itself; it supplies the files dir, assets,
     * SharedPreferences and the unlock check.
     */
    public final Context context;
    public final Context deviceContext;
    public final String fileName;
    /**
     * Null for the two Context constructors. Many path and migration methods branch on it, and
     * getProtectedFilePath requires it.
     */
    public final InstanceContext instanceContext;
    /**
     * Null means assets are copied under fileName with no SKU lookup; openEncryptedInput clears it
     * for the length of one copy.
     */
    public List<SkuEntry> skuEntries;

    public ResultXmlFileStream(Context context, String fileName) {
        this(context, fileName, null);
    }

    public ResultXmlFileStream(Context context, String fileName, List<SkuEntry> skuEntries) {
        this.context = context;
        this.deviceContext = context.createDeviceProtectedStorageContext();
        this.instanceContext = null;
        this.fileName = fileName;
        this.skuEntries = skuEntries;
    }

    public ResultXmlFileStream(InstanceContext instanceContext, String fileName) {
        this(instanceContext, fileName, null);
    }

    public ResultXmlFileStream(InstanceContext instanceContext, String fileName, List<SkuEntry> skuEntries) {
        this.context = instanceContext;
        this.deviceContext = instanceContext.createDeviceProtectedStorageContext();
        this.instanceContext = instanceContext;
        this.fileName = fileName;
        this.skuEntries = skuEntries;
    }

    @Override
    public OutputStream openOutputStream() throws FileNotFoundException {
        // Opening a FileOutputStream truncates its file. With an InstanceContext the protected
        // path is opened too, which also creates its directBoot folder if missing.
        if(instanceContext == null) {
            return new FileOutputStream(getResultFilePath());
        } else {
            return new DualOutputStream(new FileOutputStream(getResultFilePath()), new FileOutputStream(getProtectedFilePath()));
        }
    }

    @Override
    public InputStream openInputStream() throws FileNotFoundException {
        // Before the user unlocks only device-protected storage is readable, so the locked branch
        // reads the protected copy instead of the regular path.
        if(UserManagerCompat.isUserUnlocked(context)) {
            return openProtectedInput();
        } else {
            return openEncryptedInput();
        }
    }

    /**
     * The path used without an InstanceContext, and the source that migrateFilesDirFile moves
     * from.
     */
    public final String getFilesDirPath() {
        return context.getFilesDir() + File.separator + fileName;
    }

    /**
     * Needs a non-null instanceContext. With id "abc" and fileName "result.xml" it returns
     * directBoot-abc/result.xml under the device files dir, creating the folder when absent.
     */
    public final String getProtectedFilePath() {
        final String instanceFolderName = "directBoot-" + instanceContext.getInstanceId();
        final File defaultInstanceDir = new File(deviceContext.getFilesDir(), instanceFolderName);
        if (!defaultInstanceDir.exists()) {
            defaultInstanceDir.mkdir();
        }
        return defaultInstanceDir + File.separator + fileName;
    }

    public final String getResultFilePath() {
        if (hasInstanceContext()) {
            return instanceContext.getInstanceDir() + File.separator + fileName;
        } else {
            return getFilesDirPath();
        }
    }

    public final boolean isDefaultInstance() {
        return hasInstanceContext() && (instanceContext.getInstanceId().equals("defaultInstance"));
    }

    /**
     * Empty hooks, called after a migrate step has copied its file and deleted the source;
     * subclasses may override them.
     */
    public void onDefaultInstanceMigrated() {
    }

    public void onFilesDirMigrated() {
    }

    /**
     * Reads the once-only SKU flag from the "PrefResultXmlFileStream" preferences of context; it
     * is false until setDefaultSkuApplied stores true.
     */
    public final boolean isDefaultSkuApplied() {
        SharedPreferences sp = context.getSharedPreferences("PrefResultXmlFileStream", Context.MODE_PRIVATE);
        return sp.getBoolean("PREF_KEY_DEFAULT_SKU_APPLIED", false);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * later isDefaultSkuApplied in this process already sees the value.
     */
    public final void setDefaultSkuApplied(boolean applied) {
        SharedPreferences sp = context.getSharedPreferences("PrefResultXmlFileStream", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("PREF_KEY_DEFAULT_SKU_APPLIED", applied);
        editor.apply();

        WatchfaceLogger.info("ResultXmlFileStream", "setDefaultSKUApplied, applied:"+applied);
    }

    /**
     * Once the flag is set, it returns resultFileName unchanged. Otherwise it takes model from
     * chars 3 to 7 and sku from chars 8 and 9 of the ril.product_code property, so "ABCDEFGHIJ"
     * gives "DEFGH" and "IJ". The first matching entry supplies the file name. The flag is set
     * even when nothing matched or the code was unreadable, so later calls skip the lookup. Needs
     * non-null skuEntries.
     */
    public final String resolveSkuFileName(String resultFileName) {
        String ret = resultFileName;
        String model = "";
        String sku = "";

        boolean defaultSKUApplied = isDefaultSkuApplied();
        WatchfaceLogger.info("ResultXmlFileStream", "defaultSKUApplied:" +defaultSKUApplied);

        if(defaultSKUApplied) {
            return ret;
        }

        WatchfaceLogger.info("ResultXmlFileStream", "check defaultResultXmlForSKU!!");
        String productCode = SemSystemProperties.get("ril.product_code");
        if (productCode == null || productCode.isEmpty()) {
            WatchfaceLogger.info("ResultXmlFileStream", "failed to get product code!!");
        } else {
            try {
                // A code shorter than 8 chars leaves both parts empty. With 8 or 9 chars, model is
                // set but sku stays empty, so no entry can match.
                model = productCode.substring(3, 8);
                sku = productCode.substring(8, 10);
            } catch (StringIndexOutOfBoundsException e) {
                WatchfaceLogger.error("ResultXmlFileStream", "failed to get the Model & SKU code!!");
            }

            if (model.isEmpty() || sku.isEmpty()) {
                //FETAL, nothing to do from here
            } else {
                WatchfaceLogger.info("ResultXmlFileStream", "Model and SKU confirmed!!");
                // Entries are tried in list order and the first match wins, so an earlier entry
                // with a broader modelPrefix hides later ones with the same sku.
                for (int i = 0; i < skuEntries.size(); i++) {
                    SkuEntry skuEntry = skuEntries.get(i);
                    if (skuEntry.matchesModel(model) && skuEntry.matchesSku(sku)) {
                        WatchfaceLogger.info("ResultXmlFileStream", "name[" + skuEntry.getName() + "] is selected for this Model & SKU!!");
                        ret = skuEntry.getResultFile();
                        break;
                    }
                }
            }
        }

        //set the default sku applied status
        setDefaultSkuApplied(true);
        return ret;
    }

    /**
     * An existing destination is never overwritten. The asset is opened before the destination in
     * the try, so a missing asset leaves no empty file behind. Errors are logged, not thrown.
     */
    public final void copyFromAssets(String destination) {
        if (fileExists(destination)) {
            return;
        }

        // SKU resolution runs only when skuEntries is non-null and may swap fileName for an
        // entry's resultFile.
        final String resultFileName = hasSkuEntries() ? resolveSkuFileName(fileName) : fileName;
        try (
                InputStream inputStream = context.getAssets().open(resultFileName);
                FileOutputStream fileOutputStream = new FileOutputStream(destination)) {
            ArrayUtils.copy(inputStream, fileOutputStream);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            WatchfaceLogger.error("ResultXmlFileStream", "Failed to open " + resultFileName + " in the asset!!");
            e.printStackTrace();
        } catch (IOException e) {
            WatchfaceLogger.error("ResultXmlFileStream", "Failed to copy " + resultFileName + " in the asset!!");
            e.printStackTrace();
        }
    }

    public final boolean hasSkuEntries() {
        return skuEntries != null;
    }

    /**
     * Skipped without an InstanceContext, and for the default instance itself, which would be its
     * own source. The source is "defaultInstance/<fileName>" under the instance's files dir. It is
     * deleted after a successful copy, and then the hook is called.
     */
    public final void migrateDefaultInstanceFile(String targetPath) {
        // A file already at the target wins and is never overwritten by the older copy.
        if (fileExists(targetPath)) {
            return;
        }

        if (!hasInstanceContext() || isDefaultInstance()) {
            return;
        }

        final String defaultInstanceFile = "defaultInstance" + File.separator + fileName;
        final File defaultInstanceFileObj = new File(instanceContext.getFilesDir(), defaultInstanceFile);
        if (defaultInstanceFileObj.exists()) {
            WatchfaceLogger.info("ResultXmlFileStream", "get result.xml from defaultInstance for instance:" + instanceContext.getInstanceId());
            // On a copy error the partial target is deleted, so a later fileExists check does not
            // take it as migrated. In either failure case the source is kept.
            try (
                    InputStream inputStream = new FileInputStream(defaultInstanceFileObj);
                    FileOutputStream fileOutputStream = new FileOutputStream(targetPath)) {
                ArrayUtils.copy(inputStream, fileOutputStream);
                fileOutputStream.flush();
            } catch (FileNotFoundException e) {
                WatchfaceLogger.error("ResultXmlFileStream", "Failed to open result.xml from the defaultInstance!!");
                e.printStackTrace();
                return;
            } catch (IOException e) {
                WatchfaceLogger.error("ResultXmlFileStream", "Failed to copy result.xml from the defaultInstance!!");
                e.printStackTrace();
                new File(targetPath).delete();
                return;
            }

            //remove old defaultInstance file
            defaultInstanceFileObj.delete();
            WatchfaceLogger.error("ResultXmlFileStream", "removed old result.xml from defaultInstance!!");
            onDefaultInstanceMigrated();
        }
    }

    public final boolean fileExists(String file) {
        return new File(file).exists();
    }

    /**
     * Moves the filesDir copy, the path used without an InstanceContext, into the instance path.
     * After a successful copy it deletes the old file and calls the hook.
     */
    public final void migrateFilesDirFile(String targetPath) {
        if (fileExists(targetPath)) {
            return;
        }

        // Without an InstanceContext, getResultFilePath is the files dir path itself, so source
        // and target would be the same file.
        if (!hasInstanceContext()) {
            return;
        }

        final String filesDirFile = getFilesDirPath();
        final File filesDirFileObj = new File(filesDirFile);
        if (filesDirFileObj.exists()) {
            WatchfaceLogger.info("ResultXmlFileStream", "get result.xml from filesDir for instance:" + instanceContext.getInstanceId());
            try (InputStream inputStream = new FileInputStream(filesDirFileObj);
                 FileOutputStream fileOutputStream = new FileOutputStream(targetPath)) {
                ArrayUtils.copy(inputStream, fileOutputStream);
                fileOutputStream.flush();
            } catch (FileNotFoundException e) {
                WatchfaceLogger.error("ResultXmlFileStream", "Failed to open result.xml from the filesDir!!");
                e.printStackTrace();
                return;
            } catch (IOException e) {
                WatchfaceLogger.error("ResultXmlFileStream", "Failed to copy result.xml from the filesDir!!");
                e.printStackTrace();
                new File(targetPath).delete();
                return;
            }

            //remove old filesDir file
            filesDirFileObj.delete();
            WatchfaceLogger.error("ResultXmlFileStream", "removed old result.xml from filesDir!!");
            onFilesDirMigrated();
        }
    }

    public final boolean hasInstanceContext() {
        return instanceContext != null;
    }

    /**
     * Order sets priority: each step returns once the target exists, so a defaultInstance file
     * beats the files dir copy, which beats the asset. If the first step fills the target, any
     * files dir copy stays where it is.
     */
    public final void migrateLegacyFiles(String targetPath) {
        migrateDefaultInstanceFile(targetPath);
        migrateFilesDirFile(targetPath);
        copyFromAssets(targetPath);
    }

    /**
     * Copies the regular file at resultFilePath into the protected path, but only while no
     * protected copy exists. After that, this class changes the protected copy only through
     * openOutputStream. It does nothing without an InstanceContext. A missing source is logged and
     * leaves no target file.
     */
    public final void copyFromProtectedStorage(String resultFilePath) {
        if (!hasInstanceContext()) {
            return;
        }
        String targetFilePath = getProtectedFilePath();
        if (fileExists(targetFilePath)) {
            return;
        }

        try (InputStream inputStream = new FileInputStream(resultFilePath);
             FileOutputStream fileOutputStream = new FileOutputStream(targetFilePath)) {
            ArrayUtils.copy(inputStream, fileOutputStream);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            WatchfaceLogger.error("ResultXmlFileStream", "Failed to open " + resultFilePath);
            e.printStackTrace();
        } catch (IOException e) {
            WatchfaceLogger.error("ResultXmlFileStream", "Failed to copy " + resultFilePath);
            e.printStackTrace();
        }
    }

    /**
     * Migration runs only when the regular file is absent; then the protected copy is seeded for
     * locked reads. If every source failed, the FileInputStream throws FileNotFoundException to
     * the caller.
     */
    public final InputStream openProtectedInput() throws FileNotFoundException {
        String resultFilePath = getResultFilePath();
        if (!fileExists(resultFilePath)) {
            migrateLegacyFiles(resultFilePath);
        }
        copyFromProtectedStorage(resultFilePath);
        return new FileInputStream(resultFilePath);
    }

    /**
     * Returns null without an InstanceContext, so callers of openInputStream must handle null
     * while the user is locked.
     */
    public final InputStream openEncryptedInput() throws FileNotFoundException {
        if (instanceContext == null) {
            WatchfaceLogger.error("ResultXmlFileStream", "instanceContext is null!!");
            return null;
        }

        WatchfaceLogger.info("ResultXmlFileStream", "load result.xml from the device encrypted storage!!");

        final String instanceFile = getProtectedFilePath();
        if (!fileExists(instanceFile)) {
            // skuEntries is cleared around the copy, so copyFromAssets uses fileName as is and
            // neither reads nor sets the SKU flag in SharedPreferences. It is restored afterwards.
            final List<SkuEntry> skuEntriesBackup = this.skuEntries;
            this.skuEntries = null;
            copyFromAssets(instanceFile);
            this.skuEntries = skuEntriesBackup;
        }
        return new FileInputStream(instanceFile);
    }

}
