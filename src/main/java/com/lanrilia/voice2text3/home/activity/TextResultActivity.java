/*
 * Shows recognized text from one of two sources, chosen by resultFrom: the value 2 shows a plain
 * string passed in the intent, and any other value builds the text from an audio recognition
 * result and shows playback controls. The two static starters pack the extras, readIntentExtras
 * unpacks them into fields, and initViews and loadData use those fields to create the AudioPlayer
 * and fill the text view. The user can copy, share or export the text through a naming dialog, and
 * can unlock editing from the title bar while a TextWatcher keeps the character count current.
 * onDestroy releases the player.
 */
package com.lanrilia.voice2text3.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.AudioInfo;
import com.lanrilia.voice2text3.base.entity.AudioToTextResultData;
import com.lanrilia.voice2text3.base.entity.RecentlyData;

import app.util.FileOpener;
import app.util.FileUtil;
import app.util.TimeFormat;

import dialog.ConfirmDialog2;

import player.AudioPlayer;

import mvp.BasePresenter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import permissions.ActivityPresenter;

public class TextResultActivity extends BaseActivity {

  @BindView(R.id.back_icon)
  ImageView mBackIcon;
  @BindView(R.id.ti_tle)
  TextView mTopTitle;
  @BindView(R.id.right_icon)
  ImageView mRightIcon;

  @BindView(R.id.iv_zoom)
  ImageView mIvZoom;
  @BindView(R.id.tv_result)
  TextView mTvResult;
  @BindView(R.id.rootView_progress)
  View mRootViewProgress;
  @BindView(R.id.rootView_play)
  View mRootViewPlay;
  @BindView(R.id.tv_progress_time)
  Chronometer mTvProgressTime;
  @BindView(R.id.tv_progress_time_total)
  TextView mTvProgressTimeTotal;
  @BindView(R.id.iv_play)
  ImageView mIvPlay;
  @BindView(R.id.seekBar)
  SeekBar mSeekBar;
  @BindView(R.id.rootView_top_time)
  View mViewTopTime;
  @BindView(R.id.tv_top_time)
  Chronometer mTvTopTime;
  @BindView(R.id.text_num)
  TextView mTextNum;
  @BindView(R.id.control_root_view)
  View mControlRootView;

  private final ActivityPresenter rxPermissions = new ActivityPresenter(this);
  /**
   * Created on first export and reused after that; onSaveCanceled sets it back to null so the next
   * export builds a new dialog.
   */
  private ConfirmDialog2 saveDialog;
  /**
   * Created in initViews only when resultFrom is 1, so it stays null otherwise and every use
   * checks for null first.
   */
  private AudioPlayer audioPlayer;
  private AudioInfo audioInfo;
  /**
   * Audio recognition result; loadData joins the text of its entries into the shown string.
   */
  private AudioToTextResultData resultData;

  private int resultFrom = 1; // 数据来源 1 语音转文字结果  2 拍照转文字结果
  /**
   * Holds the intent string in picture mode; in audio mode loadData replaces it with the joined
   * recognition text.
   */
  private String resultText = "";
  private boolean isZoomed = false; //是否全屏


  /**
   * Audio path: readIntentExtras reads both objects back with getSerializableExtra under these
   * same keys, so they travel as Serializable extras.
   */
  public static void startWithResult(Context context, AudioToTextResultData resultData, AudioInfo audioInfo, int resultFrom) {
    Intent intent = new Intent(context, TextResultActivity.class);
    intent.putExtra("key_result_from", resultFrom);
    intent.putExtra("key_result_data", resultData);
    intent.putExtra("audio_info_key", audioInfo);
    context.startActivity(intent);
  }

  /**
   * Text-only path: no result data or audio info is sent, so both fields stay null on the
   * receiving side.
   */
  public static void startWithText(Context context, String resultText, int resultFrom) {
    Intent intent = new Intent(context, TextResultActivity.class);
    intent.putExtra("key_result_from", resultFrom);
    intent.putExtra("key_result_string", resultText);
    context.startActivity(intent);
  }

