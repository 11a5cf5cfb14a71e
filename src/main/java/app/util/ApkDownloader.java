/*
 * Downloads an APK over HTTP behind a horizontal progress dialog, writes it to the app's external
 * files directory and hands it to the system installer. The request is enqueued on OkHttp, so the
 * callbacks run off the calling thread. A failed call, a non-success response and an exception all
 * show the same failure toast, and the dialog is dismissed on every path.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApkDownloader {

    @SuppressLint("UseCompatLoadingForDrawables")
    public static void download(Context mContext, String downloadUrl) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载新版本...");
        // Not cancelable, so the dialog stays until onFailure or the finally block dismisses it.
        progressDialog.setCancelable(false);
        // Max of 100 means progress is set as a whole percentage.
        progressDialog.setMax(100);
        progressDialog.setProgressDrawable(mContext.getDrawable(R.drawable.progress_style));
        progressDialog.show();
        final Request request = new Request.Builder().url(downloadUrl).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ToastUtils.showShort("下载新版本APK失败！");
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        long fileTotalLength = body.contentLength();
                        InputStream inputStream = body.byteStream();
                        // Fixed file name, and FileOutputStream truncates, so each download
                        // overwrites the previous APK in that directory.
                        File apkFile = new File(FileUtil.externalFilesDir, "voice2text.apk");
                        try (FileOutputStream output = new FileOutputStream(apkFile)) {
                            long total = 0;
                            byte[] buffer = new byte[2048];
                            int len;
                            while ((len = inputStream.read(buffer)) != -1) {
                                output.write(buffer, 0, len);
                                total += len;
                                // Bytes so far over the Content-Length as a percentage, e.g.
                                // 1,048,576 of 4,194,304 bytes gives 25.
                                progressDialog.setProgress((int) (total * 100.0F / fileTotalLength));
                            }
                            output.flush();
                        }
                        body.close();
                        inputStream.close();
                        //打开并安装apk
                        AppUtils.installApp(apkFile);
                    } else {
                        ToastUtils.showShort("下载新版本APK失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("下载新版本APK失败！");
                } finally {
                    // Closes the response and dismisses the dialog whether the write succeeded,
                    // failed or threw.
                    response.close();
                    progressDialog.dismiss();
                }
            }
        });
    }

}
