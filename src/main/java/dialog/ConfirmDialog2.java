package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.R;

/**
 * The name dialog: a title and an input pre-filled with a default file name. Confirm hands the
 * typed name (trimmed) to the listener, which closes the dialog; an empty name is refused. Cancel
 * cancels the dialog, so its OnCancelListener runs. The setters chain and can be called again to
 * reuse the dialog.
 */
public class ConfirmDialog2 extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    private final TextView titleView;
    private final EditText inputView;
    private OnConfirmListener onConfirmListener;

    public ConfirmDialog2(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_file_name);
        titleView = findViewById(R.id.dialog_title);
        inputView = findViewById(R.id.dialog_input);
        findViewById(R.id.dialog_ok).setOnClickListener(this::onOkClick);
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> cancel());
    }

    /** An empty title hides the title line. */
    public ConfirmDialog2 setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Pre-fills the input (the default file name) with the cursor at its end. */
    public ConfirmDialog2 setInputText(String text) {
        inputView.setText(text);
        inputView.setSelection(inputView.getText().length());
        return this;
    }

    public ConfirmDialog2 setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
        return this;
    }

    private void onOkClick(View view) {
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort(R.string.homea_name_empty);
            return;
        }
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(text);
        } else {
            dismiss();
        }
    }
}
