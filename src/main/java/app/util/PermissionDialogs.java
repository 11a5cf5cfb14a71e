/*
 * Shows one shared ConfirmDialog explaining a missing permission, and its confirm button opens
 * this app's system settings page. The static dialog field is reused while it belongs to the same
 * Activity. Confirm or cancel clears the field, so the next call builds a fresh dialog.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;
import com.lanrilia.voice2text3.R;

import dialog.ConfirmDialog;

/**
 * <p>权限弹窗</p>
 */
public class PermissionDialogs {

    public static ConfirmDialog dialog;

    /**
     * Cancels and forgets the shared dialog before launching the application details screen for
     * this package.
     */
    private static void openAppSettings(Context context) {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + AppUtils.getAppPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    private static void onDialogCancel(DialogInterface dialog) {
        if (PermissionDialogs.dialog != null) {
            PermissionDialogs.dialog.cancel();
            PermissionDialogs.dialog = null;
        }
    }

    /**
     * 显示一个提示框, 提示需要什么权限, 并可跳转到应用设置页
     *
     * @param context    上下文
     * @param permission 权限名称
     */
    public static void showSettingsDialog(Context context, String permission) {
        if (context == null) return;
        // A non-Activity context never becomes the owner, so getOwnerActivity stays null and a new
        // dialog is built on every call with such a context.
        if (dialog == null || dialog.getOwnerActivity() != context) {
            dialog = new ConfirmDialog(context);
            if (context instanceof Activity) dialog.setOwnerActivity((Activity) context);
        }
        dialog.setTitleText(context.getString(R.string.app_name))
                .setContentText(permission)
                .setConfirmText("去设置")
                .setOnConfirmListener(() -> openAppSettings(context)
                ).show();
        // The cancel listener is attached after show and clears the static field when the dialog
        // is cancelled.
        dialog.setOnCancelListener(dialog -> onDialogCancel(dialog));
    }

}
