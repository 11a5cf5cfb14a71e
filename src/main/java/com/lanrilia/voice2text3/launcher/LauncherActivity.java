/*
 * Splash screen that waits for the user's agreement, loads app control settings, then opens the
 * main screen after a short countdown. When agreement is already stored, initView asks the
 * presenter for app control info at once. Otherwise it shows the agreement dialog, and agreeing
 * stores the flag, initialises the SDK and push, and makes the same presenter call. The presenter
 * answers through onControlInfo or onControlInfoError, and both run startCountdown, which starts
 * MainActivity and finishes this activity when it completes. Disagreeing finishes the activity
 * without going further.
 */
package com.lanrilia.voice2text3.launcher;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.lanrilia.voice2text3.App;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.AppControlInfo;
import com.lanrilia.voice2text3.main.MainActivity;
import com.lanrilia.voice2text3.R;

import dialog.AgreementDialog;
import launcherpresenter.LaunchPresenter;
import launcherview.LaunchView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import app.session.DataStore;
import app.session.UserSettings;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class LauncherActivity extends BaseActivity<LaunchPresenter> implements LaunchView {

    private FrameLayout            frameLayout;
    private AgreementDialog        dialog;
    private boolean                dialogShown = false;
    /**
     * Length of the splash wait in seconds; startCountdown takes countdownSeconds + 1 ticks, so
     * with 2 the main screen opens about two seconds after the first tick.
     */
    private int                    countdownSeconds = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initView() {
        frameLayout = findViewById(R.id.layout_root);
        // Boolean.TRUE.equals treats a null stored flag like false, so a first launch falls
        // through to the dialog.
        if (Boolean.TRUE.equals(UserSettings.instance.getAgree())) {
            // When mPresenter is null, the return is skipped and the agreement dialog is shown
            // even though agreement is stored.
            if (mPresenter != null) {
                mPresenter.loadAppControl();
                return;
            }
        }
        showAgreementDialog();
    }

    @Override
    protected LaunchPresenter createPresenter() {
        return new LaunchPresenter(this, this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onControlInfo(AppControlInfo appControlInfo) {
        // A null payload still leads to the countdown, so startup does not stop here; DataStore is
        // left untouched in that case.
        if (appControlInfo == null) {
            startCountdown();
            return;
        }
        DataStore.setPaySwitch(appControlInfo.getPaySwitch());
        startCountdown();
    }

    @Override
    public void onControlInfoError() {
        startCountdown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void showAgreementDialog() {
        if (dialog == null) {
            dialog = new AgreementDialog(this);
        }
        // The listener returns true for every back key event, which consumes it, so back cannot
        // close the dialog; other keys are passed on.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) ->
                isBackKey(dialogInterface, keyCode, keyEvent));
        dialog.setAgreementListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onAgree() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Storing the flag here lets the next launch take the direct presenter branch in
                // initView.
                UserSettings.instance.setAgree(Boolean.TRUE);
                App.getInstance().initSdk();
                App.getInstance().initPush();
                if (mPresenter != null) {
                    mPresenter.loadAppControl();
                }
            }

            @Override
            public void onDisagree() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only the splash is closed; the presenter is never called on this path.
                LauncherActivity.this.finish();
            }
        }).show();
        // This is set after show(); dismissDialog nulls the field, so a later showAgreementDialog
        // builds a fresh dialog.
        dialog.setOnCancelListener((dialogInterface) -> dismissDialog(dialogInterface));
    }

    /**
     * Emits a tick each second, starting immediately, and delivers it on the main thread; map
     * turns tick count n into countdownSeconds - n (2, 1, 0), and take(3) ends the stream after 0
     * so onComplete calls finishToMain.
     */
    private void startCountdown() {
        Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map((count) -> {
                    return countdownSeconds - count;
                })
                .take(countdownSeconds + 1)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long second) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        finishToMain();
                    }
                });
    }

    /**
     * Finishing after starting MainActivity removes the splash from the back stack, so back from
     * the main screen does not return here.
     */
    private void finishToMain() {
        MainActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog window from outliving its activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void dismissDialog(DialogInterface dialogInterface) {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Ignores the dialog and key code parameters and tests only the event's own key code.
     */
    private static boolean isBackKey(final DialogInterface dialogInterface, final int keyCode,
                                     final KeyEvent keyEvent) {
        return keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }
}
