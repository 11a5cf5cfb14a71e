package view;

import com.lanrilia.voice2text3.base.entity.AppControlInfo;
import com.lanrilia.voice2text3.base.entity.MemberPlanData;
import com.lanrilia.voice2text3.base.entity.MemberRightsData;
import com.lanrilia.voice2text3.pay.alipay.AlipayBean;
import com.lanrilia.voice2text3.pay.wxpay.WxPayBean;

import java.util.List;

/** The member center as PayPresenter reports to it. */
public interface MemberCenterView {

    /** The app control info, whose pay switch decides which payment choices show. */
    void showPaySwitch(AppControlInfo appControlInfo);

    /** An Alipay order the server created, to hand to the Alipay SDK. */
    void startAlipay(AlipayBean bean);

    /** The rights of membership. */
    void showRights(List<MemberRightsData> rights);

    /** The plans on sale. */
    void showPlans(List<MemberPlanData> plans);

    /** A WeChat Pay order the server created, to hand to the WeChat SDK. */
    void startWxPay(WxPayBean data);
}
