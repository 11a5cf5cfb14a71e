/*
 * Lets the user pick a volume level on a SeekBar, where 50 means unchanged, and on confirm runs an
 * FFmpeg command through RxFFmpeg that writes a volume-scaled copy of the audio. Moving the bar
 * only recolors the value label. Confirm reads the bar's progress, turns it into a gain factor,
 * starts the job and then dismisses the dialog. The output goes to an audio_volume folder under
 * FileUtil.downloadDir with a timestamped name in the source format, and is opened, recorded as
 * recent data and scanned when done. The optional VolumeCallback hears of start, progress and the
 * end.
 */
package app.audio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.App;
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
 * 音量
 */
public class VolumeAdjustDialog extends Dialog {

    private Context context;
    private AudioInfo audioInfo;
    private VolumeCallback listener;

    private TextView confirmButton;
    private ImageView closeButton;
    private SeekBar volumeSeekBar;
    private TextView valueLabel;

    /**
     * onFinish ends every path, whether the job succeeds, is cancelled or fails.
     */
    public interface VolumeCallback {
        void onStart();
        void onProgress(int progress);
        void onFinish();
    }

    /**
     * If audioInfo is null, confirming still dismisses the dialog, but adjustVolume returns before
     * calling onStart.
     */
    public VolumeAdjustDialog(Context context, AudioInfo audioInfo) {
        super(context, R.style.dialog);
        this.context = context;
        this.audioInfo = audioInfo;
    }

    public VolumeAdjustDialog setListener(VolumeCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_volume_adjust_select);

        confirmButton = findViewById(R.id.confirm_btn);
        closeButton = findViewById(R.id.img_close);
        valueLabel = findViewById(R.id.adjust_value_label);
        volumeSeekBar = findViewById(R.id.adjust_seek_bar);

        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        closeButton.setOnClickListener(v -> onCancelClick(v));

        initSeekBar();
    }

    /**
     * A progress of exactly 50 is the unchanged level and is refused with a toast. Otherwise the
     * job starts before the dialog is dismissed.
     */
    private void onConfirmClick(View v) {
        if (volumeSeekBar.getProgress() != 50) {
            adjustVolume(volumeSeekBar.getProgress());
            if (isShowing()) {
                dismiss();
            }
        } else {
            ToastUtils.showShort("请调整音量大小！");
        }
    }

    private void onCancelClick(View v) {
        cancel();
    }

    private void initSeekBar() {
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label color reacts: dark at the neutral 50, white at any other value.
                // The label text is not changed here.
                if (progress == 50) {
                    valueLabel.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorBlack33));
                } else {
                    valueLabel.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorWhite));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Takes a double so that the int progress is widened and the gain is computed in floating
     * point.
     */
    private void adjustVolume(double progress) {
        if (audioInfo == null) {
            return;
        }

        if (listener != null) {
            listener.onStart();
        }

        ToastUtils.showShort("正在调整音量，请稍后……");

        String audioPath = FileUtil.downloadDir + "audio_volume";
        FileUtil.createDirectory(FileUtil.downloadDir);
        FileUtil.createDirectory(audioPath);
        // For example, "song" with format "mp3" gives audio_volume/song_<timestamp>.mp3, in the
        // same format as the source.
        String outPath = audioPath + File.separator + audioInfo.getAudioName() + "_"
                + TimeFormat.formatDateForFile(new Date()) + "." + audioInfo.getFormat();

        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        cmdList.clearCommands();

        // Values below 5 are raised to 5 before mapping with (v-50)/50+1. So 100 gives 2.0, 75
        // gives 1.5, 20 gives 0.4, and 3 becomes 5, giving the smallest gain, 0.1.
        double volume;

        if (progress < 5) {
            volume = 5.0;
        }else {
            volume = progress;
        }

        // 进度 50 对应原音量 1.0
        volume = (volume-50.0)/50.0+1.0;

        // Arguments: input path, the volume expression carrying the computed factor, -ac 2 for
        // stereo and -vn to drop video, then the output path.
        cmdList.append("ffmpeg")
                .append("-i").append(audioInfo.getPath())
                .append("-filter:")
                .append("volume = "+volume)
                .append("-ac").append("2")
                .append("-vn")
                .append(outPath);

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmdList.build())
                .subscribe(new RxFFmpegSubscriber() {

                    @Override
                    public void onError(String message) {
                        ToastUtils.showShort(message);
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        ToastUtils.showShort("音量调整成功！");

                        // Success path: open the result, add a recent-history entry with an empty
                        // first field, and register the file with the media scanner.
                        FileOpener.openFile(context, outPath, "audio/*");
                        FileUtil.saveRecentlyData(context, "", new Date(),
                                context.getString(R.string.audio_volume),
                                outPath, RecentlyData.RecentlyType.VOLUME_ADJUSTMENT);
                        MediaScannerConnection.scanFile(context, new String[] { outPath }, null, null);
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort("音量调整取消！");
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        if (listener != null) {
                            // Progress is passed through unchanged.
                            listener.onProgress(progress);
                        }
                    }
                });
    }
}
