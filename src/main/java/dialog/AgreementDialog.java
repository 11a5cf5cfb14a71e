/*
 * Shows the agreement dialog and forwards its buttons. The two link taps start WebActivity from
 * the stored activity with each page's title and URL. Agree and disagree only call the listener,
 * so closing the dialog and deciding what refusal means are the caller's job.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.mine.activity.WebActivity;

import app.net.Links;

/**
 * The user agreement and privacy policy dialog of the first launch. Its links open both pages;
 * the listener hears which button was pressed. A tap outside does not close it.
 */
public class AgreementDialog extends Dialog {

    /**
     * Each method runs on the button of the same name; neither one dismisses the dialog.
     */
    public interface AgreementListener {
        void onAgree();

        void onDisagree();
    }

    private final Activity activity;
    private AgreementListener listener;

    public AgreementDialog(Activity activity) {
        super(activity, R.style.StartDialog);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
    }

    public AgreementDialog setAgreementListener(AgreementListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);
        // The activity, not the dialog's context, starts the web screen, so the page opens over
        // the current activity.
        findViewById(R.id.tv_agreement_user).setOnClickListener(v ->
                WebActivity.start(activity, activity.getString(R.string.user_agreement), Links.USER_AGREEMENT_URL));
        findViewById(R.id.tv_agreement_privacy).setOnClickListener(v ->
                WebActivity.start(activity, activity.getString(R.string.privacy_policy), Links.PRIVACY_URL));
        // Without a listener the buttons do nothing and the dialog stays open.
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgree();
            }
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDisagree();
            }
        });
    }
}
