// A small stand-in for the XXPermissions library (not served by any registry here), written from
// this app's calls: setScopedStorage, isGranted, and with(...).permission(...).request(...). The
// checks and requests go to the Android platform.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private static boolean scopedStorage;

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The app declares that it is adapted to scoped storage. The stand-in only records it; the
     * checks below do not depend on it.
     */
    public static void setScopedStorage(boolean scopedStorage) {
        XXPermissions.scopedStorage = scopedStorage;
    }

    /**
     * MANAGE_EXTERNAL_STORAGE is all-files access on Android 11 and later, and the read and write
     * storage permissions together before that. Any other name is a plain runtime permission.
     */
    public static boolean isGranted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    /**
     * Calls back at once when everything is granted. Otherwise a headless fragment asks the
     * platform (the all-files-access settings screen, or the runtime permission dialog) and calls
     * back, when the answer comes, with what was granted; nothing granted means no call.
     */
    public void request(OnPermissionCallback callback) {
        if (granted(activity, permissions).size() == permissions.size()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, null)
                .commitNowAllowingStateLoss();
        fragment.ask();
    }

    private static List<String> granted(Context context, List<String> permissions) {
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            }
        }
        return granted;
    }

    /**
     * Holds one request while the platform answers, then removes itself. Recreated by the system
     * it has no callback and only removes itself.
     */
    public static final class RequestFragment extends Fragment {
        private List<String> permissions = new ArrayList<>();
        private OnPermissionCallback callback;
        // The settings screen gives no useful result code, so either answer just asks the
        // platform again.
        private final ActivityResultLauncher<Intent> settings =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> finish());
        private final ActivityResultLauncher<String[]> runtime =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> finish());

        private void ask() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)) {
                settings.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName())));
                return;
            }
            List<String> platform = new ArrayList<>();
            for (String permission : permissions) {
                if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                    platform.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    platform.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    platform.add(permission);
                }
            }
            runtime.launch(platform.toArray(new String[0]));
        }

        private void finish() {
            Context context = getContext();
            if (callback != null && context != null) {
                List<String> granted = granted(context, permissions);
                if (!granted.isEmpty()) {
                    callback.onGranted(granted, granted.size() == permissions.size());
                }
            }
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
