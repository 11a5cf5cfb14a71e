/*
 * Opens the member center for a logged-in test user and checks the header, the plan prices, the
 * payment options and the orders the local server records. open waits until both lists have drawn
 * their rows, and shown reads a text by id from the whole window. In the payment tests the order
 * reaches the server, yet the screen reports it unpaid and membership stays off. The last test
 * stores membership in the session by hand before opening.
 */
package com.lanrilia.voice2text3.mine;

import static com.lanrilia.voice2text3.TestSupport.PASSWORD;
import static com.lanrilia.voice2text3.TestSupport.PHONE;
import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static com.lanrilia.voice2text3.TestSupport.logIn;
import static com.lanrilia.voice2text3.TestSupport.tap;
import static com.lanrilia.voice2text3.TestSupport.text;
import static com.lanrilia.voice2text3.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.TestSupport;
import com.lanrilia.voice2text3.base.entity.MemberInfo;
import com.lanrilia.voice2text3.base.entity.MemberPlanData;
import com.lanrilia.voice2text3.mine.activity.MemberCenterActivity;
import com.lanrilia.voice2text3.mine.adapter.MemberPlanAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.session.DataStore;
import app.session.SessionStore;

/** Member center: plans and prices, rights, the payment choice, and Pay, which the payment SDKs answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterActivityTest {

    @Rule
    public final TestSupport.Api api = new TestSupport.Api();

    private MemberCenterActivity activity;
    private RecyclerView plans;

    private void open() {
        activity = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        plans = activity.findViewById(R.id.rv_plan);
        RecyclerView rights = activity.findViewById(R.id.rv_rights);
        // Reading the prices before both lists are drawn would see the screen before its plans
        // have arrived.
        waitFor("plans and rights", () -> plans.getChildCount() == 3 && rights.getChildCount() == 8);
    }

    private String shown(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void secondPlanIsPreselectedAndChoosingAPlanUpdatesThePrice() {
        logIn(PHONE, PASSWORD);
        open();
        assertEquals("用户1234", shown(R.id.user_name));
        assertEquals(activity.getString(R.string.text_no_member), shown(R.id.tv_noMember));
        List<MemberPlanData> data = ((MemberPlanAdapter) plans.getAdapter()).getData();
        // Index 1, the second plan, is selected from the start, and the prices shown are its
        // prices.
        assertTrue(data.get(1).getSelect());
        assertEquals("实付：¥98.00", shown(R.id.tv_payment));
        assertEquals("已优惠：¥200.00", shown(R.id.tv_reduced));

        // Tapping the third row moves the selection: the old plan is deselected in the same
        // adapter data, and both price lines change to the third plan's values.
        tap(plans.getChildAt(2));
        assertFalse(data.get(1).getSelect());
        assertTrue(data.get(2).getSelect());
        assertEquals("实付：¥198.00", shown(R.id.tv_payment));
        assertEquals("已优惠：¥400.00", shown(R.id.tv_reduced));
    }

    @Test
    public void alipayOrderIsAnsweredUnpaid() {
        logIn(PHONE, PASSWORD);
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alipay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.we_xin_pay).getVisibility());

        // The first payment option is used without being tapped, so it is the default choice.
        tap(activity.findViewById(R.id.btn_to_pay));
        waitFor("the payment answer", () -> "支付宝支付不可用，订单未支付".equals(latestToast()));
        Map<String, String> order = api.server.orders().get(0);
        assertEquals("ALIPAY", order.get("payType"));
        // planId "2" is the id of the preselected second plan, as sent in the order.
        assertEquals("2", order.get("planId"));
        assertFalse(DataStore.isMember());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wechatPayNeedsWechat() {
        logIn(PHONE, PASSWORD);
        open();
        // Choosing the other option before paying changes the payType that the server records.
        tap(activity.findViewById(R.id.we_xin_pay));
        tap(activity.findViewById(R.id.btn_to_pay));
        waitFor("the payment answer", () -> "未安装微信，无法使用微信支付".equals(latestToast()));
        assertEquals("WXPAY", api.server.orders().get(0).get("payType"));
        assertFalse(DataStore.isMember());
    }

    @Test
    public void showsTheMembershipAPaidOrderGives() {
        logIn(PHONE, PASSWORD);
        // what a paid order leaves in the session, set here by the test alone
        MemberInfo info = SessionStore.instance.getUserInfo();
        info.setMemberFlag("1");
        info.setMemberType("02");
        // The changed info is stored back before open, so the values are in place when the screen
        // is built.
        SessionStore.instance.setUserInfo(info);
        SessionStore.instance.setMember(true);
        open();
        assertEquals("高级会员", shown(R.id.tv_noMember));
    }
}
