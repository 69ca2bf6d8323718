/*
 * Registers the inherited backup and restore service under this package.
 */
package com.samsung.android.watch.watchface.intrepid;

import app.backup.service.WatchfaceBackupService;

public class BackupAndRestoreService extends WatchfaceBackupService {
}
