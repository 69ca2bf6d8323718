package example;

import java.io.IOException;

/**
 * Stand-in for the companion helper app, whose font assets the app's text uses: installed with an
 * APK that holds, under the names the app asks for, copies of fonts the host has (the ones of
 * Robolectric's native graphics).
 */
final class CompanionHelperApp {
    static final String PACKAGE = "com.samsung.android.watch.watchface.companionhelper";

    static void install() throws IOException {
        WatchHost.installApp(PACKAGE, "companionhelper.apk", new String[][] {{"font/sec_bold.ttf", "fonts/Roboto-Bold.ttf"},
                {"font/roboto_bold.ttf", "fonts/Roboto-Bold.ttf"}, {"font/roboto_black.ttf", "fonts/Roboto-Black.ttf"}});
    }
}
