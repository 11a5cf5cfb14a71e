package com.lanrilia.voice2text3.home;

import static com.lanrilia.voice2text3.home.AudioTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.AudioInfo;
import com.lanrilia.voice2text3.base.entity.AudioToTextResultData;
import com.lanrilia.voice2text3.home.activity.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static void shot(View v, String name) throws Exception {

        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(),1), Math.max(v.getHeight(),1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/homeA/shot_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test
    public void shots() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        deviceStorage();
        File wav = speak(tmp.getRoot(), "meeting", "hello world");
        mediaStore(wav);
        AudioInfo info = info(wav);
        AudioConversionActivity ac = Robolectric.buildActivity(AudioConversionActivity.class, new Intent().putExtra("key_audio_conversion", 4)).setup().get();
        waitFor("list", 5000, () -> ((androidx.recyclerview.widget.RecyclerView) ac.findViewById(R.id.rv_list)).getChildCount() == 1);
        waitFor("x", 300, () -> false == true || true);
        shot(ac.getWindow().getDecorView(), "ac");
        ((androidx.recyclerview.widget.RecyclerView) ac.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.extractBtn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor("x", 300, () -> true);
        shot(d.getWindow().getDecorView(), "compress");
        AudioDetailActivity ad = Robolectric.buildActivity(AudioDetailActivity.class, new Intent().putExtra("audio_info_key", info)).setup().get();
        waitFor("x", 300, () -> true);
        shot(ad.getWindow().getDecorView(), "ad");
        AudioToTextResultData data = AudioToTextResultData.objectFromData("{\"code\":0,\"flash_result\":[{\"channel_id\":0,\"text\":\"hello world\"}]}");
        TextResultActivity tr = Robolectric.buildActivity(TextResultActivity.class, new Intent().putExtra("key_result_from", 1).putExtra("key_result_data", data).putExtra("audio_info_key", info)).setup().get();
        waitFor("x", 300, () -> true);
        shot(tr.getWindow().getDecorView(), "tr");
        tr.findViewById(R.id.tv_btn_export_txt).performClick();
        waitFor("x", 300, () -> true);
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "name");
    }
}
