/*
 * Collects a picture from one of four sources and runs text recognition on it. Album and camera
 * first ask for a runtime permission through the permissions presenter, while the file picker and
 * the clipboard need none. Each successful pick ends in loadPicture, which decodes the image on an
 * io thread and stores it in the picture field on the main thread. recognize later reads that
 * field, so a new pick replaces what confirm will send. The camera path keeps its target file in
 * cameraFile between takePhoto and onActivityResult.
 */
package com.lanrilia.voice2text3.tool.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.PicToTextData;
import com.lanrilia.voice2text3.home.activity.TextResultActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.FileUtil;
import app.util.PermissionDialogs;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import mvp.BasePresenter;
import ocr.OcrService;
import permissions.ActivityPresenter;
import schedulers.RxSchedulers;

/**
 * 图片转文字: a picture from the album, a file, the clipboard or the camera is shown, and confirm
 * sends it (as a JPEG of at most 4 MB) to the OCR service off the main thread; the recognized lines,
 * joined with "\n", open the result screen as source 2. The views and clicks are bound by
 * PictureToTextActivity_ViewBinding.
 */
public class PictureToTextActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the three pickers apart, so they must stay
     * distinct.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_FILE = 2;
    private static final int REQUEST_CAMERA = 3;
    /** Longest side a picture is decoded at; larger ones are sampled down. */
    private static final int MAX_SIDE = 2048;

    /**
     * Views assigned by the view binding before initView runs; they are null before that.
     */
    TextView mTopTitle;
    ImageView mBackIcon;
    TextView mTvRight;
    ImageView mIvPicture;
    TextView mTvconfirm;

    /**
     * request(...) emits whether the permission was granted, and the album and camera handlers
     * branch on that value.
     */
    private final ActivityPresenter permissions = new ActivityPresenter(this);
    /** The picture shown, recognized on confirm; null until one is chosen. */
    private Bitmap picture;
    /** Where the camera writes the photo it takes. */
    private File cameraFile;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PictureToTextActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_to_text;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No MVP presenter: this screen does its own work with Rx streams.
        return null;
    }

    @Override
    public void initView() {
        mTopTitle.setText(R.string.picture_to_text);
        mBackIcon.setOnClickListener(v -> onBackPressed());
    }

    /**
     * tvRight and ll_album both open the album, and ids not listed here are ignored.
     */
    void btnOnclick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
            case R.id.ll_album:
                pickFromAlbum();
                break;
            case R.id.llFile:
                pickFromFile();
                break;
            case R.id.llPaste:
                pasteFromClipboard();
                break;
            case R.id.mImgScan:
                takePhoto();
                break;
            case R.id.tvconfirm:
                recognize();
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void pickFromAlbum() {
        // From Android 13 onward, image access is granted by READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        permissions.request(permission).subscribe(granted -> {
            if (granted) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            } else {
                // On refusal the user is sent toward the app settings instead of being asked
                // again.
                PermissionDialogs.showSettingsDialog(this, "需要读取图片权限！");
            }
        });
    }

    private void pickFromFile() {
        // The system content picker grants read access to the chosen uri, so no storage permission
        // is requested here.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_FILE);
    }

    /** Takes the picture the clipboard holds: an image uri, or the path of an image file. */
    private void pasteFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
        if (clip != null) {
            // Items are tried in order and the first usable one wins; for example, text "
            // /sdcard/a.jpg " counts only if that trimmed path is an existing file.
            for (int i = 0; i < clip.getItemCount(); i++) {
                ClipData.Item item = clip.getItemAt(i);
                if (item.getUri() != null) {
                    loadPicture(item.getUri());
                    return;
                }
                CharSequence text = item.getText();
                if (!TextUtils.isEmpty(text) && new File(text.toString().trim()).isFile()) {
                    loadPicture(Uri.fromFile(new File(text.toString().trim())));
                    return;
                }
            }
        }
        // Reached when there is no clip or no item qualifies.
        showToast("剪贴板中没有图片！");
    }

    @SuppressLint("CheckResult")
    private void takePhoto() {
        permissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (!granted) {
                PermissionDialogs.showSettingsDialog(this, "需要相机权限！");
                return;
            }
            // This is the same cache folder writeJpeg uses; if it cannot be created, no camera
            // intent is sent.
            File dir = new File(getCacheDir(), "picture");
            if (!dir.exists() && !dir.mkdirs()) {
                showToast("无法创建图片文件！");
                return;
            }
            // The millisecond timestamp gives each shot a new name, so an older photo is not
            // overwritten.
            cameraFile = new File(dir, "scan_" + System.currentTimeMillis() + ".jpg");
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // These flags let the camera app write through the content uri of a file in this app's
            // cache.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The intent is checked first so that a device with no camera app shows a toast
            // instead of failing to start.
            if (intent.resolveActivity(getPackageManager()) == null) {
                showToast("没有可用的相机！");
                return;
            }
            startActivityForResult(intent, REQUEST_CAMERA);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or photo leaves the current picture as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if ((requestCode == REQUEST_ALBUM || requestCode == REQUEST_FILE) && data != null && data.getData() != null) {
            loadPicture(data.getData());
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
            loadPicture(Uri.fromFile(cameraFile));
        }
    }

    /** Decodes the picture off the main thread and shows it. */
    @SuppressLint("CheckResult")
    private void loadPicture(Uri uri) {
        Observable.fromCallable(() -> decode(uri))
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(bitmap -> {
                    picture = bitmap;
                    mIvPicture.setImageBitmap(bitmap);
                }, error -> showToast("图片读取失败！"));
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the dimensions, which consumes the stream, so the uri is
        // opened again for the real decode.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles until the longest side fits; for example, 5000×3000 gives 5000/2
        // = 2500 > 2048, then 5000/4 = 1250, so inSampleSize is 4. If the bounds pass could not
        // read the image, the sizes are -1 and the loop does not run.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // A null result means the stream was not a decodable image; the exception reaches
        // loadPicture's error handler.
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        return bitmap;
    }

    /** Confirm: OCR of the shown picture, then the result screen. */
    @SuppressLint("CheckResult")
    private void recognize() {
        if (picture == null) {
            showToast(getString(R.string.tool_picture_empty));
            return;
        }
        // The bitmap is taken into a local, so a new pick during recognition does not change what
        // is sent.
        Bitmap bitmap = picture;
        showLoadingDialog();
        // Writing the JPEG, the OCR call and the parsing all run on the io thread; any exception
        // lands in the error handler below, which closes the loading dialog.
        Observable.fromCallable(() -> PicToTextData.objectFromData(OcrService.recognize(writeJpeg(bitmap))))
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showResult, error -> {
                    cancelLoadingDialog();
                    showToast("识别失败：" + error.getMessage());
                });
    }

    /** The picture as a JPEG of at most 4 MB in the cache, as the OCR service takes it. */
    private File writeJpeg(Bitmap bitmap) throws IOException {
        File dir = new File(getCacheDir(), "picture");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Each recognition overwrites the same ocr.jpg.
        File file = new File(dir, "ocr.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(FileUtil.compressBitmap(bitmap));
        }
        return file;
    }

    private void showResult(PicToTextData data) {
        cancelLoadingDialog();
        // A non-empty error code means the service refused the request; its message is shown and
        // no result screen opens.
        if (!TextUtils.isEmpty(data.getError_code())) {
            showToast(data.getError_msg());
            return;
        }
        StringBuilder text = new StringBuilder();
        if (data.getWords_result() != null) {
            // Lines are joined with newlines; for example, words "a" then "b" give "a\nb". A null
            // list leaves the text empty.
            for (PicToTextData.WordsResultBean words : data.getWords_result()) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(words.getWords());
            }
        }
        // An empty text covers both no lines and lines that are all empty.
        if (text.length() == 0) {
            showToast("未识别到文字！");
            return;
        }
        TextResultActivity.startWithText(this, text.toString(), 2);
    }
}
