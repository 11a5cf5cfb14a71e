package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.R;

import java.io.File;

/**
 * Opens a saved file in another app, shows a stored transcript, shares a text.
 */
public class FileOpener {

    /**
     * ACTION_VIEW on the file's FileProvider URI (authority: package name + ".fileprovider") with a
     * read grant, so the viewing app can read files under the public Download/voice2text folder.
     */
    public static void openFile(Context context, String path, String mime) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            ToastUtils.showShort(R.string.homea_file_missing);
            return;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        } catch (IllegalArgumentException e) {
            // a file outside the provider's roots (res/xml/file_paths.xml) cannot be shared
            ToastUtils.showShort(R.string.homea_no_app);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent);
    }

    /** Shows a stored transcript, with copy and share. */
    public static void openText(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort(R.string.homea_text_empty);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.text_result_title)
                .setMessage(text)
                .setPositiveButton(R.string.homea_copy, (dialog, which) -> {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                    ToastUtils.showShort(R.string.homea_copied);
                })
                .setNeutralButton(R.string.homea_share, (dialog, which) -> shareText(context, text))
                .setNegativeButton(R.string.homea_close, null)
                .show();
    }

    /** ACTION_SEND of the text as text/plain, through the system chooser. */
    public static void shareText(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort(R.string.homea_text_empty);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(intent, context.getString(R.string.homea_share_to)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(R.string.homea_no_app);
        }
    }
}
