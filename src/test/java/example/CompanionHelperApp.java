package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the companion helper app, whose font assets the app's text uses: installed with an
 * APK that holds, under the names the app asks for, copies of fonts the host has (the ones of
 * Robolectric's native graphics).
 */
final class CompanionHelperApp {
    static final String PACKAGE = "com.samsung.android.watch.watchface.companionhelper";

    static void install() throws IOException {
        String[][] fonts = {{"font/sec_bold.ttf", "fonts/Roboto-Bold.ttf"},
                {"font/roboto_bold.ttf", "fonts/Roboto-Bold.ttf"}, {"font/roboto_black.ttf", "fonts/Roboto-Black.ttf"}};
        File apk = new File("target/example/companionhelper.apk");
        apk.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String[] font : fonts) {
                byte[] bytes;
                try (InputStream in = CompanionHelperApp.class.getClassLoader().getResourceAsStream(font[1])) {
                    bytes = in.readAllBytes();
                }
                // Stored, not deflated, as fonts in an APK are.
                ZipEntry entry = new ZipEntry("assets/" + font[0]);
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
        packageInfo.packageName = PACKAGE;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = PACKAGE;
        packageInfo.applicationInfo.sourceDir = apk.getAbsolutePath();
        packageInfo.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }
}