  private void readIntentExtras() {

    Intent intent = getIntent();
    if (intent == null)
      return;

    // An absent extra reads as 0 here, replacing the field default of 1.
    resultFrom = intent.getIntExtra("key_result_from", 0);
    resultText = intent.getStringExtra("key_result_string");

    Serializable serializableData = intent.getSerializableExtra("key_result_data");
    Serializable serializableInfo = intent.getSerializableExtra("audio_info_key");

    // The instanceof test also rejects null, so a missing or foreign extra leaves the field
    // unchanged.
    if (serializableData != null && serializableData instanceof AudioToTextResultData) {
      resultData = (AudioToTextResultData) serializableData;
    }

    if (serializableInfo != null && serializableInfo instanceof AudioInfo) {
      audioInfo = (AudioInfo) serializableInfo;
    }
  }


  @Override
  public int getLayoutId() {
    return R.layout.activity_text_result;
  }

  @Override
  public void initViews() {
    // The extras must be read first, because the resultFrom test below depends on them.
    readIntentExtras();
    initTitleBar();
    if (resultFrom == 1) {
      audioPlayer = new AudioPlayer();
      audioPlayer.bind(this, audioInfo, mSeekBar, mTvProgressTimeTotal, mTvProgressTime, mIvPlay);
    }
  }


