/*
 * Builds an ffmpeg command from three choices held as fields: two array indexes and a format name.
 * Each change from a seek bar or a format tab updates its field and calls refresh, which redraws
 * the selection and recomputes the size estimate from the same fields. Confirm turns the indexes
 * into a bit rate and a sample rate and runs the command asynchronously; the subscriber's
 * callbacks relay progress to the caller's CompressCallback and do the follow-up on the output
 * path.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.AudioInfo;
import com.lanrilia.voice2text3.base.entity.RecentlyData;

import app.util.FileOpener;
import app.util.FileUtil;
import app.util.TimeFormat;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.Date;

/**
 * Compresses an audio file: the user picks a bit rate, a sample rate and an output format, sees the
 * estimated size, and ffmpeg (through RxFFmpeg) writes the file under Download/voice2text/
 * audio_compression. On success the file is opened, recorded as AUDIO_COMPRESSION and
 * media-scanned. onFinish is called after success, cancellation and error alike.
 */
public class CompressDialog extends Dialog {

    /** kbit/s, one per bps_seekbar step and tv_bps_* label. */
    private static final int[] BIT_RATES = {64, 128, 192, 256, 320};
    /** Hz, one per hz_seekbar step and tv_hz_* label. */
    private static final int[] SAMPLE_RATES = {8000, 11025, 22050, 44100, 48000};
    /**
     * The order must match formatViews in onCreate, since index i of each array belongs to the
     * same tab.
     */
    private static final String[] FORMATS = {"mp3", "m4a", "aac", "wav"};
    /**
     * Output is always stereo, and the WAV estimate uses the same count.
     */
    private static final int CHANNELS = 2;

    /**
     * onStart comes before ffmpeg runs and onProgress carries its percent; a null callback is
     * allowed.
     */
    public interface CompressCallback {
        void onStart();

        void onProgress(int progress);

        void onFinish();
    }

    private final Context context;
    private final AudioInfo audioInfo;
    private CompressCallback callback;

    /**
     * The defaults are index 1 (128 kbit/s) and index 3 (44100 Hz).
     */
    private int bitRateIndex = 1;
    private int sampleRateIndex = 3;
    private String format = "mp3";

    private TextView[] bitRateLabels;
    private TextView[] sampleRateLabels;
    private TextView[] formatViews;
    private TextView estimateView;

    public CompressDialog(Context context, AudioInfo audioInfo) {
        super(context, R.style.dialog);
        this.context = context;
        this.audioInfo = audioInfo;
        // the source's own format when it is one of the outputs
        if (audioInfo != null && audioInfo.getFormat() != null) {
            // The match ignores case, so a source format of "M4A" preselects "m4a"; an unknown
            // format keeps "mp3".
            for (String f : FORMATS) {
                if (f.equalsIgnoreCase(audioInfo.getFormat())) {
                    format = f;
                }
            }
        }
    }

    public void setCallback(CompressCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_compression);

        bitRateLabels = new TextView[]{findViewById(R.id.tv_bps_64), findViewById(R.id.tv_bps_128),
                findViewById(R.id.tv_bps_192), findViewById(R.id.tv_bps_256), findViewById(R.id.tv_bps_320)};
        sampleRateLabels = new TextView[]{findViewById(R.id.tv_hz_8000), findViewById(R.id.tv_hz_11025),
                findViewById(R.id.tv_hz_22050), findViewById(R.id.tv_hz_44100), findViewById(R.id.tv_hz_48000)};
        formatViews = new TextView[]{findViewById(R.id.tv_mp3), findViewById(R.id.tv_m4a),
                findViewById(R.id.tv_aac), findViewById(R.id.tv_wav)};
        estimateView = findViewById(R.id.tv_audio_size_estimate);

