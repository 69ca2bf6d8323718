/*
 * Stand-in for the companion helper app's provider that serves the watch's alarm, reminder, timer,
 * stopwatch, world clock and notification rows to the data models (one table per path, e.g.
 * content://<AUTHORITY>/alarm). It holds what a start or a test inserts.
 */
package com.samsung.android.watch.watchface.companionhelper;

import standin.RowsProvider;

public class StylizerTutorialProvider extends RowsProvider {
    public static final String AUTHORITY = "com.samsung.android.watch.watchface.companionhelper.stylizertutorial.provider";
}
