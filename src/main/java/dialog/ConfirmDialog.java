package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanrilia.voice2text3.R;

/**
 * A prompt with a title, a message and two buttons. Confirm calls the listener (the callers close
 * the dialog from it); cancel cancels the dialog, so its OnCancelListener runs. The setters chain
 * and can be called again to reuse the dialog for another prompt.
 */
public class ConfirmDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView okView;
    private OnConfirmListener onConfirmListener;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        if (getWindow() != null) {
            // The layout draws its own rounded panel.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        titleView = findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.dialog_content);
        okView = findViewById(R.id.dialog_ok);
        TextView cancelView = findViewById(R.id.dialog_cancel);
        okView.setOnClickListener(this::onOkClick);
        cancelView.setOnClickListener(v -> cancel());
    }

    /** An empty title hides the title line. */
    public ConfirmDialog setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setMessageText(String message) {
        contentView.setText(message);
        return this;
    }

    /** The same line as {@link #setMessageText}. */
    public ConfirmDialog setContentText(String content) {
        return setMessageText(content);
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        okView.setText(confirmText);
        return this;
    }

    public ConfirmDialog setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
        return this;
    }

    private void onOkClick(View view) {
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        } else {
            dismiss();
        }
    }
}
