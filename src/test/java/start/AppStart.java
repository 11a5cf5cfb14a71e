/*
 * Starts the API server and the app's launcher, accepts the agreement dialog if it is showing, and
 * then polls until the launcher starts its next screen. It builds that screen from the intent the
 * launcher started. PNGs are written at each step by drawing the window's decor view into a
 * bitmap. The run fails when the launcher starts nothing within about ten seconds.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.ApiServer;

/**
 * The README's start command (mvn -B test -Pstart), not a test: starts the API stand-in, points the
 * app at it, launches the launcher as its intent does, agrees, waits for the countdown to the main
 * screen, and writes a PNG of each screen it shows under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Relative to the working directory the test runs in.
     */
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        // The port comes from the voice2text.port system property, or 0 when that property is
        // unset.
        ApiServer server = TestSupport.startServer(Integer.getInteger("voice2text.port", 0));
        System.out.println("API stand-in at " + server.baseUrl());
        screens.mkdirs();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Robolectric can answer null when no launcher activity is resolved, so an equivalent
        // MAIN/LAUNCHER intent is built by hand.
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        }
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shot(launcher.getWindow().getDecorView(), "1-launcher.png");
        // Null when no dialog has been shown. The isShowing check skips a dialog that was already
        // dismissed.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            shot(agreement.getWindow().getDecorView(), "2-agreement.png");
            agreement.findViewById(R.id.tv_agree).performClick();
        }

        Intent next = null;
        // At most 100 rounds of 100 ms, about ten seconds. Sleeping gives other threads real time,
        // and idling runs whatever they posted to the main looper.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(launcher).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException("the launcher opened no screen");
        }
        // Builds whichever screen the launcher chose, taken from the intent's component;
        // asSubclass fails fast if that class is not an Activity.
        Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(main, next).setup().get();
        // About two seconds of sleeping and idling so the main screen's posted work runs before
        // the shot.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shot(screen.getWindow().getDecorView(), "3-main.png");
        System.out.println("Screens written to " + screens.getAbsolutePath());
        server.stop();
    }

    private void shot(View view, String name) throws Exception {
        // A view that was never laid out reports 0, and a zero-sized bitmap cannot be created, so
        // 1080x1920 is used instead.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // With the NATIVE graphics mode set on the class, this draw produces real pixels.
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
