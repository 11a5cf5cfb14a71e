/*
 * Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegProgress (not served by any registry):
 * one event of a running command, a progress report or the cancel state.
 */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {

    /** RxFFmpegSubscriber.STATE_PROGRESS or RxFFmpegSubscriber.STATE_CANCEL. */
    public final int state;
    /** Output time relative to the input's duration, in percent. */
    public final int progress;
    /** Output time reached, in microseconds. */
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
