package app.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudPlayerCallback;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QPlayerError;

import app.util.TimeFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;

/**
 * Plays synthesized audio chunks one after another. Each chunk handed to {@link #enqueue} is written
 * to a temp file and played by android.media.MediaPlayer in arrival order; the seek bar and the three
 * time views follow the playing chunk, and the player events go to the QCloudPlayerCallback.
 * enqueue may be called from any thread; playback and view updates run on the main thread.
 */
public class PlayerController {

    private static final String TAG = "PlayerController";
    /** How many chunks may wait at once (the playing one included). */
    private static final int MAX_QUEUE = 10;
    private static final int ERROR_QUEUE_FULL = 1;
    private static final int ERROR_WRITE = 2;
    private static final int ERROR_PLAY = 3;
    private static final long TICK_MS = 200;

    private final Context context;
    private final SeekBar seekBar;
    private final TextView totalTime;
    private final TextView progressTime;
    private final TextView topTime;
    private final QCloudPlayerCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ArrayDeque<Chunk> queue = new ArrayDeque<>();
    private Chunk playing;
    private MediaPlayer mediaPlayer;
    /** True once a run has started and until clear(): the next chunk then does not report a start. */
    private boolean started;
    private int fileCounter;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || playing == null) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            showPosition(position);
            if (duration > 0 && playing.text != null) {
                callback.onTTSPlayProgress(playing.text,
                        (int) ((long) playing.text.length() * Math.min(position, duration) / duration));
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private static class Chunk {
        final File file;
        final String text;
        final String utteranceId;

        Chunk(File file, String text, String utteranceId) {
            this.file = file;
            this.text = text;
            this.utteranceId = utteranceId;
        }
    }

    public PlayerController(Context context, SeekBar seekBar, TextView totalTime, TextView progressTime,
                            TextView topTime, QCloudPlayerCallback callback) {
        this.context = context.getApplicationContext();
        this.seekBar = seekBar;
        this.totalTime = totalTime;
        this.progressTime = progressTime;
        this.topTime = topTime;
        this.callback = callback;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                    showPosition(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        showTimes(0, 0);
    }

    /**
     * Queues one chunk of audio (the bytes of an mp3) for playing after the ones before it.
     *
     * @return null when queued, otherwise why it was refused
     */
    public QPlayerError enqueue(byte[] audio, String text, String utteranceId) {
        if (audio == null || audio.length == 0) {
            return new QPlayerError(ERROR_WRITE, "empty audio");
        }
        synchronized (queue) {
            if (getQueueSize() <= 0) {
                return new QPlayerError(ERROR_QUEUE_FULL, "player queue is full");
            }
            File file;
            try {
                file = writeTemp(audio);
            } catch (IOException e) {
                return new QPlayerError(ERROR_WRITE, e.toString());
            }
            queue.add(new Chunk(file, text, utteranceId));
        }
        handler.post(this::playNextIfIdle);
        return null;
    }

    /**
     * @return the number of free places in the queue: {@value #MAX_QUEUE} when nothing waits or plays
     */
    public int getQueueSize() {
        synchronized (queue) {
            return MAX_QUEUE - queue.size() - (playing != null ? 1 : 0);
        }
    }

    /** Stops the playing chunk, drops the waiting ones and resets the seek bar and times. */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        synchronized (queue) {
            if (playing != null) {
                playing.file.delete();
                playing = null;
            }
            for (Chunk chunk : queue) {
                chunk.file.delete();
            }
            queue.clear();
        }
        started = false;
        seekBar.setProgress(0);
        showTimes(0, 0);
        callback.onTTSPlayStop();
    }

    private File writeTemp(byte[] audio) throws IOException {
        File dir = new File(context.getCacheDir(), "tts_play");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "chunk_" + System.nanoTime() + "_" + (fileCounter++) + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(audio);
        }
        return file;
    }

    private void playNextIfIdle() {
        if (playing == null) {
            playNext();
        }
    }

    /** Main thread: takes the next chunk and plays it, or reports waiting when none is left. */
    private void playNext() {
        Chunk next;
        synchronized (queue) {
            next = queue.poll();
            playing = next;
        }
        if (next == null) {
            callback.onTTSPlayWait();
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(next.file.getAbsolutePath());
            player.prepare();
        } catch (IOException | RuntimeException e) {
            LogUtils.i(TAG, "cannot play " + next.file + ": " + e);
            player.release();
            finishChunk(next);
            callback.onTTSPlayError(new QPlayerError(ERROR_PLAY, e.toString()));
            playNext();
            return;
        }
        mediaPlayer = player;
        player.setOnCompletionListener(mp -> onChunkDone(next));
        player.setOnErrorListener((mp, what, extra) -> {
            callback.onTTSPlayError(new QPlayerError(ERROR_PLAY, "MediaPlayer error " + what + "/" + extra));
            onChunkDone(next);
            return true;
        });
        int duration = Math.max(player.getDuration(), 0);
        seekBar.setMax(duration);
        seekBar.setProgress(0);
        showTimes(0, duration);
        if (!started) {
            started = true;
            callback.onTTSPlayStart();
        }
        callback.onTTSPlayNext(next.text, next.utteranceId);
        player.start();
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void onChunkDone(Chunk chunk) {
        if (playing != chunk) {
            return;
        }
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            int duration = Math.max(mediaPlayer.getDuration(), 0);
            seekBar.setProgress(duration);
            showPosition(duration);
        }
        releasePlayer();
        finishChunk(chunk);
        playNext();
    }

    private void finishChunk(Chunk chunk) {
        chunk.file.delete();
        synchronized (queue) {
            if (playing == chunk) {
                playing = null;
            }
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started or already stopped
            }
            player.release();
        }
    }

    private void showPosition(int position) {
        seekBar.setProgress(position);
        String text = TimeFormat.formatMinSec(position);
        progressTime.setText(text);
        topTime.setText(text);
    }

    private void showTimes(int position, int duration) {
        String text = TimeFormat.formatMinSec(position);
        progressTime.setText(text);
        topTime.setText(text);
        totalTime.setText(TimeFormat.formatMinSec(duration));
    }
}
