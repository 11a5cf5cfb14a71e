/*
 * Shows a titled web page in a WebView and answers the page's file-upload requests with an image
 * picker. The start method puts a title and URL into the intent; initView configures the WebView
 * and its chrome client, and initData reads the extras, sets the title bar and loads the URL. When
 * the page asks for a file, the chrome client stores the WebView's callback and requests
 * read-image permission. A grant opens the picker and the result arrives in onActivityResult,
 * while a denial answers the callback with null. The stored callback is cleared after it is
 * answered.
 */
package com.lanrilia.voice2text3.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;

import app.util.PermissionDialogs;

import permissions.ActivityPresenter;

import mvp.BasePresenter;

import java.io.File;

public class WebActivity extends BaseActivity {

    private WebView webView;
    private String url;
    private String title;

    /**
     * 开启图片选择对应的结果码
     */
    private static final int PHOTO_REQUEST_ALBUM = 100;

    // 单个文件的上传回调
    private ValueCallback<Uri> uploadCallback;
    // onShowFileChooser 传入的上传回调
    private ValueCallback<Uri[]> filePathCallback;


    /**
     * Extra keys shared by start and readIntentExtras; both sides must use the same strings.
     */
    private static final String WEB_TITLE = "web_title";
    private static final String WEB_URL = "web_url";
    private ProgressBar progressBar;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WEB_TITLE, title);
        intent.putExtra(WEB_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        WebSettings webSettings = webView.getSettings();
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 不显示缩放按钮
        webSettings.setBuiltInZoomControls(false);
        // JavaScript is turned on here and turned off again in onDestroy before the view is
        // destroyed.
        webSettings.setJavaScriptEnabled(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许读取文件数据
        webSettings.setAllowFileAccess(true);
        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes every load go to the network rather than reuse cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);

        //设置 Chrome 回调
        webView.setWebChromeClient(new ChromeClient());
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so a new navigation brings
            // it back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // 保存回调，申请权限后再选择图片
            WebActivity.this.filePathCallback = filePathCallback;

            // Returning true tells the WebView the app will answer filePathCallback itself,
            // through the permission and picker flow below.
            WebActivity.this.requestStoragePermission();
            return true;
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        // This page has no presenter.
        return null;
    }

    @Override
    public void initData() {
        readIntentExtras();
        initTitleBar();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link inside itself instead of
                // handing it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        // url comes from the intent extra read just above.
        webView.loadUrl(url);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent or missing extras, title and url stay null.
        if (intent != null) {
            title = intent.getStringExtra(WEB_TITLE);
            url = intent.getStringExtra(WEB_URL);
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and JavaScript, history, cache (including disk) and child views are
        // cleared before destroy, all ahead of super.onDestroy.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();

            try {
                // An exception from destroy is logged so the rest of onDestroy still runs.
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    private void initTitleBar() {
        TextView topTitle = findViewById(R.id.top_title);
        View backIcon = findViewById(R.id.back_icon);
        // An empty or missing title keeps whatever text the layout supplies.
        if (!TextUtils.isEmpty(title)) {
            topTitle.setText(title);
        }
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PHOTO_REQUEST_ALBUM) {
            //不是选择图片的回调
            return;
        }
        // With no pending upload callback, the picker result is ignored.
        if (uploadCallback == null && filePathCallback == null) {
            //没有上传图片的必要
            return;
        }
        // result is only used by the single-URI uploadCallback; the array path reads the intent
        // again itself.
        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
        if (filePathCallback != null) {
            handleFileChooserResult(requestCode, resultCode, data);
        } else {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }

    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        new ActivityPresenter(this)
                .request(permission)
                .subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Boolean granted) {
        // On denial the WebView gets null, which ends its pending chooser, and a dialog points the
        // user to settings.
        if (granted) {
            openImagePicker();
        } else {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
            PermissionDialogs.showSettingsDialog(this, "需要读取照片权限！");
        }
    }

    private Uri imageUri;

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // imageUri is the picker's output, the result when it returns OK with no intent.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
        // From Android N a file URI cannot be shared with another app, so it is replaced by a
        // FileProvider content URI with authority packageName plus ".fileprovider".
        imageUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The write grant lets the receiving app write to imageUri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择相片");
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        // Wrapping the pick intent in a chooser lets the user pick the handling app under the
        // given title.
        startActivityForResult(chooser, PHOTO_REQUEST_ALBUM);
    }



    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(final int requestCode, final int resultCode, final Intent intent) {
        // Results stay null unless resultCode is RESULT_OK, so a cancelled pick answers the
        // callback with null.
        if (requestCode == PHOTO_REQUEST_ALBUM && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    // An OK result with no intent is taken to mean the image went to imageUri.
                    results = new Uri[]{imageUri};
                } else {
                    String dataString = intent.getDataString();

                    ClipData clipData = intent.getClipData();
                    // Each clip item adds one URI; for example, three selected images give an
                    // array of length 3.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // A non-null data string replaces any clip array with a single URI, so a reply
                    // carrying both yields one entry.
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }
}
