/*
 * Stand-in for RxFFmpeg's io.microshow.rxffmpeg.player.RxFFmpegPlayerView (not served by any
 * registry; its native player does not load on the JVM): a FrameLayout usable in layouts that
 * plays a file through android.media.MediaPlayer on a SurfaceView, the picture fitted by the
 * controller's fit model, with the volume in percent (100 until set).
 */
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

public class RxFFmpegPlayerView extends FrameLayout {

    private static final String TAG = "RxFFmpegPlayerView";

    /** Player cores; the system MediaPlayer is the one this stand-in has. */
    public enum PlayerCoreType {
        PCT_SYSTEM_MEDIA_PLAYER
    }

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private PlayerCoreType coreType = PlayerCoreType.PCT_SYSTEM_MEDIA_PLAYER;
    private RxFFmpegPlayerControllerImpl controller;
    private MeasureHelper.FitModel fitModel = MeasureHelper.FitModel.FM_DEFAULT;
    private int videoWidth;
    private int videoHeight;
    /** Percent, 0 = mute; -1 until set (reads as 100). */
    private int volume = -1;

    public RxFFmpegPlayerView(Context context) {
        this(context, null);
    }

    public RxFFmpegPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    /** Chooses the player core used by the next play(). */
    public void switchPlayerCore(PlayerCoreType type) {
        if (type != null) {
            coreType = type;
        }
    }

    /** Lays the control layer over the picture and sets how the picture fits the view. */
    public void setController(RxFFmpegPlayerControllerImpl playerController, MeasureHelper.FitModel fitModel) {
        if (fitModel != null) {
            this.fitModel = fitModel;
        }
        if (controller != null) {
            removeView(controller);
        }
        controller = playerController;
        if (controller != null) {
            controller.setPlayerView(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.onPlayingChanged(isPlaying());
        }
        requestLayout();
    }

    /** Plays the file from its start, looping if asked; a previous playback is released first. */
    public void play(String videoPath, boolean isLooping) {
        releasePlayer();
        Log.i(TAG, "play " + videoPath + " with " + coreType);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(videoPath);
            player.setLooping(isLooping);
            applyVolume(player);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setOnPreparedListener(mp -> {
                if (mp == mediaPlayer) {
                    mp.start();
                    notifyPlaying();
                }
            });
            player.setOnCompletionListener(mp -> notifyPlaying());
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                Log.w(TAG, "playback error " + what + "/" + extra + ": " + videoPath);
                notifyPlaying();
                return true;
            });
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + videoPath, e);
            releasePlayer();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        notifyPlaying();
    }

    /** Stops and frees the player; a later play() starts a new one. */
    public void release() {
        releasePlayer();
        notifyPlaying();
    }

    /** @return the volume in percent, 100 if never set */
    public int getVolume() {
        return volume != -1 ? volume : 100;
    }

    /** @param percent 0 (mute) to 100; applies now and to later plays */
    public void setVolume(int percent) {
        volume = Math.max(0, Math.min(100, percent));
        if (mediaPlayer != null) {
            applyVolume(mediaPlayer);
        }
    }

    /** The controller's tap: pause a playing file, resume a paused one. */
    void togglePlayback() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "player not ready", e);
        }
        notifyPlaying();
    }

    private boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private void notifyPlaying() {
        if (controller != null) {
            controller.onPlayingChanged(isPlaying());
        }
    }

    private void applyVolume(MediaPlayer player) {
        float v = getVolume() / 100f;
        player.setVolume(v, v);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "release", e);
            }
        }
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the picture keeps its aspect ratio inside the view (fit model), centred by its gravity
        int[] size = MeasureHelper.fit(fitModel, getMeasuredWidth(), getMeasuredHeight(), videoWidth, videoHeight);
        surfaceView.measure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
    }
}
