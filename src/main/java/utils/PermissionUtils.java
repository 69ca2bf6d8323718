/*
 * Reduces a permission list to the entries the app has not been granted, and checks the result
 * array of a permission request.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class PermissionUtils {
    /**
     * The permissions of the list that the app does not hold, in list order.
     */
    public static String[] getMissingPermissions(Context context, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Returns an empty array, not null, when every permission is granted or the input list is
        // empty.
        return missing.toArray(new String[0]);
    }

    /**
     * An empty result array counts as all granted because the loop never runs; the first denied
     * entry returns false at once.
     */
    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
