package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.SemSystemProperties;
import android.provider.Settings;
import android.os.Looper;
import android.os.SystemClock;

import com.google.common.util.concurrent.ListenableFuture;
import com.samsung.android.watch.watchface.data.ModelManager;
import com.samsung.android.watch.watchface.intrepid.IntrepidWatchFaceService;

import com.samsung.android.watch.watchface.tickingsound.TickingSoundSettingsProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import app.renderer.CanvasWatchFaceRenderer;
import app.ticksound.TickingSoundPlayer;
import app.watch.SystemReadyWatcher;
import app.watchface.TapInputs;
import b2.b0_2;
import b2.l0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The watch's part, under Robolectric: binds the face service, makes one face (K on a worker
 * thread), runs the main looper, sets visible and ambient, delivers taps and takes frames.
 */
public class WatchHost {
    /**
     * A test or start that sets the watch's clock lists these in @Config(instrumentedPackages):
     * their System.currentTimeMillis() then reads Robolectric's clock.
     */
    public static final String INSTRUMENTED_RENDERER = "app.renderer";
    public static final String INSTRUMENTED_DATA = "com.samsung.android.watch.watchface.data";
    public static final String INSTRUMENTED_HOST = "b2";

    public final IntrepidWatchFaceService service;
    public final l0_2 watchState;
    public final j2.a_2 userStyle;
    public final BitmapSurfaceHolder surface = new BitmapSurfaceHolder(360, 360);
    public final b0_2 watchFace;
    public final CanvasWatchFaceRenderer renderer;

    public WatchHost(boolean headless, String instanceId) throws Exception {
        // A new watch process: no models or system-ready monitor of an earlier one.
        ModelManager.instance = null;
        SystemReadyWatcher.SystemReadyMonitor.instance = null;
        service = Robolectric.setupService(IntrepidWatchFaceService.class);
        watchState = new l0_2(headless, instanceId);
        userStyle = new j2.a_2(service.h());
        ListenableFuture<b0_2> future = service.createWatchFace(surface, watchState, userStyle);
        // K() waits for its task on the main looper; time moves on only if the face is slow to
        // get ready (its 5 s fallback).
        for (int i = 0; !future.isDone(); i++) {
            if (i < 1000) {
                idle();
            } else {
                advance(100);
            }
            Thread.sleep(1);
        }
        watchFace = future.get();
        renderer = (CanvasWatchFaceRenderer) watchFace.getRenderer();
        renderer.init();
        idle();
    }

    /** Sets the watch's clock to that time of day today (default zone). */
    public static void setClock(LocalTime time) {
        SystemClock.setCurrentTimeMillis(ZonedDateTime.of(LocalDate.now(), time, ZoneId.systemDefault())
                .toInstant().toEpochMilli());
    }

    /**
     * The ticking-sound app installed (its sounds in an APK, its settings provider holding the
     * given setting) and the system ready (setup done, boot completed).
     */
    public static void installTickingSoundApp(String setting) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        installApp("com.samsung.android.watch.watchface.tickingsound", "tickingsound.apk",
                new String[][] {{"24000BPH_1sec.wav", "tickingsound/assets/24000BPH_1sec.wav"}});
        Robolectric.buildContentProvider(TickingSoundSettingsProvider.class)
                .create(TickingSoundSettingsProvider.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(TickingSoundSettingsProvider.COLUMN, setting);
        app.getContentResolver().insert(TickingSoundPlayer.SETTINGS_URI, values);
        Settings.System.putInt(app.getContentResolver(), "setup_wizard_has_run", 1);
        SemSystemProperties.set("sys.boot_completed", "1");
    }

    /**
     * Installs another app whose APK holds the given assets: {asset name, class-path resource whose
     * bytes it has}. They are stored, not deflated, as an APK keeps sounds and fonts.
     */
    static void installApp(String packageName, String apkName, String[][] assets) throws IOException {
        File apk = new File("target/example", apkName);
        apk.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String[] asset : assets) {
                byte[] bytes;
                try (InputStream in = WatchHost.class.getClassLoader().getResourceAsStream(asset[1])) {
                    bytes = in.readAllBytes();
                }
                ZipEntry entry = new ZipEntry("assets/" + asset[0]);
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(bytes.length);
                CRC32 crc = new CRC32();
                crc.update(bytes);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(bytes);
                zip.closeEntry();
            }
        }
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.sourceDir = apk.getAbsolutePath();
        packageInfo.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    /** Runs the main looper while the app's worker threads finish (system-ready and settings checks). */
    public void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(5);
        }
    }

    /** The watch's time zone changes, as the system does it: the default zone, then the broadcast. */
    public void setTimeZone(String id) {
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone(id));
        TimeZone.setDefault(TimeZone.getTimeZone(id));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        idle();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the watch. */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void setVisible(boolean visible) {
        watchState.setVisible(visible);
        idle();
    }

    public void setAmbient(boolean ambient) {
        watchState.setAmbient(ambient);
        idle();
    }

    public void tap(int x, int y) {
        watchFace.tap(TapInputs.TAP_TYPE_DOWN, x, y);
        watchFace.tap(TapInputs.TAP_TYPE_UP, x, y);
        idle();
    }

    /** The watch's clock: the app's System.currentTimeMillis() under INSTRUMENTED. */
    public static ZonedDateTime now() {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(ShadowSystem.currentTimeMillis()), ZoneId.systemDefault());
    }

    /** A frame at the watch's current time. */
    public Bitmap frame() {
        return renderer.takeScreenshot(now());
    }

    public static void save(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The face ends, then the watch process: no models or system-ready monitor stay behind. */
    public void destroy() {
        renderer.destroy();
        idle();
        ModelManager.instance = null;
        SystemReadyWatcher.SystemReadyMonitor.instance = null;
    }
}
