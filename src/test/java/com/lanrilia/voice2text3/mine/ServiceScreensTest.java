package com.lanrilia.voice2text3.mine;

import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.text;
import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ImageView;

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

/** Customer service (the QR image from the server, saved to the gallery) and the WeChat service chat. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Test
    public void customerServiceShowsAndSavesTheQrImage() {
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.iv_qrcode);
        waitFor("the QR image", () -> qr.getDrawable() != null);

        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.DIRECTORY_DCIM + File.separator + "Camera");
        tap(activity.findViewById(R.id.btn_save_qr));
        waitFor("the saved image", () -> {
            File[] saved = camera.listFiles((dir, name) -> name.endsWith(".jpg"));
            return saved != null && saved.length == 1 && saved[0].length() > 0;
        });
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
