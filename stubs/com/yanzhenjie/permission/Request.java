// Stand-in for AndPermission 1.x (com.yanzhenjie.permission, not usable here): one permission request, asked through the activity by a headless fragment that hands the result to the listener (no screen overrides onRequestPermissionsResult).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request {
    private static final String TAG = "AndPermissionRequest";

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private RationaleListener rationaleListener;
    private PermissionListener permissionListener;

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public Request callback(PermissionListener listener) {
        this.permissionListener = listener;
        return this;
    }

    public void start() {
        final List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (permissionListener != null) {
                permissionListener.onSucceed(requestCode, Arrays.asList(permissions));
            }
            return;
        }
        boolean showRationale = false;
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showRationale = true;
            }
        }
        if (showRationale && rationaleListener != null) {
            rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                @Override
                public void resume() {
                    ask(denied);
                }
            });
        } else {
            ask(denied);
        }
    }

    private void ask(List<String> denied) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.requestCode = requestCode;
        fragment.permissions = permissions;
        fragment.listener = permissionListener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
    }

    /** Headless fragment: receives the system's answer and reports what is granted now. */
    public static class PermissionFragment extends Fragment {
        int requestCode;
        String[] permissions;
        PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int code, String[] asked, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            if (denied.isEmpty()) {
                listener.onSucceed(requestCode, granted);
            } else {
                listener.onFailed(requestCode, denied);
            }
        }
    }
}
