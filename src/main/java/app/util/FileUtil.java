/*
 * Static file helpers built on three directory paths resolved once when the class loads: app
 * external files, a package-named folder on external storage, and a voice2text folder under public
 * Downloads. They shrink a bitmap to JPEG bytes, format sizes for display, create directories and
 * files, and append bytes to a Downloads file. They also save a remote image into the gallery
 * through Glide and RxJava, and store a recent-item entry through DataStore.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.lanrilia.voice2text3.App;
import com.lanrilia.voice2text3.base.entity.RecentlyData;

import org.greenrobot.eventbus.EventBus;
import event.LoginExpiredEvent;
import schedulers.RxSchedulers;
import app.session.DataStore;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtil {
    public static String externalFilesDir;
    public static String appDataDir;
    public static String downloadDir;

    static {
        // Every path ends with a separator, so callers append file names directly, as createFile
        // does with path + name.
        externalFilesDir = App.getInstance().getExternalFilesDir(null).getAbsolutePath() + File.separator;
        appDataDir = Environment.getExternalStorageDirectory().getPath() + File.separator + App.getInstance().getPackageName() + File.separator;
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "voice2text" + File.separator;
    }

    /**
     * Re-encodes as JPEG starting at quality 100 and lowering by 10 until the output is at most
     * 4096 KB, trying 100, 90, 80 and so on.
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division rounds down, so a 4096.9 KB result already counts as fitting.
        while ((baos.toByteArray().length / 1024) > 4096) {
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos.toByteArray();
    }

    /**
     * 格式化文件大小
     *
     * @param length 文件大小
     */
    public static String formatFileSize(long length) {

        // Uses 1024-based units with two decimals rounded half-up, and doubleValue drops extra
        // zeros: 1536 gives 1.5KB, 2048 gives 2.0KB, and zero or negative gives 0B.
        String result = null;
        if (length <= 0) {
            result = "0B";
        } else if (length < 1024) {    //小于1KB则转为B
            result = length + "B";
        } else if (length >= 1024 && length < 1048576) {
            //大于1KB,小于1MB则转为KB
            result = new BigDecimal(length * 1.0 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "KB";
        } else if (length >= 1048576 && length < 1073741824) {    //大于1M小于1G则转为MB
            result = new BigDecimal(length * 1.0 / (1024 * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "MB";
        } else {            //大于1GB则转为GB
            result = new BigDecimal(length * 1.0 / (1024 * 1024 * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "GB";
        }
        return result;
    }

    /**
     * future.get() blocks until Glide has the file, so this runs inside the Flowable on its
     * subscribe scheduler; a thrown exception becomes the Flowable's error.
     */
    private static void loadImageFile(Context context, String url, FlowableEmitter<File> emitter) throws Exception {
        //使用Glide的下载图片功能
        FutureTarget<File> future = Glide.with(context).asFile().load(url)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        File file = future.get();
        emitter.onNext(file);
        emitter.onComplete();
    }

    /**
     * Copies into Pictures/DCIM/Camera under the given name, then asks the media scanner to index
     * it. A copy failure and any exception both toast a failure, and nothing is rethrown.
     */
    private static void saveImageToGallery(String imageName, Context context, File file) throws Exception {
        try {
            //拿到手机的公共图片目录,并保存在其下的DCIM/Camera文件夹
            File appDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + File.separator
                    + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            //拼装要保存的文件名称
            File desFile = new File(appDir, imageName);
            //保存
            boolean result = FileUtils.copy(file, desFile);
            if (result) {
                //使用媒体扫描器扫描对应文件，这样就能在相册里立马看到
                MediaScannerConnection.scanFile(context, new String[]{desFile.getAbsolutePath()},
                        null, null);
                ToastUtils.showShort("保存成功");
            } else {
                ToastUtils.showShort("保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("保存失败");
        }
    }

    /**
     * mkdir creates only the last level, so a missing parent leaves the directory uncreated;
     * errors are only logged.
     */
    public static void createDirectory(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            LogUtils.i("FileUtil", "生成文件夹错误: " + e.toString());
        }
    }

    /**
     * path must end with a separator because it is joined to name directly. file is assigned
     * before createNewFile, so a File is returned even when creation failed.
     */
    public static File createFile(String path, String name) {
        createDirectory(path);
        File file = null;
        try {
            file = new File(path + name);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            LogUtils.i("FileUtil", "生成文件错误: " + e.toString());
        }
        return file;
    }

    @SuppressLint("CheckResult")
    public static void saveImage(Context context, String url, String name) {
        // Without a name, a millisecond timestamp plus .jpg becomes the file name.
        String imageName = TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".jpg" : name;
        // BUFFER holds the single emitted file. The download runs on the subscribe scheduler,
        // while the gallery copy and its toasts run on the observe scheduler.
        Flowable.create((FlowableEmitter<File> e) -> loadImageFile(context, url, e), BackpressureStrategy.BUFFER)
                //subscribe是订阅者去订阅被观察者，所以在subscribe之前就该制定好被观察者工作的线程
                .subscribeOn(RxSchedulers.subscribeScheduler())
                .observeOn(RxSchedulers.observeScheduler())
                .subscribe(file -> saveImageToGallery(imageName, context, file), e -> ToastUtils.showShort("保存失败"));
    }

    /**
     * Wraps one entry with the given type, content, title, path and formatted time in a new list,
     * stores it under the recently_data key, then posts a LoginExpiredEvent on the default
     * EventBus.
     */
    public static void saveRecentlyData(Context context, String content, Date date, String title, String filePath, RecentlyData.RecentlyType type) {
        List<RecentlyData> recentlyDataList = new ArrayList<>();
        RecentlyData recentlyData = new RecentlyData();
        recentlyData.setRecentlyType(type);
        recentlyData.setContent(content);
        recentlyData.setTitle(title);
        recentlyData.setFilePath(filePath);
        recentlyData.setTime(TimeFormat.formatDateTime(date));
        recentlyDataList.add(recentlyData);
        DataStore.saveList(context, recentlyDataList, "recently_data");
        EventBus.getDefault().post(new LoginExpiredEvent());
    }

    public static void writeBytes(final byte[] bytes, String fileName, FileWriteCallback callback) {
        try {
            // createFile makes the directory and file first; the exists check below creates parent
            // directories with mkdirs in case the single-level mkdir was not enough.
            FileUtil.createFile(FileUtil.downloadDir, fileName);
            String path = FileUtil.downloadDir + fileName;
            File file = new File(path);
            if (!file.exists()) {
                LogUtils.i("FileUtil", "创建文件: " + path);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // rwd writes content changes to storage synchronously. Seeking to the current length
            // makes each call append, so repeated calls with the same name grow one file.
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd")) {
                randomAccessFile.seek(file.length());
                randomAccessFile.write(bytes);
            }
            // The callback gets the full path only after a successful write; on IOException it is
            // skipped and a failure toast is shown.
            if (callback != null) {
                callback.onWritten(path);
            }
        } catch (IOException e) {
            LogUtils.i("FileUtil", "写入错误: " + e.toString());
            ToastUtils.showShort("保存失败！");
        }
    }

    public interface FileWriteCallback {

        void onWritten(String filePath);

    }

}
