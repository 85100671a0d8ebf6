/*
 * Two-step permission flow. requestPermission shows a rationale dialog, and only its confirm
 * action calls request, which registers a launcher on the activity's result registry and launches
 * it. The result callback unregisters that launcher and rechecks every permission through
 * PermissionChecker. It calls the listener only if all are held, and otherwise returns without a
 * word. The context passed in must be a ComponentActivity, since it is cast to one to reach the
 * registry.
 */
package com.zenreria.zdzq.data;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Arrays;

import lib.permission.core.PermissionChecker;

/**
 * Explains why a permission is needed, then asks for it. All-files access is asked for on the
 * app's all-files-access settings page. onGranted runs once every permission is held.
 */
public class PermissionHelper {
    public interface OnGrantedListener {
        void onGranted();
    }

    /**
     * Holds the launcher from the latest request so the callback can unregister it. Each request
     * overwrites it.
     */
    private static ActivityResultLauncher<?> launcher;

    public static void requestPermission(Context context, String reason, OnGrantedListener listener, String... permissions) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("权限申请")
                .setMessage(reason)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("去授权", (dialog, index) -> {
                    dialog.dismiss();
                    request((ComponentActivity) context, listener, permissions);
                })
                .show();
    }

    private static void request(ComponentActivity activity, OnGrantedListener listener, String... permissions) {
        ActivityResultRegistry registry = activity.getActivityResultRegistry();
        ActivityResultCallback<Object> onResult = result -> {
            launcher.unregister();
            for (String permission : permissions) {
                if (!PermissionChecker.isGranted(activity, permission)) {
                    return;
                }
            }
            listener.onGranted();
        };
        // If MANAGE_EXTERNAL_STORAGE is in the list, the whole request goes through the settings
        // page. That page returns no grant result, so the recheck in the callback decides the
        // outcome.
        if (Arrays.asList(permissions).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // Calling the registry directly is not tied to the activity's lifecycle, so it can run
            // after the activity has started. In return it must be unregistered by hand, which the
            // callback does. Both paths use the same key.
            ActivityResultLauncher<Intent> settings = registry.register("PermissionHelper",
                    new ActivityResultContracts.StartActivityForResult(), onResult::onActivityResult);
            launcher = settings;
            settings.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            ActivityResultLauncher<String[]> request = registry.register("PermissionHelper",
                    new ActivityResultContracts.RequestMultiplePermissions(), onResult::onActivityResult);
            launcher = request;
            request.launch(permissions);
        }
    }
}
