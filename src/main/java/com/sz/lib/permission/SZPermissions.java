/*
 * Asks for runtime permissions in two steps. request sorts the names into held and missing,
 * answering at once when none is missing. Otherwise it adds a PermissionFragment that carries the
 * missing names, the held ones and the callback. The fragment asks the system in onStart, and on
 * the result removes itself and reports to the callback.
 */
package com.sz.lib.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: with(activity).permission(...).request(callback). Permissions already held
 * are reported at once; the others are asked for through a headless fragment of the activity.
 */
public class SZPermissions {
    private final Activity activity;
    private String[] permissions = new String[0];

    private SZPermissions(Activity activity) {
        this.activity = activity;
    }

    public static SZPermissions with(Activity activity) {
        return new SZPermissions(activity);
    }

    public SZPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermission callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Below API 23 permissions are granted at install, so nothing counts as missing and
            // the callback gets every name with isAll true.
            if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // With no permissions set, the empty list is reported as all granted.
            callback.hasPermission(Arrays.asList(permissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.granted = new ArrayList<>(Arrays.asList(permissions));
        // granted starts as the held names. For example, with A and B asked and B missing, it is
        // [A] and the fragment asks only for B.
        fragment.granted.removeAll(missing);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "SZPermissions").commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        String[] permissions;
        List<String> granted;
        OnPermission callback;

        @Override
        public void onStart() {
            super.onStart();
            if (callback != null && permissions != null) {
                // The callback check keeps a later onStart from asking again once the result has
                // cleared it.
                requestPermissions(permissions, 1024);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            OnPermission result = callback;
            // Cleared before reporting so that the fragment reports at most once.
            callback = null;
            // On a mixed result both methods fire: with A granted and B denied, hasPermission gets
            // [A] with isAll false, then noPermission gets [B].
            if (!granted.isEmpty()) {
                result.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                // Only the first denied name decides quick, which is true when the system would no
                // longer show a rationale for it.
                result.noPermission(denied, !shouldShowRequestPermissionRationale(denied.get(0)));
            }
        }
    }
}
