/*
 * Offers the choice of saving or leaving. Each button goes to the listener when one is set and
 * otherwise just dismisses the dialog. With a listener, the listener must close the dialog itself.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.lanrilia.voice2text3.R;

/**
 * Asked on leaving a screen with unsaved text: save it first, or leave without saving.
 */
public class ExitDialog extends Dialog {

    private ExitDialogListener listener;

    public interface ExitDialogListener {
        void onSaveClick();

        void onExitClick();
    }

    public ExitDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.exit_dialog_save).setOnClickListener(this::onSave);
        findViewById(R.id.exit_dialog_exit).setOnClickListener(this::onExit);
    }

    public ExitDialog setListener(ExitDialogListener listener) {
        this.listener = listener;
        return this;
    }

    private void onSave(View view) {
        if (listener != null) listener.onSaveClick();
        else dismiss();
    }

    private void onExit(View view) {
        if (listener != null) listener.onExitClick();
        else dismiss();
    }
}
