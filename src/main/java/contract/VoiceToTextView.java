package contract;

import com.lanrilia.voice2text3.base.entity.MemberInfo;

import mvp.BaseView;

/**
 * What VoiceToTextPresenter reports to the transcription screens (real-time voice to text, audio
 * file details).
 */
public interface VoiceToTextView extends BaseView {

    /** The member info fetched from the server; its vipUsageCount is the member's seconds left. */
    void onMemberInfoLoaded(MemberInfo info);

    /** The server took the report of the seconds just used. */
    void onVipTimeUsed();
}
