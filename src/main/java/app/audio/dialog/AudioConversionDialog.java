/*
 * Shows a two-column grid of choices and, on confirm, runs an FFmpeg command through RxFFmpeg that
 * writes a new file derived from the given AudioInfo. When mode is 3 the choices are speed rates
 * and the job changes tempo; for any other mode they are output formats and the job re-encodes.
 * Grid taps store the chosen item name in selectedItem, and the confirm handler dismisses the
 * dialog before starting the matching job. Each job writes a timestamped file under
 * FileUtil.downloadDir, then opens it, records it as recent data and asks the media scanner to
 * index it. The optional ConversionCallback is told of start, progress and end, each tagged with
 * mode.
 */
package app.audio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.AudioInfo;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.base.entity.SelectInfo;
import com.lanrilia.voice2text3.home.adapter.AudioConversionSelectAdapter;

import app.util.FileOpener;
import app.util.FileUtil;
import app.util.TimeFormat;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AudioConversionDialog extends Dialog {

    private Context context;
    /**
     * Mode 3 selects the speed list, title and job; every other value selects format conversion.
     * The value is also passed to the adapter and echoed as the type argument of each callback.
     */
    private int mode;
    private AudioInfo audioInfo;
    private ConversionCallback listener;
    private TextView confirmButton;
    private ImageView closeButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Holds the name of the last tapped grid item and stays null until a tap, so confirm refuses
     * to proceed until something is picked.
     */
    private String selectedItem;

    /**
     * Every call passes the dialog's mode as type. onDone ends every path: success, cancel and
     * error.
     */
    public interface ConversionCallback {
        void onStart(int type);
        void onProgress(int type, int progress);
        void onDone(int type);
    }

    /**
     * audioInfo may be null; the confirm handler still dismisses the dialog, but either job then
     * returns before calling onStart.
     */
    public AudioConversionDialog(Context context,AudioInfo audioInfo, int mode) {
        super(context, R.style.dialog);
        this.context = context;
        this.mode = mode;
        this.audioInfo=audioInfo;
    }

    /**
     * Returns this so it can be chained after the constructor. The field is read each time an
     * event fires, so while it is null progress and completion events are dropped.
     */
    public AudioConversionDialog setListener(ConversionCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_covert_select);

        confirmButton = findViewById(R.id.confirm_btn);
        closeButton = findViewById(R.id.img_close);
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);

        // Only mode 3 replaces the title and button text; other modes keep the layout's own text.
        if (mode==3){
            titleView.setText(R.string.audio_variable_speed);
            confirmButton.setText(R.string.audio_variable_speed_start);
        }
        confirmButton.setOnClickListener(this::onConfirmClick);
        closeButton.setOnClickListener(this::onCancelClick);

        initList();

    }

    /**
     * Dismisses first and then starts the job. The subscriber keeps its own references to context
     * and outPath, so the job keeps running after the dialog closes.
     */
    private void onConfirmClick(View view) {
        if (mode==3){
            if (!TextUtils.isEmpty(selectedItem)){
                if (isShowing()) {
                    dismiss();
                }
                changeSpeed(selectedItem,audioInfo);
            }else {
                ToastUtils.showShort("请选择音频倍速！");
            }
            return;
        }
        if (!TextUtils.isEmpty(selectedItem)){
            if (isShowing()) {
                dismiss();
            }
            convertFormat(selectedItem,audioInfo);
        }else {
            ToastUtils.showShort("请选择转换格式！");
        }
    }

    private void onCancelClick(View view) {
        cancel();
    }

    /**
     * Single selection: every flag is cleared before the tapped one is set, and the whole list is
     * redrawn because the previously selected cell changes too.
     */
    private void onItemSelected(List<SelectInfo> listSelect,AudioConversionSelectAdapter adapter,BaseQuickAdapter adapter1,View view,int position) {
        for (SelectInfo selectInfo : listSelect){
            selectInfo.setSelect(false);
        }
        listSelect.get(position).setSelect(true);
        selectedItem = listSelect.get(position).getItemName();
        adapter.notifyDataSetChanged();
    }

    private void initList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The resource array chosen here must use the exact strings that appendSpeedFilter
        // switches on, such as "0.25" or "8".
        int listType = (mode==3)?R.array.audio_speed:R.array.audio_format;
        String[] audioSelectItems = context.getResources().getStringArray(listType);
        List<SelectInfo> listSelect = new ArrayList<>();
        for(int i=0; i<audioSelectItems.length; i++){
            listSelect.add(new SelectInfo(audioSelectItems[i],"",false));
        }
        AudioConversionSelectAdapter adapter = new AudioConversionSelectAdapter(listSelect,mode);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position)->{onItemSelected(listSelect,adapter,adapter1,view,position);});

    }

    private void convertFormat(String outFormat,AudioInfo audioInfo) {
        if (audioInfo==null){
            return;
        }
        // TextUtils.equals is null-safe and case-sensitive. For example, picking "mp3" for an mp3
        // source stops here without calling onStart.
        if (TextUtils.equals(outFormat,audioInfo.getFormat())){
            ToastUtils.showShort("音频格式相同！");
            return;
        }

        if(listener != null){
            listener.onStart(mode);
        }

        ToastUtils.showShort("正在转换格式，请稍后……");

        String audioPath = FileUtil.downloadDir+"audio_conversion";
        FileUtil.createDirectory(FileUtil.downloadDir);
        FileUtil.createDirectory(audioPath);
        // For example, audio name "song" and format "wav" give
        // audio_conversion/song_<timestamp>.wav. FFmpeg picks the output container from this
        // extension.
        String outPath = audioPath + File.separator
                + this.audioInfo.getAudioName()+"_"+ TimeFormat.formatDateForFile(new Date())
                +"."+outFormat;

        // 执行音频格式转换
        int sampleRate = 44100;
        // Expressed in bits per second; the command divides by 1000, so 16000 becomes the "-ab
        // 16k" argument.
        int bitRate = 16000;
        int channelCount = 2;
        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        cmdList.clearCommands();
        // Arguments: -y overwrites an existing output, -ar 44100 resamples, -ac 2 forces stereo
        // and -ab sets the audio bitrate, followed by the output path.
        cmdList.append("ffmpeg")
                .append("-y")
                .append("-i").append(audioInfo.getPath())
                .append("-ar").append(sampleRate+"")
                .append("-ac").append(channelCount+"")
                .append("-ab").append((bitRate/1000)+"k")
                .append(outPath);

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmdList.build()).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // Success path: open the file for the user, add a recent-history entry with an
                // empty first field, then register the file with the media scanner so other apps
                // can see it.
                ToastUtils.showShort("转换成功！");
                //保存历史记录
                FileOpener.openFile(context,outPath,"audio/*");
                FileUtil.saveRecentlyData(context,"",new Date(),
                        context.getString(R.string.audio_conversion),
                        outPath,RecentlyData.RecentlyType.AUDIO_CONVERSION);
                MediaScannerConnection.scanFile(context, new String[] { outPath }, null,null);
                if(listener != null){
                    listener.onDone(mode);
                }
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // Progress is passed through unchanged.
                if(listener != null){
                    listener.onProgress(mode,progress);
                }
            }


            @Override
            public void onCancel() {
                ToastUtils.showShort("转换取消！");
                if(listener != null){
                    listener.onDone(mode);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
                if(listener != null){
                    listener.onDone(mode);
                }
            }
        });
    }

    /**
     * Keeps the source format and puts the rate in the name. For example, "song" at rate "2" gives
     * audio_speed/song_2X_<timestamp>.mp3 for an mp3 source.
     */
    private void changeSpeed(String speedRate,AudioInfo audioInfo) {
        if (audioInfo==null){
            return;
        }
        if(listener != null){
            listener.onStart(mode);
        }

        ToastUtils.showShort("正在变速，请稍后……");

        String audioPath = FileUtil.downloadDir+"audio_speed";
        FileUtil.createDirectory(FileUtil.downloadDir);
        FileUtil.createDirectory(audioPath);
        String outPath = audioPath + File.separator
                + this.audioInfo.getAudioName()+"_"+speedRate+"X_"+ TimeFormat.formatDateForFile(new Date())
                +"."+audioInfo.getFormat();

        // 执行音频变速
        int channelCount = 2;
        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        cmdList.clearCommands();
        // -filter:a must come right before the filter expression that appendSpeedFilter adds. -ac
        // 2 forces stereo and -vn drops any video or cover stream.
        cmdList.append("ffmpeg")
                .append("-i").append(audioInfo.getPath())
                .append("-filter:a");
        appendSpeedFilter(cmdList,speedRate);
        cmdList.append("-ac").append(channelCount+"")
                .append("-vn")
                .append(outPath);

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmdList.build()).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                ToastUtils.showShort("变速成功！");
                //保存历史记录
                FileOpener.openFile(context,outPath,"audio/*");
                FileUtil.saveRecentlyData(context,"",new Date(),
                        context.getString(R.string.audio_variable_speed),
                        outPath,RecentlyData.RecentlyType.AUDIO_VARIABLE_SPEED);
                MediaScannerConnection.scanFile(context, new String[] { outPath }, null,null);

                if(listener != null){
                    listener.onDone(mode);
                }

            }

            @Override
            public void onProgress(int progress, long progressTime) {
                if(listener != null){
                    try {
                        // Scales the reported progress by the rate. For example, 30 at rate "2"
                        // becomes 60 and 30 at rate "0.5" becomes 15. If the rate cannot be parsed
                        // as a float, the raw value is sent.
                        listener.onProgress(mode,(int) (progress * Float.parseFloat(speedRate)));
                    }catch (NumberFormatException e){
                        listener.onProgress(mode,progress);
                    }

                }
            }


            @Override
            public void onCancel() {
                ToastUtils.showShort("变速取消！");
                if(listener != null){
                    listener.onDone(mode);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
                if(listener != null){
                    listener.onDone(mode);
                }
            }
        });
    }

    /**
     * Chains atempo stages whose product equals the requested rate, keeping each stage at 0.5, 1.0
     * or 2.0. For example, 0.25 = 0.5×0.5 and 8 = 2×2×2. Only the six listed strings append
     * anything, and a null list returns at once.
     */
    private void appendSpeedFilter(RxFFmpegCommandList cmdList,String speedRate){
        if (cmdList==null){
            return;
        }
        switch (speedRate){
            case "0.25":
                cmdList.append("atempo=0.5,atempo=0.5");
                break;
            case "0.5":
                cmdList.append("atempo=0.5");
                break;
            case "1":
                cmdList.append("atempo=1.0");
                break;
            case "2":
                cmdList.append("atempo=2.0");
                break;
            case "4":
                cmdList.append("atempo=2.0,atempo=2.0");
                break;
            case "8":
                cmdList.append("atempo=2.0,atempo=2.0,atempo=2.0");
                break;
            default:
                break;
        }
    }
}
