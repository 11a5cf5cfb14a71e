/*
 * Drives the launch screen through three starts: a first launch where the agreement is accepted, a
 * first launch where it is refused, and a later launch after an earlier acceptance. Each test
 * keeps its Robolectric controller in a field so that tearDown can pause, stop and destroy it, and
 * tearDown also stops the local API server if one was started. Tests that need no answers call
 * TestSupport.unreachableApi instead, so any request the screen makes fails. The two tests that
 * expect the main screen share awaitMainStarted.
 */
package com.lanrilia.voice2text3.launcher;

import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.session.DataStore;
import app.session.UserSettings;
import dialog.AgreementDialog;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private ApiServer server;
    private ActivityController<LauncherActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop();
    }

    /**
     * Checks that the activity started MainActivity and is finishing. getNextStartedActivity
     * removes the intent it returns, so the condition stores that intent in a one-element array
     * for the checks after the wait.
     */
    private void awaitMainStarted(LauncherActivity activity) {
        Intent[] started = new Intent[1];
        waitFor("MainActivity", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchAgreeStoresTheAnswerAsksControlInfoAndOpensMain() throws Exception {
        server = TestSupport.startServer();
        DataStore.setPaySwitch("0"); // an earlier answer's, replaced by this start's
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity activity = controller.get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        // A full back press is an ACTION_DOWN followed by an ACTION_UP, and the dialog is sent
        // both.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("Back must not close the agreement", dialog.isShowing());
        // The "0" stored above still holds at this point, so the test expects no control info to
        // be stored before the user agrees.
        assertFalse(DataStore.isVipEnabled());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Boolean.TRUE, UserSettings.instance.getAgree());
        // the server's control info (pay switch on) is stored, then the countdown opens the main screen
        waitFor("control info", DataStore::isVipEnabled);
        awaitMainStarted(activity);
    }

    @Test
    public void disagreeEndsTheApp() {
        TestSupport.unreachableApi();
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();

        assertTrue(controller.get().isFinishing());
        // Comparing with Boolean.TRUE accepts both a false answer and one that was never set
        // (null).
        assertFalse(Boolean.TRUE.equals(UserSettings.instance.getAgree()));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsTheDialogAndMovesOnEvenWhenTheServerIsUnreachable() {
        TestSupport.unreachableApi();
        UserSettings.instance.setAgree(true);

        controller = Robolectric.buildActivity(LauncherActivity.class).setup();

        // getLatestDialog returns null when no dialog has been shown, so a null here proves the
        // agreement was skipped.
        assertEquals(null, ShadowDialog.getLatestDialog());
        awaitMainStarted(controller.get());
    }
}
