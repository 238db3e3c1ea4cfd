/*
 * Checks paying and role reporting after login. order builds a complete PayParams for the current
 * user with an amount of 6. payInterfaceBusy reads pay_interface_status in the yl_status
 * preferences, the flag that marks an order in progress. The tests cover the 2-second throttle,
 * the form posted to /api/deepCreateOrder, the outcome from the channel's Payment, the checks that
 * refuse an order before one is created, and the role sent to both /api/deepSubmitRole and the
 * channel.
 */
package com.rennotia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quicksdk.Payment;
import com.rennotia.supersdk.api.ZalvoFenSDK;
import com.rennotia.supersdk.model.params.PayParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final TestSupport.Recorder recorder = new TestSupport.Recorder();
    private TestSupport.GameActivity game;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private PayParams order(String orderId) {
        PayParams params = new PayParams();
        params.setOrderid(orderId);
        params.setAmount(6);
        params.setProductname("Gems");
        params.setProductDesc("60 gems");
        params.setUsername(ZalvoFenSDK.getUserName());
        params.setGameServerId("s1");
        params.setGameServerName("Server1");
        params.setRolenid("r1");
        params.setRolename("Hero");
        params.setExtra("extra");
        return params;
    }

    private boolean payInterfaceBusy() {
        // The flag defaults to true, so a missing flag also reads as busy.
        return game.getSharedPreferences("yl_status", Context.MODE_PRIVATE).getBoolean("pay_interface_status", true);
    }

    @Test
    public void payCreatesTheOrderAndTheUnpaidChannelFailsIt() throws Exception {
        game = TestSupport.started(recorder, true);
        ZalvoFenSDK.pay(game, order("A1"), recorder);
        // The flag is set as soon as the first order starts, before its result comes back.
        assertTrue(payInterfaceBusy());
        // a second order within 2 s is cancelled while the first is pending
        ZalvoFenSDK.pay(game, order("A2"), recorder);
        assertEquals("2秒内只能产生一笔订单!", ShadowToast.getTextOfLatestToast());
        // Index 2 follows authSuccess and loginSuccess, so the throttled order is cancelled at
        // once, ahead of A1's result.
        assertEquals("payCancel", recorder.events.get(2));
        TestSupport.waitFor("pay result", () -> recorder.has("payFailed"));
        Map<String, String> created = TestSupport.server().lastForm("/api/deepCreateOrder");
        assertEquals("A1", created.get("order"));
        // The amount of 6 reaches the server as the string 6.0.
        assertEquals("6.0", created.get("amount"));
        // A3 is sent without waiting, so the pay result must have cleared the flag.
        assertFalse(payInterfaceBusy());

        // the result reset the throttle; the channel now pays
        Payment.getInstance().setPaid(true);
        ZalvoFenSDK.pay(game, order("A3"), recorder);
        TestSupport.waitFor("pay result", () -> recorder.has("paySuccess"));
        assertEquals("A3", TestSupport.server().lastForm("/api/deepCreateOrder").get("order"));
    }

    @Test
    public void payRulesRefuseBeforeAnyOrder() throws Exception {
        game = TestSupport.game();
        // Without a login the refusal comes before the params are used, so null params are
        // accepted here.
        ZalvoFenSDK.pay(game, null, recorder);
        assertEquals("YL-请先登录", ShadowToast.getTextOfLatestToast());

        game = TestSupport.started(recorder, true);
        PayParams other = order("B1");
        other.setUsername("someone else");
        ZalvoFenSDK.pay(game, other, recorder);
        assertEquals("YL-支付用户名错误，请联系客服", ShadowToast.getTextOfLatestToast());

        PayParams free = order("B2");
        free.setAmount(0);
        ZalvoFenSDK.pay(game, free, recorder);
        assertEquals("YL-支付金额必须大于0", ShadowToast.getTextOfLatestToast());
        // Of the three refusals only one payCancel reaches the game: the not-logged-in call
        // happened before start added its two events, and nothing came before them.
        assertEquals("[authSuccess, loginSuccess, payCancel]", recorder.events.toString());
        // a refused order still holds the 2 s throttle
        ZalvoFenSDK.pay(game, order("B3"), recorder);
        assertEquals("2秒内只能产生一笔订单!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleReportReachesTheServerAndTheChannel() throws Exception {
        game = TestSupport.started(recorder, true);
        // Level 12 is posted to the server as the string 12, and the channel log shows the same
        // fields.
        ZalvoFenSDK.setUserGameRole(game, ZalvoFenSDK.getUserName(), "s1", "Server1", "Hero", "r1", 12);
        TestSupport.waitFor("role submitted", () -> TestSupport.server().lastForm("/api/deepSubmitRole") != null);
        Map<String, String> role = TestSupport.server().lastForm("/api/deepSubmitRole");
        assertEquals("Hero", role.get("role"));
        assertEquals("12", role.get("level"));
        assertEquals("s1", role.get("server"));
        assertEquals("Server1", role.get("serverName"));
        // The last QuickSDK log line is the channel's record of the submitted role.
        String channel = ShadowLog.getLogsForTag("QuickSDK").get(ShadowLog.getLogsForTag("QuickSDK").size() - 1).msg;
        assertTrue(channel, channel.contains("ServerID=s1, ServerName=Server1, GameRoleName=Hero, GameRoleID=r1, GameUserLevel=12"));
    }
}
