package view;

import com.lanrilia.voice2text3.base.entity.MemberInfo;

/**
 * The Mine tab as UserInfoPresenter reports to it: the member info, the failure code of that
 * request, and the answer of the login check made on every show.
 */
public interface UserInfoView {

    /** The member info the server answered. */
    void showMemberInfo(MemberInfo userinfo);

    /** The login check found the session valid. */
    void onDataLoaded();

    /** The member info request failed with this code ("205": login expired). */
    void onTokenInvalid(String code);

    /** The login check failed with this code ("205": login expired). */
    void onLoginStatusError(String code);
}
