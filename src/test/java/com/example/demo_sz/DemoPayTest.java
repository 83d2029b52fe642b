/*
 * Job 5: paying from the demo. Every pay asks the stand-in's package check first; the regular
 * pay needs a login session for the order, and a redirected package goes to the channel's pay
 * screen, whose answer comes back to the demo's payment listener.
 */
package com.example.demo_sz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import mobi.zendanix.channel.pay.check.ChannelPayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.IntegrateApi;
import standin.StandInRunner;
import standin.StandInServer;
import support.Await;
import support.Games;

@RunWith(StandInRunner.class)
public class DemoPayTest {

    @Before
    public void setUp() throws Exception {
        Games.newProcess();
    }

    @Test
    public void payBeforeLoginRunsThePackageCheckThenFails() throws Exception {
        MyActivity demo = Games.demo();
        Games.press(demo, "支付");
        Await.until("支付失败", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10101", StandInServer.received("/integrate/package_check").get(0).param("package_id"));
        assertTrue(StandInServer.received("/integrate/create_order").isEmpty());
    }

    @Test
    public void theOrderIsCreatedForTheSessionUntilLogout() throws Exception {
        MyActivity demo = Games.demo();
        String account = Games.login("u1");
        Games.press(demo, "支付");
        // The order is created; SysaRiaSDK, without SZSDK, then refuses to pay it.
        Await.until("支付失败", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, IntegrateApi.ORDERS.size());
        StandInServer.Request order = IntegrateApi.ORDERS.values().iterator().next();
        assertEquals(account, order.param("login_account"));
        assertEquals("101001", order.param("app_id"));

        Games.sdk().onLogoutSuccess();
        ShadowToast.reset();
        Games.press(demo, "支付");
        Await.until("支付失败", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StandInServer.received("/integrate/create_order").size());
    }

    @Test
    public void aRedirectedPackagePaysOnTheChannelScreenAndItsAnswerComesBack() throws Exception {
        IntegrateApi.REDIRECTS.put("10101", "请在渠道完成支付");
        MyActivity demo = Games.demo();
        Games.press(demo, "支付");
        Await.until("channel pay screen", () -> shadowOf(demo).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(demo).getNextStartedActivityForResult();
        assertEquals(910, started.requestCode);
        JSONObject coreInfo = new JSONObject(started.intent.getStringExtra("core_info"));
        assertEquals("101001", coreInfo.getString("app_id"));
        assertEquals("channel-10101", coreInfo.getString("subject_id"));

        ChannelPayActivity channel = Robolectric.buildActivity(ChannelPayActivity.class, started.intent).setup().get();
        Games.press(channel, "完成");
        assertTrue(channel.isFinishing());
        shadowOf(demo).receiveResult(started.intent, shadowOf(channel).getResultCode(),
                shadowOf(channel).getResultIntent());
        Await.until("操作完成", () -> "操作完成".equals(ShadowToast.getTextOfLatestToast()));
    }
}
