/*
 * Runs the picture to text screen end to end on a generated image. The screen first refuses to
 * continue without a picture. It then receives a PNG drawn by printedPicture through the content
 * picker, shows its preview and, on confirm, runs recognition until it starts TextResultActivity.
 * That intent must carry source 2 and the two printed lines joined by a newline. Building the
 * result screen from the intent must display the text and store a PICTURETOTEXT entry at the head
 * of the recent history.
 */
package com.lanrilia.voice2text3.tool;

import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.RecentlyData;
import com.lanrilia.voice2text3.home.activity.TextResultActivity;
import com.lanrilia.voice2text3.tool.activity.PictureToTextActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.session.DataStore;

/** Picture to text: a picture with printed words → OCR → the result screen (source 2) shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureToTextActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Two lines of large black words on white, as a PNG. */
    private File printedPicture() throws Exception {
        // The class runs with native graphics, so drawing really sets pixels and the compressed
        // PNG holds readable glyphs. A 900x320 canvas fits two 80-pixel lines at baselines 120 and
        // 250, with a left margin of 40.
        Bitmap bitmap = Bitmap.createBitmap(900, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(80);
        canvas.drawText("HELLO WORLD", 40, 120, paint);
        canvas.drawText("PICTURE 42", 40, 250, paint);
        File png = tmp.newFile("words.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void readsThePrintedWordsOfAPictureIntoTheResultScreen() throws Exception {
        PictureToTextActivity screen = Robolectric.buildActivity(PictureToTextActivity.class).setup().get();
        // Confirming before a picture is chosen gives a toast and starts nothing.
        tap(screen.findViewById(R.id.tvconfirm));
        assertEquals("请先导入图片", latestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(screen.findViewById(R.id.llFile));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The content request is answered with a file URI pointing at the generated PNG, in place
        // of a picked document.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(printedPicture())));
        ImageView preview = screen.findViewById(R.id.mIvPicture);
        waitForFrames("the preview", 10_000, () -> preview.getDrawable() != null);

        tap(screen.findViewById(R.id.tvconfirm));
        // A one-element array lets the polling lambda keep the intent it found, since a captured
        // local must be effectively final.
        Intent[] result = new Intent[1];
        // Recognition can take a long time, hence a much higher limit than the preview wait.
        waitForFrames("the OCR result", 60_000, () -> (result[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(TextResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals(2, result[0].getIntExtra("key_result_from", 0));
        assertEquals("HELLO WORLD\nPICTURE 42", result[0].getStringExtra("key_result_string"));

        Activity shown = Robolectric.buildActivity(TextResultActivity.class, result[0]).setup().get();
        assertEquals("HELLO WORLD\nPICTURE 42", ((TextView) shown.findViewById(R.id.tv_result)).getText().toString());
        // Index 0 is the newest history entry, the one the result screen saved.
        RecentlyData recent = DataStore.getList(shown, "recently_data").get(0);
        assertEquals(RecentlyData.RecentlyType.PICTURETOTEXT, recent.getRecentlyType());
        assertTrue(recent.getContent().contains("HELLO WORLD"));
    }
}
