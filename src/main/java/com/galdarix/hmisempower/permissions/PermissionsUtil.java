package com.galdarix.hmisempower.permissions;

import android.content.pm.PackageManager;

/**
 * Turns a permission result into the group callbacks: granted only when every permission asked
 * for was granted.
 */
public class PermissionsUtil {

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionRequest.RequestCustomPermissionGroup listener) {
        // One denied result is enough to report the whole group as denied, and the loop stops
        // there.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onCustomPermissionGroupDenied();
                return;
            }
        }
        // An empty result array, which Android returns for a cancelled request, counts as denied
        // rather than granted.
        if (grantResults.length > 0) {
            listener.onAllCustomPermissionGroupGranted();
        } else {
            listener.onCustomPermissionGroupDenied();
        }
    }
}
