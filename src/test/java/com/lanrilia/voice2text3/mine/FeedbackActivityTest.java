/*
 * The three submits run in order on one screen: first with nothing filled, then with a description
 * and a malformed address, then with a valid address. Only the last submit reaches the server and
 * closes the screen.
 */
package com.lanrilia.voice2text3.mine;

import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.mine.activity.FeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback: the description and email checks, then the server keeps what was sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * api.server gives the test the feedback list that the local server recorded.
     */
    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    @Test
    public void checksThenSendsFeedback() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText desc = activity.findViewById(R.id.er_desc);
        EditText email = activity.findViewById(R.id.et_email);

        tap(activity.findViewById(R.id.btn_submit));
        assertEquals(activity.getString(R.string.text_input_feedback), latestToast());

        desc.setText("录音后转写的文字有错字");
        email.setText("not-an-email");
        tap(activity.findViewById(R.id.btn_submit));
        assertEquals("请输入正确邮箱！", latestToast());
        // An empty list shows that the address check stopped the send before any request was made.
        assertTrue(api.server.feedback().isEmpty());

        email.setText("user@example.com");
        tap(activity.findViewById(R.id.btn_submit));
        waitFor("the screen to close", activity::isFinishing);
        assertEquals("提交成功！", latestToast());
        // get(0) is the first feedback recorded, and its fields are read by the request's
        // parameter names.
        assertEquals("录音后转写的文字有错字", api.server.feedback().get(0).get("problemDescription"));
        assertEquals("user@example.com", api.server.feedback().get(0).get("contactEmail"));
    }
}
