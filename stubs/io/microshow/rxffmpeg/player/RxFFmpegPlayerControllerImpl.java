/*
 * Stand-in for RxFFmpeg's io.microshow.rxffmpeg.player.RxFFmpegPlayerControllerImpl (not served by
 * any registry): the control layer laid over the picture; a tap pauses or resumes playback, and a
 * label shows which of the two a tap does.
 */
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RxFFmpegPlayerControllerImpl extends FrameLayout {

    private final TextView stateLabel;
    private RxFFmpegPlayerView playerView;

    public RxFFmpegPlayerControllerImpl(Context context) {
        super(context);
        stateLabel = new TextView(context);
        stateLabel.setTextColor(Color.WHITE);
        stateLabel.setBackgroundColor(0x80000000);
        stateLabel.setPadding(24, 12, 24, 12);
        addView(stateLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        setOnClickListener(v -> {
            if (playerView != null) {
                playerView.togglePlayback();
            }
        });
        onPlayingChanged(false);
    }

    void setPlayerView(RxFFmpegPlayerView playerView) {
        this.playerView = playerView;
    }

    /** Shows what a tap will do. */
    void onPlayingChanged(boolean playing) {
        stateLabel.setText(playing ? "❚❚ 暂停" : "▶ 播放");
    }
}
