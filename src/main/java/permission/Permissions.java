/*
 * Groups of Android permission names, each kept in an array so a group can be requested in one
 * call.
 */
package permission;

import android.Manifest;

/**
 * Permission groups that screens request through PermissionRequest.
 */
public class Permissions {

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Read and write are requested together.
     */
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
}
