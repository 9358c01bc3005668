package com.galdarix.hmisempower.permissions;

/**
 * Callbacks of a screen that asks for a group of permissions at once.
 */
public class PermissionRequest {

    /**
     * Each result reaches exactly one of these two callbacks through PermissionsUtil.
     */
    public interface RequestCustomPermissionGroup {
        void onAllCustomPermissionGroupGranted();

        void onCustomPermissionGroupDenied();
    }
}
