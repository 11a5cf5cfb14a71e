/*
 * Tests which screen each Tool-tab button opens for a guest, for a non-member with the pay switch
 * on or unset, for a member, and with the switch off. showTab writes the login, member and
 * pay-switch state first, and only then builds a new host and commits a new fragment, so whatever
 * the fragment reads when it is created sees that state. open and text always act on the fragment
 * from the latest showTab call.
 */
package com.lanrilia.voice2text3.tool;

import static com.lanrilia.voice2text3.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.home.activity.AudioConversionActivity;
import com.lanrilia.voice2text3.home.activity.VideoMuteActivity;
import com.lanrilia.voice2text3.login.LoginActivity;
import com.lanrilia.voice2text3.mine.activity.MemberCenterActivity;
import com.lanrilia.voice2text3.tool.activity.PictureToTextActivity;
import com.lanrilia.voice2text3.tool.activity.TextToAudioActivity;
import com.lanrilia.voice2text3.tool.activity.VideoExtractAudioActivity;
import com.lanrilia.voice2text3.tool.fragment.ToolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.DataStore;
import app.session.SessionStore;

/** The Tool tab: login first, then the member gate of the paid tools while the pay switch is on or not yet known. */
@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {

    /**
     * Replaced on every showTab call. A second call in one test leaves the earlier host behind and
     * works only on the new one.
     */
    private FragmentActivity host;
    private ToolFragment fragment;

    /**
     * Tests pass "1" for on, "0" for off, and null for no stored value.
     */
    private void showTab(boolean loggedIn, String paySwitch, boolean member) {
        SessionStore.instance.setLoggedIn(loggedIn);
        SessionStore.instance.setMember(member);
        DataStore.setPaySwitch(paySwitch);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = ToolFragment.newInstance();
        // commitNow runs the transaction synchronously, so requireView works as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Taps the button and names the screen it opened. */
    private String open(int id) throws InterruptedException {
        tap(fragment.requireView().findViewById(id));
        // getNextStartedActivity takes the intent off the recorded queue. Each call therefore sees
        // only launches not yet read, and gets null when the tap started nothing.
        Intent next = shadowOf(host).getNextStartedActivity();
        // Returns "nothing" rather than null, so a failed assertion shows the expected class next
        // to "nothing".
        return next == null ? "nothing" : next.getComponent().getClassName();
    }

    /**
     * Assumes the id belongs to a TextView; any other view fails with a ClassCastException.
     */
    private String text(int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void everyButtonSendsAGuestToLogin() throws Exception {
        // Pay switch on and no membership: for a guest, even the member card's button leads to
        // login.
        showTab(false, "1", false);
        assertEquals(LoginActivity.class.getName(), open(R.id.fragment_tool_card_txt_dfh));
        assertEquals(LoginActivity.class.getName(), open(R.id.fragment_tool_iv_record));
        assertEquals(LoginActivity.class.getName(), open(R.id.fragment_tool_tv_open_vip));
    }

    @Test
    public void withThePaySwitchOnOrNotYetKnownANonMemberMeetsTheMemberCenterOnPaidToolsOnly() throws Exception {
        showTab(true, "1", false);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.fragment_tool_card_open_vip).getVisibility());
        assertEquals("开通会员", text(R.id.fragment_tool_tv_open_vip));
        // Five paid tools each go to the member center, while the two tools checked after the loop
        // open their own screens.
        for (int paid : new int[]{R.id.fragment_tool_card_txt_dfh, R.id.fragment_tool_iv_video_audio,
                R.id.fragment_tool_iv_pic_text, R.id.fragment_tool_card_dfh_txt, R.id.fragment_tool_card_dfh_jx}) {
            assertEquals(MemberCenterActivity.class.getName(), open(paid));
        }
        assertEquals(AudioConversionActivity.class.getName(), open(R.id.fragment_tool_iv_audio_to_txt));
        assertEquals(VideoMuteActivity.class.getName(), open(R.id.fragment_tool_iv_video_mute));

        showTab(true, null, false); // no control info stored yet: the gates stay on
        assertEquals(MemberCenterActivity.class.getName(), open(R.id.fragment_tool_card_dfh_jx));
    }

    @Test
    public void membersAndEveryoneWithTheSwitchOffOpenTheTools() throws Exception {
        showTab(true, "1", true);
        // For a member the card shows a different label, and paid tools open directly even with
        // the switch on.
        assertEquals("续费会员", text(R.id.fragment_tool_tv_open_vip));
        assertEquals(TextToAudioActivity.class.getName(), open(R.id.fragment_tool_card_txt_dfh));
        assertEquals(VideoExtractAudioActivity.class.getName(), open(R.id.fragment_tool_iv_video_audio));

        showTab(true, "0", false);
        // With the switch off, the member card is removed from layout (GONE, not just hidden).
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.fragment_tool_card_open_vip).getVisibility());
        assertEquals(PictureToTextActivity.class.getName(), open(R.id.fragment_tool_iv_pic_text));
    }
}
