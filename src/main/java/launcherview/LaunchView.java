package launcherview;

import com.lanrilia.voice2text3.base.entity.AppControlInfo;

/** The splash screen as LaunchPresenter reports to it. */
public interface LaunchView {

    /** The server's app control info (pay switch and others). */
    void onControlInfo(AppControlInfo appControlInfo);

    /** The control info could not be had (refused or unreachable). */
    void onControlInfoError();
}
