package app.watch;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.logging.WatchfaceLogger;

/**
 * 앱 버전 이름 조회 유틸리티
 */
public class VersionNames {

    /**
     * PackageManager를 통해 버전 이름을 조회하며, 실패 시 기본값 반환
     *
     * @param context      현재 Context
     * @param defaultValue 조회 실패 시 반환할 기본값
     * @return 버전 이름 또는 기본값
     */
    public static String getVersionNameOrDefault(Context context, String defaultValue) {
        // A null context is logged and answered with defaultValue instead of throwing.
        if (context == null) {
            WatchfaceLogger.error(
                    "VersionNameUtil",
                    "getVersionName: context is null, returning default version = [" + defaultValue + "]");
            return defaultValue;
        }

        // Any exception from the lookup, not only a missing package, is logged and turned into
        // defaultValue.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // An empty name is handled like a missing one.
            if (versionName == null || versionName.isEmpty()) {
                WatchfaceLogger.error(
                        "VersionNameUtil",
                        "getVersionName: versionName is null or empty, returning default version = [" + defaultValue + "]");
                return defaultValue;
            }
            return versionName;
        } catch (Exception e) {
            WatchfaceLogger.error(
                    "VersionNameUtil",
                    "getVersionName: caught exception [" + e.getMessage() + "], returning default version = [" + defaultValue + "]");
            return defaultValue;
        }
    }

    /**
     * 현재 앱의 버전 이름을 PackageManager를 통해 조회 (실패 시 null 반환)
     *
     * @param context 현재 Context
     * @return 버전 이름, 실패 시 null
     */
    public static String getVersionName(Context context) {
        // With a null default, a missing name, an empty name and a failed lookup all return null.
        return getVersionNameOrDefault(context, null);
    }
}
