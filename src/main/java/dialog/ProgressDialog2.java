package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.voice2text3.R;

/**
 * The progress of a running job in percent. Values outside 0–100 are clamped (the speed job
 * scales its progress by the rate). Back hides the dialog while the job goes on; show() starts
 * again from 0.
 */
public class ProgressDialog2 extends Dialog {

    private final ProgressBar progressBar;
    private final TextView percentView;

    public ProgressDialog2(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress2);
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.progress_bar);
        percentView = findViewById(R.id.progress_percent);
        setProgress(0);
    }

    public void setProgress(int progress) {
        int value = Math.max(0, Math.min(100, progress));
        progressBar.setProgress(value);
        percentView.setText(value + "%");
    }

    @Override
    public void show() {
        setProgress(0);
        super.show();
    }
}
