/*
 * Stand-in for the device maker's additions to SDK classes (PackageManager, Debug, VibrationEffect,
 * HapticFeedbackConstants), which the stock framework lacks. The app's call sites call these statics
 * instead. A permission that the user has fixed as denied is set with setPermissionRevokedByUserFixed.
 */
package com.samsung.android.util;

import android.content.pm.PackageManager;
import android.os.VibrationEffect;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SemFramework {
    public enum SemMagnitudeType { TYPE_TOUCH }

    private static final Set<String> fixedDenied = ConcurrentHashMap.newKeySet();

    /** PackageManager.semIsPermissionRevokedByUserFixed. */
    public static boolean semIsPermissionRevokedByUserFixed(PackageManager pm, String permission, String packageName) {
        return fixedDenied.contains(permission);
    }

    /** Host side: the user fixes (or releases) a denial of the permission. */
    public static void setPermissionRevokedByUserFixed(String permission, boolean fixed) {
        if (fixed) {
            fixedDenied.add(permission);
        } else {
            fixedDenied.remove(permission);
        }
    }

    /** Debug.semIsProductDev: a user build. */
    public static boolean semIsProductDev() {
        return false;
    }

    /** HapticFeedbackConstants.semGetVibrationIndex: the stock framework has one tick pattern. */
    public static int semGetVibrationIndex(int hapticFeedbackConstant) {
        return VibrationEffect.EFFECT_TICK;
    }

    /** VibrationEffect.semCreateWaveform: the predefined effect of that index. */
    public static VibrationEffect semCreateWaveform(int index, int repeat, SemMagnitudeType type) {
        return VibrationEffect.createPredefined(index);
    }
}