        SeekBar bpsSeekBar = findViewById(R.id.bps_seekbar);
        // With max = length - 1 each seek bar position 0–4 is an array index, so the arrays and
        // labels must keep the same length.
        bpsSeekBar.setMax(BIT_RATES.length - 1);
        bpsSeekBar.setProgress(bitRateIndex);
        bpsSeekBar.setOnSeekBarChangeListener(new StepListener() {
            @Override
            void onStep(int step) {
                bitRateIndex = step;
                refresh();
            }
        });
        SeekBar hzSeekBar = findViewById(R.id.hz_seekbar);
        hzSeekBar.setMax(SAMPLE_RATES.length - 1);
        hzSeekBar.setProgress(sampleRateIndex);
        hzSeekBar.setOnSeekBarChangeListener(new StepListener() {
            @Override
            void onStep(int step) {
                sampleRateIndex = step;
                refresh();
            }
        });
        // f is copied per pass so that each click listener keeps its own format.
        for (int i = 0; i < formatViews.length; i++) {
            final String f = FORMATS[i];
            formatViews[i].setOnClickListener(v -> {
                format = f;
                refresh();
            });
        }
        findViewById(R.id.img_close).setOnClickListener(v -> cancel());
        findViewById(R.id.confirm_btn).setOnClickListener(this::onConfirmClick);
        // This first refresh marks the defaults and shows the estimate before any change.
        refresh();
    }

    /** Marks the chosen options and shows the estimated size. */
    private void refresh() {
        for (int i = 0; i < bitRateLabels.length; i++) {
            bitRateLabels[i].setSelected(i == bitRateIndex);
            // a WAV output is not compressed: the bit rate does not apply
            bitRateLabels[i].setEnabled(!"wav".equals(format));
        }
        for (int i = 0; i < sampleRateLabels.length; i++) {
            sampleRateLabels[i].setSelected(i == sampleRateIndex);
        }
        for (int i = 0; i < formatViews.length; i++) {
            formatViews[i].setSelected(FORMATS[i].equals(format));
        }
        estimateView.setText(context.getString(R.string.homea_size_estimate, FileUtil.formatFileSize(estimateSize())));
    }

    /**
     * Bytes: duration × bit rate for the compressed formats (LAME caps MP3 at 64 kbit/s below
     * 16 kHz and at 160 kbit/s below 32 kHz), duration × sample rate × channels × 2 bytes for WAV.
     */
    private long estimateSize() {
        // The arithmetic is done in long, so a long duration does not overflow int, and a missing
        // audioInfo estimates 0.
        long durationMs = audioInfo == null ? 0 : audioInfo.getDuration();
        int sampleRate = SAMPLE_RATES[sampleRateIndex];
        if ("wav".equals(format)) {
            // For example, 60 s at 44100 Hz stereo: 60000 × 44100 × 2 × 2 / 1000 = 10,584,000
            // bytes.
            return durationMs * sampleRate * CHANNELS * 2 / 1000;
        }
        int kbps = BIT_RATES[bitRateIndex];
        if ("mp3".equals(format)) {
            kbps = Math.min(kbps, sampleRate < 16000 ? 64 : sampleRate < 32000 ? 160 : 320);
        }
        // Milliseconds × kbit/s gives bits, and /8 gives bytes; for example, 60 s MP3 at 128
        // kbit/s and 44100 Hz is 60000 × 128 / 8 = 960,000 bytes, while at 8000 Hz the 64 cap
        // gives 480,000.
        return durationMs * kbps / 8;
    }

    private void onConfirmClick(View view) {
        // With no source audio, confirm does nothing and the dialog stays open.
        if (audioInfo == null) {
            return;
        }
        compress(BIT_RATES[bitRateIndex], SAMPLE_RATES[sampleRateIndex], format);
    }

    private void compress(int kbps, int sampleRate, String outFormat) {
        if (callback != null) {
            callback.onStart();
        }
        ToastUtils.showShort("正在压缩，请稍后……");

        String audioPath = FileUtil.downloadDir + "audio_compression";
        FileUtil.createDirectory(FileUtil.downloadDir);
        FileUtil.createDirectory(audioPath);
        // The timestamp in the name keeps repeated compressions of one file from colliding.
        String outPath = audioPath + File.separator + audioInfo.getAudioName() + "_"
                + TimeFormat.formatDateForFile(new Date()) + "." + outFormat;

        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        // -vn drops any video or cover-art stream; -ar and -ac set the sample rate and channel
        // count.
        cmdList.append("-i").append(audioInfo.getPath())
                .append("-vn")
                .append("-ar").append(String.valueOf(sampleRate))
                .append("-ac").append(String.valueOf(CHANNELS));
        // WAV is uncompressed PCM, so no -b:a is passed for it.
        if (!"wav".equals(outFormat)) {
            cmdList.append("-b:a").append(kbps + "k");
        }
        cmdList.append(outPath);

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmdList.build())
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        ToastUtils.showShort("压缩成功！");
                        FileOpener.openFile(context, outPath, "audio/*");
                        FileUtil.saveRecentlyData(context, "", new Date(),
                                context.getString(R.string.audio_compression),
                                outPath, RecentlyData.RecentlyType.AUDIO_COMPRESSION);
                        MediaScannerConnection.scanFile(context, new String[]{outPath}, null, null);
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        if (callback != null) {
                            callback.onProgress(progress);
                        }
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort("压缩取消！");
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showShort(message);
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
    }

    /** A seek bar whose positions are option indexes. */
    private abstract static class StepListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Called with the new position on every progress change, from the user or from code.
         */
        abstract void onStep(int step);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            onStep(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
