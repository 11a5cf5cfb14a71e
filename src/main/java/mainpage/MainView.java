package mainpage;

import com.lanrilia.voice2text3.base.entity.ConfigData;
import com.lanrilia.voice2text3.base.entity.MemberInfo;
import com.lanrilia.voice2text3.base.entity.UpdateData;

import java.util.List;

/** The main screen as MainPresenter reports to it. */
public interface MainView {

    /** Asks for the member info again. */
    void reloadData();

    /** The member info request was refused with this code ("205": the login has expired). */
    void onLoginInvalid(String code);

    void onMemberInfoLoaded(MemberInfo memberInfo);

    /** The server's dictionary data (the speech service credentials). */
    void onConfigLoaded(List<ConfigData> dataList);

    /** The newest version the server offers. */
    void onUpdateChecked(UpdateData updateData);
}
