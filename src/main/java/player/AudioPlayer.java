/*
 * Keeps one MediaPlayer at a time: load releases any previous one, prepares the new file
 * synchronously and sets prepared only on success. Every other public method does nothing, or
 * shows the failure toast, while prepared is false. While playing, a main-thread ticker refreshes
 * the bound views every 200 ms and stops posting itself once playback halts. Seeks go through
 * seekTo, which records seekTarget so positions read before the seek completes already show the
 * target. Call release when done to free the player.
 */
package player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.AudioInfo;

import app.util.TimeFormat;

/**
 * Plays one audio file through MediaPlayer. load/play/stop/release serve a plain preview; bind
 * also drives a seek bar, the total and elapsed times and a play/pause button, and seeks where the
 * seek bar is dragged. forward/backward jump 5 s.
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";
    private static final int STEP_MS = 5000;
    private static final long TICK_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself only while playing, so pause, stop or completion end the loop without extra
     * bookkeeping.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isPlaying()) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /** Where a seek goes until it completes (the player may report the old position meanwhile); -1 when none. */
    private int seekTarget = -1;
    private AudioInfo audioInfo;

    private SeekBar seekBar;
    private TextView totalView;
    private Chronometer progressView;
    private ImageView playButton;

    /** Prepares the file of info for playing from its start; a file that can't be read is reported. */
    public void load(Context context, AudioInfo info) {
        // Releasing first drops the old player and ticker and resets the button, so a failed load
        // leaves nothing playable rather than the previous file.
        release();
        audioInfo = info;
        if (info == null || info.getPath() == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(info.getPath());
            player.prepare();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + info.getPath(), e);
            player.release();
            ToastUtils.showShort(R.string.homea_play_failed);
            return;
        }
        // At the end of the file the ticker stops and the position goes back to 0, ready to play
        // again from the start.
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(ticker);
            seekTo(0);
            updateButton();
        });
        player.setOnSeekCompleteListener(mp -> {
            seekTarget = -1;
            updateProgress();
        });
        mediaPlayer = player;
        prepared = true;
    }

    /**
     * Loads info and attaches the views: total time, a seek bar spanning the duration (dragging it
     * seeks), the elapsed time and the play button's icon.
     */
    public void bind(Context context, AudioInfo info, SeekBar seekBar, TextView total, Chronometer progress, ImageView playBtn) {
        // The views are stored before load so that load's release already resets the play button.
        this.seekBar = seekBar;
        this.totalView = total;
        this.progressView = progress;
        this.playButton = playBtn;
        load(context, info);

        int duration = getDuration();
        if (totalView != null) {
            totalView.setText(TimeFormat.formatMinSec(duration));
        }
        if (this.seekBar != null) {
            // Seek bar units are milliseconds; a negative duration is clamped to 0.
            this.seekBar.setMax(Math.max(duration, 0));
            this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                    // Only drags seek; the setProgress calls in updateProgress are not from the
                    // user, so they don't trigger seeks in a loop.
                    if (fromUser) {
                        seekTo(position);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
        updateProgress();
        updateButton();
    }

    public void play() {
        if (!prepared) {
            return;
        }
        mediaPlayer.start();
        // Removing first keeps a repeated play from running two tickers at once.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
        updateButton();
    }

    /** Stops playing and goes back to the start. */
    public void stop() {
        if (!prepared) {
            return;
        }
        handler.removeCallbacks(ticker);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        seekTo(0);
        updateButton();
    }

    public void togglePlay() {
        if (!prepared) {
            ToastUtils.showShort(R.string.homea_play_failed);
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(ticker);
            updateProgress();
            updateButton();
        } else {
            play();
        }
    }

    public void forward() {
        if (prepared) {
            // Clamped to the duration, e.g. at 58000 ms of 60000 it goes to 60000. Because
            // getCurrentPosition returns seekTarget while a seek is pending, two quick presses
            // from 10000 reach 15000 then 20000.
            seekTo(Math.min(getCurrentPosition() + STEP_MS, getDuration()));
        }
    }

    public void backward() {
        if (prepared) {
            // Clamped at 0, e.g. from 3000 ms it goes to 0.
            seekTo(Math.max(getCurrentPosition() - STEP_MS, 0));
        }
    }

    public void release() {
        handler.removeCallbacks(ticker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Calling it again is harmless: the null check skips the player and the rest only resets
        // state.
        prepared = false;
        seekTarget = -1;
        updateButton();
    }

    private boolean isPlaying() {
        // prepared is checked first because mediaPlayer is null whenever it is false.
        return prepared && mediaPlayer.isPlaying();
    }

    /** In milliseconds: the player's, or the stored one while nothing is loaded. */
    private int getDuration() {
        if (prepared && mediaPlayer.getDuration() > 0) {
            return mediaPlayer.getDuration();
        }
        return audioInfo == null ? 0 : (int) audioInfo.getDuration();
    }

    private int getCurrentPosition() {
        if (!prepared) {
            return 0;
        }
        // During a pending seek the target is reported, not the player's stale position.
        return seekTarget >= 0 ? seekTarget : mediaPlayer.getCurrentPosition();
    }

    private void seekTo(int position) {
        if (!prepared) {
            return;
        }
        seekTarget = position;
        mediaPlayer.seekTo(position);
        updateProgress();
    }

    private void updateProgress() {
        int position = getCurrentPosition();
        if (seekBar != null) {
            seekBar.setProgress(position);
        }
        if (progressView != null) {
            progressView.setText(TimeFormat.formatMinSec(position));
        }
    }

    private void updateButton() {
        if (playButton != null) {
            playButton.setImageResource(isPlaying() ? R.mipmap.ic_play_pause : R.mipmap.ic_play);
        }
    }
}
