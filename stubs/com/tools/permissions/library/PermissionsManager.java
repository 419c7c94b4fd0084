// Stands in for the permissions library (com.tools.permissions.library): asks through ActivityCompat and hands the answers to PermissionCallbacks.
package com.tools.permissions.library;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for what is not held yet; when everything is held already, the activity's
     * callbacks hear at once that all were granted. The rationale text is not shown.
     */
    public void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        if (hasPermissions(activity, perms)) {
            int[] results = new int[perms.length]; // all PERMISSION_GRANTED (0)
            onRequestPermissionsResult(activity, requestCode, perms, results);
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /**
     * Splits the answers into granted and denied and tells a receiver that implements
     * PermissionCallbacks about each non-empty part.
     */
    public void onRequestPermissionsResult(Object receiver, int requestCode, String[] perms, int[] results) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < perms.length && i < results.length; i++) {
            (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(perms[i]);
        }
        if (receiver instanceof PermissionCallbacks) {
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }
}
