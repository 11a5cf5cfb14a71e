/*
 * Tests the web page screen as launched through WebActivity.start. screen() runs start from a
 * throwaway caller activity and builds WebActivity from the intent it recorded, so title and URL
 * travel the same way they do in the app. The tests then drive the WebView's chrome client
 * directly through Robolectric's shadow. Progress updates move the progress bar, and a file
 * chooser request leads to an image permission request: a grant opens an image picker, and a
 * denial shows a settings dialog. The last test checks that this dialog belongs to the screen that
 * is alive, not to one already destroyed.
 */
package com.lanrilia.voice2text3.mine;

import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.mine.activity.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import app.net.Links;

/** Web pages: the agreement page with its title and progress bar, back, and a page's file chooser. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    private WebActivity open(String title, String url) {
        return screen(title, url).setup().get();
    }

    /**
     * Returns an unstarted controller so callers can choose how far to drive the lifecycle; open()
     * runs setup and returns the activity.
     */
    private ActivityController<WebActivity> screen(String title, String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(caller, title, url);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent);
    }

    @Test
    public void showsThePageWithTitleAndProgress() {
        WebActivity activity = open("用户协议", Links.USER_AGREEMENT_URL);
        WebView web = activity.findViewById(R.id.web_view);
        ProgressBar progress = activity.findViewById(R.id.progress_bar);
        assertEquals("用户协议", text(activity.getWindow().getDecorView(), R.id.top_title));
        assertEquals(Links.USER_AGREEMENT_URL, shadowOf(web).getLastLoadedUrl());

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Partial progress keeps the bar visible with its value; at 100 the bar is hidden.
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        tap(activity.findViewById(R.id.back_icon));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileChooserAsksPermissionThenOpensTheImagePicker() {
        WebActivity activity = open("隐私权声明", Links.PRIVACY_URL);
        WebView web = activity.findViewById(R.id.web_view);
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // The chrome client returns true, taking ownership of the callback, and chosen::set
        // records what it later receives. The params argument is null, so the screen builds its
        // picker intent itself.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::set, null));

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertNotNull(asked);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, asked.requestedPermissions);
        // Grants the permission in the shadow application before delivering the result, so any
        // later permission check in the screen agrees with the granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The picker is started for a result and wrapped in a chooser; its EXTRA_INTENT is an
        // ACTION_PICK over external image media.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivering RESULT_OK with a data URI must reach the pending callback as a one-element
        // array.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, chosen.get());
    }

    @Test
    public void aDenialShowsTheSettingsDialogOnTheLiveScreen() {
        // Two separate screens load the same page: the first is denied and then destroyed, then
        // the second is denied.
        ActivityController<WebActivity> first = screen("隐私权声明", Links.PRIVACY_URL).setup();
        denyFileChooser(first.get());
        assertSame(first.get(), ShadowDialog.getLatestDialog().getOwnerActivity());
        first.pause().stop().destroy(); // e.g. a rotation, with the dialog up

        WebActivity second = open("隐私权声明", Links.PRIVACY_URL);
        denyFileChooser(second);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The new dialog must belong to the second screen and be showing, so a reference kept from
        // the destroyed first screen would fail here.
        assertSame(second, dialog.getOwnerActivity());
        assertTrue(dialog.isShowing());
    }

    /**
     * Opens the file chooser with a callback that ignores its result, then answers the resulting
     * permission request with a denial; the screen responds with its settings dialog.
     */
    private static void denyFileChooser(WebActivity activity) {
        WebView web = activity.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, null));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
    }
}
