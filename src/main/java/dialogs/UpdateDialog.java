/*
 * Shows the announced update in a dialog. The title and description come from the UpdateData
 * passed in, which must not be null because onCreate reads it. Its buttons only call the listener
 * and never dismiss the dialog themselves.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.UpdateData;

/**
 * Offers the newer version the server announced: its name and description, with Download and
 * Cancel. What each does is the listener's: a tap outside does not close it.
 */
public class UpdateDialog extends Dialog {

    public interface OnUpdateClickListener {
        void onDownload();

        void onCancel();
    }

    private final UpdateData data;
    private OnUpdateClickListener listener;

    public UpdateDialog(Context context, UpdateData data) {
        super(context, R.style.StartDialog);
        this.data = data;
        setCanceledOnTouchOutside(false);
    }

    public UpdateDialog setOnUpdateClickListener(OnUpdateClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // With an empty version name, the title keeps the layout's own text.
        if (!TextUtils.isEmpty(data.getAppVersionName())) {
            ((TextView) findViewById(R.id.tv_update_title)).setText(
                    getContext().getString(R.string.start_update_title_version, data.getAppVersionName()));
        }
        ((TextView) findViewById(R.id.tv_update_content)).setText(data.getAppDescription());
        // Without a listener, neither button does anything, and the dialog cannot be closed by an
        // outside tap.
        findViewById(R.id.tv_update_download).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDownload();
            }
        });
        findViewById(R.id.tv_update_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }
}
