/*
 * Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegSubscriber (not served by any registry):
 * the subscriber the app subclasses; it turns the Flowable's events into onProgress / onCancel /
 * onFinish (completion) / onError(message).
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public static final int STATE_CANCEL = -100;
    public static final int STATE_PROGRESS = 100;

    /** The command ended with exit code 0. */
    public abstract void onFinish();

    /**
     * @param progress     output time relative to the input's duration, in percent
     * @param progressTime output time reached, in microseconds
     */
    public abstract void onProgress(int progress, long progressTime);

    /** The command was stopped by RxFFmpegInvoke.exit(). */
    public abstract void onCancel();

    /** The command failed; message holds ffmpeg's last error lines. */
    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress p) {
        if (p.state == STATE_CANCEL) {
            onCancel();
            // a cancelled run neither finishes nor fails
            dispose();
        } else {
            onProgress(p.progress, p.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
