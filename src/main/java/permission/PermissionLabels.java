/*
 * Maps permissions to the labels the settings dialog lists; unmapped permissions return null and
 * are left out there.
 */
package permission;

import java.util.HashMap;
import java.util.Map;

class PermissionLabels {

    static Map<String, String> labels = new HashMap<>();

    static {
        labels.put(Permissions.CAMERA[0], "相机");
        labels.put(Permissions.STORAGE[1], "存储");
    }

    static String labelFor(String permission) {
        return labels.get(permission);
    }
}