  /**
   * A single handler for all eight buttons, dispatched by view id; the generated binding class
   * wires each button to it.
   */
  @OnClick({R.id.iv_zoom, R.id.tv_btn_copy, R.id.tv_btn_export_txt, R.id.tv_btn_export_doc, R.id.tv_btn_share_to, R.id.iv_play, R.id.iv_forward, R.id.iv_rewind})
  void btnOnclick(View view) {

    switch (view.getId()) {
      case R.id.iv_zoom:
        // In picture mode this button shows the clear icon set in loadData and empties the text,
        // and the watcher then shows a count of 0.
        if (resultFrom == 2) {
          mTvResult.setText("");
        } else {
          // In audio mode each tap flips the zoom icon and hides the control area while zoomed,
          // then shows it again on the next tap.
          isZoomed = !isZoomed;
          mIvZoom.setImageResource(isZoomed ? R.mipmap.ic_zoom_out : R.mipmap.ic_zoom_in);
          mControlRootView.setVisibility(isZoomed ? View.GONE : View.VISIBLE);
        }
        break;
      case R.id.tv_btn_copy:
        // The trimmed text goes to the clipboard as plain text with no label.
        String text = mTvResult.getText().toString().trim();
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
        showToast("复制成功！");
        break;
      case R.id.tv_btn_export_txt:
        showExportDialog(".txt");
        break;
      case R.id.tv_btn_export_doc:
        showExportDialog(".doc");
        break;
      case R.id.tv_btn_share_to:
        FileOpener.shareText(this, mTvResult.getText().toString().trim());
        break;

      case R.id.iv_play:

        if (audioPlayer != null) {
          audioPlayer.togglePlay();
        }

        break;
      case R.id.iv_forward:

        if (audioPlayer != null) {
          audioPlayer.forward();
        }

        break;
      case R.id.iv_rewind:

        if (audioPlayer != null) {
          audioPlayer.backward();
        }

        break;

    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only the audio mode has a player, so the other mode skips release.
    if (null != audioPlayer) {
      audioPlayer.release();
    }
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }


  @Override
  public void loadData() {

    // Picture mode hides the progress, play and top-time areas; every other value shows them and
    // fills the text from resultData.
    if (resultFrom == 2) {
      mIvZoom.setImageResource(R.mipmap.ic_zoom_clear);

      mRootViewProgress.setVisibility(View.GONE);
      mRootViewPlay.setVisibility(View.GONE);
      mViewTopTime.setVisibility(View.GONE);
      mTvResult.setText(resultText);
      // This count uses the untrimmed length; the watcher later counts trimmed text.
      mTextNum.setText(String.format(getString(R.string.file_tail), resultText.length()));
      // Records the text in the recent list with no file path.
      FileUtil.saveRecentlyData(mContext, resultText, new Date(), getString(R.string.function_title_picture_to_text), "", RecentlyData.RecentlyType.PICTURETOTEXT);
    } else {

      mIvZoom.setImageResource(R.mipmap.ic_zoom_in);

      mRootViewProgress.setVisibility(View.VISIBLE);
      mRootViewPlay.setVisibility(View.VISIBLE);
      mViewTopTime.setVisibility(View.VISIBLE);

      // The top time and the player binding depend on audio info; without it the screen shows only
      // the text.
      if (audioInfo != null) {
        mTvTopTime.setText(TimeFormat.formatMinSec(audioInfo.getDuration()));
        audioPlayer.bind(this, audioInfo, mSeekBar, mTvProgressTimeTotal, mTvProgressTime, mIvPlay);
      }

      // With no result data the text stays empty, and the early return also skips addTextWatcher,
      // so edits won't update the count.
      if (resultData == null)
        return;

      List<AudioToTextResultData.FlashResultBean> flashResultBeans = resultData.getFlash_result();
      StringBuffer buffer = new StringBuffer();
      // Entries are joined with no separator and null entries are skipped, so "Hello" and "world"
      // give "Helloworld" with a count of 10.
      for (AudioToTextResultData.FlashResultBean flashResultBean : flashResultBeans) {
        if (flashResultBean != null) {
          buffer.append(flashResultBean.getText());
        }
      }

      resultText = buffer.toString();
      mTvResult.setText(buffer.toString());
      mTextNum.setText(String.format(getString(R.string.file_tail), buffer.length()));
      FileUtil.saveRecentlyData(mContext, buffer.toString(), new Date(), getString(R.string.function_title_voice2text), "", RecentlyData.RecentlyType.AUDIO2TEXT);
    }

    // The watcher is added after the initial text is set, so that setText does not trigger it; the
    // count was already written above.
    addTextWatcher();
  }

  private void addTextWatcher() {

    mTvResult.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The count uses trimmed text, so " ab " gives 2 and a text of only spaces gives 0.
        String text = mTvResult.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
          mTextNum.setText(String.format(getString(R.string.file_tail), 0));
          return;
        }
        mTextNum.setText(String.format(getString(R.string.file_tail), text.length()));
      }
    });

  }

  private void initTitleBar() {

    mTopTitle.setText(getString(R.string.text_result_title));
    mBackIcon.setOnClickListener(this::goBack);

    mRightIcon.setVisibility(View.VISIBLE);
    mRightIcon.setImageResource(R.mipmap.ic_edit);

    // The text view starts unfocusable, so it cannot be edited until the edit icon is tapped.
    mTvResult.setFocusable(false);
    mTvResult.setFocusableInTouchMode(false);
    mRightIcon.setOnClickListener(this::focusEditText);

  }


  /**
   * 点击了编辑按钮
   */

  private void focusEditText(View view) {
    // Focus is enabled and requested before showSoftInput, so the keyboard opens for this view.
    mTvResult.setFocusable(true);
    mTvResult.setFocusableInTouchMode(true);
    mTvResult.requestFocus();
    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.showSoftInput(mTvResult, 0);
  }

  private void goBack(View view) {
    onBackPressed();
  }


  /**
   * 导出弹窗
   *
   * @param format .doc or .txt
   */
  private void showExportDialog(String format) {

    // The text is read when the dialog opens, so edits made while it is showing are not in the
    // export.
    final String content = mTvResult.getText().toString().trim();

    if (saveDialog == null) {
      saveDialog = new ConfirmDialog2(this);
    }

    Date date = new Date();
    // The message differs by mode and gets a file-friendly timestamp, which the dialog shows as
    // the default name.
    int msgId = resultFrom == 2 ? R.string.sm_export_file_result_pic : R.string.sm_export_file_result_audio;

    saveDialog.setTitleText(getString(R.string.tips)).setInputText(getString(msgId, TimeFormat.formatDateForFile(date))).setOnCancelListener(this::onSaveCanceled);

    // The confirm listener is set again on every export, so it always uses the format of the
    // button just tapped.
    saveDialog.setOnConfirmListener(fileName -> saveToFile(content, format, fileName)).show();
  }

  private void onSaveCanceled(DialogInterface dialog) {
    if (saveDialog != null) {
      saveDialog.cancel();
      saveDialog = null;
    }
  }


  private void saveToFile(String text, String format, String title) {
    saveDialog.cancel();
    // The entered name plus the suffix makes the file name, for example "notes" and ".doc" give
    // "notes.doc"; the text is encoded with the platform default charset.
    FileUtil.writeBytes(text.getBytes(), title + format, this::showSavedToast);
  }

  /**
   * The saved path is not used; only a toast confirms the save.
   */
  private void showSavedToast(String path) {
    showToast("保存成功");
  }


}
