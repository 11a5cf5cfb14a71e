package loginview;

import com.lanrilia.voice2text3.base.entity.VerCodeData;

/** The forgot-password screen as ForgetPasswordPresenter reports to it. */
public interface ForgetPasswordView {

    /** The server sent a code: its answer may carry the captcha itself and a tip to show. */
    void onVerCodeResult(VerCodeData data);

    /** The server set the new password. */
    void onPasswordChanged();
}
