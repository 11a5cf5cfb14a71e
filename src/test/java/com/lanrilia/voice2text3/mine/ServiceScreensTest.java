/*
 * Drives the customer service screen and the chat service screen under Robolectric, against the
 * test server that the TestSupport.Api rule provides. The first test waits for the QR image to
 * load, saves it, and checks both the gallery file and the toast. It then stops the server and
 * empties Glide's disk cache, so a second save cannot fetch the image and must report failure. The
 * second test checks the chat service screen's title, and that contacting without the app
 * installed gives a toast while the screen stays open.
 */
package com.lanrilia.voice2text3.mine;

import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.text;
import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.mine.activity.CustomerServiceActivity;
import com.lanrilia.voice2text3.mine.activity.WxServiceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** Customer service (the QR image from the server, saved to the gallery) and the WeChat service chat. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Test
    public void customerServiceShowsAndSavesTheQrImage() throws Exception {
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.iv_qrcode);
        // The image arrives asynchronously from the server, so the save button is only tapped once
        // the view holds a drawable.
        waitFor("the QR image", () -> qr.getDrawable() != null);

        // This is Pictures/DCIM/Camera under external storage. The check below expects exactly one
        // non-empty .jpg there, so a file left by an earlier save would make it fail.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.DIRECTORY_DCIM + File.separator + "Camera");
        tap(activity.findViewById(R.id.btn_save_qr));
        waitFor("the saved image", () -> {
            File[] saved = camera.listFiles((dir, name) -> name.endsWith(".jpg"));
            return saved != null && saved.length == 1 && saved[0].length() > 0;
        });
        waitFor("the saved toast", () -> "保存成功".equals(latestToast()));
        // Waits until no RxJava new-thread worker is parked in Looper.loop, so the first save's
        // thread has finished before the server is stopped.
        waitFor("the saving thread to end", () -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t ->
                t.getKey().getName().startsWith("RxNewThreadScheduler") && Arrays.stream(t.getValue()).anyMatch(f ->
                        f.getClassName().equals("android.os.Looper") && f.getMethodName().equals("loop"))));

        // the image can no longer be downloaded: the save says so
        api.server.stop();
        // Glide's clearDiskCache must run off the main thread, so it gets its own thread and join
        // blocks until the cache is empty. Without this, the second save could still load the
        // image from disk and succeed.
        Thread clear = new Thread(() -> Glide.get(activity).clearDiskCache());
        clear.start();
        clear.join();
        TestSupport.settle(500);
        tap(activity.findViewById(R.id.btn_save_qr));
        waitFor("the failure toast", () -> "保存失败".equals(latestToast()));
    }

    @Test
    public void wechatServiceSaysWhenWechatIsMissing() {
        WxServiceActivity activity = Robolectric.buildActivity(WxServiceActivity.class).setup().get();
        assertEquals(activity.getString(R.string.mine_contact_wechat), text(activity.getWindow().getDecorView(), R.id.top_title));
        tap(activity.findViewById(R.id.tv_contact));
        assertEquals("未安装微信", latestToast());
        assertTrue(!activity.isFinishing());
    }
}
