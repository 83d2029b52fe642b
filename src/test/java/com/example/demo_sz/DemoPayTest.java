/*
 * Paying from the demo: the package check first, then,
 * logged in through the SysaRia SDK's dialog, the SDK's pay dialog, the order on the SysaRia
 * stand-in, the pay page and the result at the demo's payment listener; then the rules these
 * rest on (an expired session, the status-upload retry limit, a pay plugin from the config).
 */
package com.example.demo_sz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.sysaria.sdk.external.dialog.LoginDialog;
import com.sysaria.sdk.external.dialog.PayDialog;
import com.sysaria.sdk.external.dialog.WebPayDialog;
import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.sysaria.sdk.utils.SPUtils;

import java.io.InputStream;

import mobi.zendanix.channel.pay.check.ChannelPayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.IntegrateApi;
import standin.StandInRunner;
import standin.StandInServer;
import standin.SysaRiaApi;
import support.Await;
import support.Games;

@RunWith(StandInRunner.class)
public class DemoPayTest {
    /**
     * Every cashier and pay-page URL the tests expect begins with this base, so the WebView loads
     * are compared as whole strings.
     */
    private static final String HOST = "https://api.sysaria.example";

    /**
     * Runs before each test: a fresh process from Games.newProcess, and the account
     * player1/secret1 registered with SysaRiaApi, which loggedIn then signs in with.
     */
    @Before
    public void setUp() throws Exception {
        Games.newProcess();
        SysaRiaApi.register("player1", "secret1");
    }

    private static MyActivity loggedIn() {
        MyActivity demo = Games.demo();
        Games.loginWithDialog(demo, "player1", "secret1");
        Games.awaitToast("登录成功");
        return demo;
    }

    /** The demo's pay button, then the SDK's pay dialog. */
    private static PayDialog pay(MyActivity demo) {
        // Clearing toasts first means a later awaitToast or latest-toast check can only match a
        // toast from this pay attempt, not the login one.
        ShadowToast.reset();
        Games.press(demo, "支付");
        return Games.await(demo, PayDialog.class);
    }

    /** The only order on the SysaRia stand-in, once it is there. */
    private static SysaRiaApi.Order order() {
        // Waits because the order reaches SysaRiaApi asynchronously; the size-1 check makes next()
        // the order this flow created.
        Await.until("order", () -> SysaRiaApi.ORDERS.size() == 1);
        return SysaRiaApi.ORDERS.values().iterator().next();
    }

    private static String loadedUrl(WebPayDialog page) {
        return shadowOf((WebView) Games.view(page, "web_view")).getLastLoadedUrl();
    }

    @Test
    public void payBeforeLoginRunsThePackageCheckThenFails() throws Exception {
        MyActivity demo = Games.demo();
        Games.press(demo, "支付");
        Await.until("支付失败", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The package check goes out with package_id 10101 even without a login, and once it fails
        // no create_order request may follow.
        assertEquals("10101", StandInServer.received("/integrate/package_check").get(0).param("package_id"));
        assertTrue(StandInServer.received("/integrate/create_order").isEmpty());
    }

    @Test
    public void aPickedPayTypeCreatesTheOrderWhoseUnpaidCashierIsPayFailed() {
        MyActivity demo = loggedIn();
        PayDialog dialog = pay(demo);
        assertEquals(View.GONE, Games.view(dialog, "ll_test_pay").getVisibility());
        // Picking the 微信支付 option before confirming is what makes the order carry pay_type 12.
        Games.press(dialog.getView(), "微信支付");
        Games.click(dialog, "btn_confirm");
        WebPayDialog cashier = Games.await(demo, WebPayDialog.class);
        SysaRiaApi.Order order = order();
        assertEquals("12", order.params.get("pay_type"));
        // The game-side order id kept by IntegrateApi reaches SysaRiaApi as item_order_id, and the
        // game-side order records the logged-in account and app id 101001.
        String shopOrderId = IntegrateApi.ORDERS.keySet().iterator().next();
        assertEquals(shopOrderId, order.params.get("item_order_id"));
        assertEquals(MyActivity.loginAccount, IntegrateApi.ORDERS.get(shopOrderId).param("login_account"));
        assertEquals("101001", IntegrateApi.ORDERS.get(shopOrderId).param("app_id"));
        assertEquals(HOST + "/h5/cashier?order_id=" + order.orderId + "&pay_type=12", loadedUrl(cashier));

        // Closing the unpaid cashier triggers an order check for that order id and ends in 支付失败,
        // with the pay dialog gone.
        Games.click(cashier, "fl_close");
        Games.awaitToast("支付失败");
        assertEquals(order.orderId, StandInServer.received("/pay/order/check").get(0).param("order_id"));
        assertNull(Games.shown(demo, PayDialog.class));
    }

    @Test
    public void inTestModeTheSuccessButtonUpdatesATestOrderAndTheFailButtonFails() {
        // Test mode shows the success and fail buttons; the success one leaves its order marked
        // test_paid with pay_type 13.
        SysaRiaApi.testPay = true;
        MyActivity demo = loggedIn();
        Games.click(pay(demo), "btn_pay_success");
        Games.awaitToast("支付成功");
        assertEquals("test_paid", order().status);
        assertEquals("13", order().params.get("pay_type"));

        Games.click(pay(demo), "btn_pay_fail");
        Games.awaitToast("支付失败");
        // The fail button still creates a second order, yet the test expects a single
        // /pay/order/test request in all.
        assertEquals(2, SysaRiaApi.ORDERS.size());
        assertEquals(1, StandInServer.received("/pay/order/test").size());
    }

    @Test
    public void cancelInThePayDialogIsPayCancelAndAnEvent() {
        MyActivity demo = loggedIn();
        // Closing without confirming creates no order; the test expects 支付取消, the dialog gone and
        // a payCancel event recorded.
        Games.click(pay(demo), "fl_close");
        Games.awaitToast("支付取消");
        assertNull(Games.shown(demo, PayDialog.class));
        Await.until("payCancel", () -> SysaRiaApi.eventNames().contains("payCancel"));
        assertTrue(SysaRiaApi.ORDERS.isEmpty());
    }

    /** The paid case: the stand-in holds the order as paid only because this test says so. */
    @Test
    public void webPayOpensTheOrdersPageAndClosingItReportsThePaidOrder() {
        // With "0" at the front of PAY_SORT, the dialog lists 网页支付 first among the pay options,
        // which the text check below relies on.
        SysaRiaApi.PAY_SORT.add(0, "0");
        MyActivity demo = loggedIn();
        PayDialog dialog = pay(demo);
        // subList(1, 8) skips the first visible text and takes the next seven, from the title to
        // the confirm button.
        assertEquals("[支付中心, 元宝, 1, 网页支付, 支付宝, 微信支付, 确认支付]", Await.visibleTexts(dialog.getView()).subList(1, 8).toString());
        Games.click(dialog, "btn_confirm");
        WebPayDialog page = Games.await(demo, WebPayDialog.class);
        assertEquals(HOST + "/h5/pay?order_id=" + order().orderId, loadedUrl(page));
        // The order is marked paid only after the page has opened, so closing the page finds it
        // paid and reports 支付成功.
        order().status = "paid";
        Games.click(page, "fl_close");
        Games.awaitToast("支付成功");
    }

    /** Logged in, an order created, and the process ends while its cashier is open. */
    private static String interruptedPayment() throws Exception {
        MyActivity demo = loggedIn();
        Games.click(pay(demo), "btn_confirm");
        Games.await(demo, WebPayDialog.class);
        // The restart happens with the cashier still open, and the order id must survive in the
        // pendingOrders preference for the next run to find it.
        Games.restart();
        assertTrue(SPUtils.getString(demo, "pendingOrders").contains(order().orderId));
        return order().orderId;
    }

    private static MyActivity sessionLogin(MyActivity demo) {
        Games.press(demo, "登录");
        Games.awaitToast("登录成功");
        return demo;
    }

    @Test
    public void aPendingOrderIsCheckedUploadedAndClearedAfterTheNextLogin() throws Exception {
        String orderId = interruptedPayment();
        MyActivity demo = sessionLogin(Games.demo());
        // After the next login the pending order is checked and its status uploaded once; the
        // record's removal is awaited because it happens asynchronously.
        Await.until("status upload", () -> SysaRiaApi.STATUS_UPLOADS.size() == 1);
        assertEquals(orderId, new JSONObject(SysaRiaApi.STATUS_UPLOADS.get(0)).getString("order_id"));
        assertEquals(orderId, StandInServer.received("/pay/order/check").get(0).param("order_id"));
        Await.until("record cleared", () -> !SPUtils.getString(demo, "pendingOrders").contains(orderId));
    }

    @Test
    public void aRefusedStatusUploadIsTriedThreeTimes() throws Exception {
        interruptedPayment();
        MyActivity demo = Games.demo();
        // Changing the key SysaRiaApi holds for game 101 after the order was made is what gets
        // every status upload refused in this test.
        SysaRiaApi.GAMES.put("101", "new-app-key");
        sessionLogin(demo);
        // The log line with the failure counter marks the third failure; after it the test expects
        // exactly three /pay/order/status requests and no upload accepted.
        Await.until("third failure", () -> ShadowLog.getLogs().toString().contains("uploadFailNumber:3"));
        assertEquals(3, StandInServer.received("/pay/order/status").size());
        assertTrue(SysaRiaApi.STATUS_UPLOADS.isEmpty());
    }

    @Test
    public void anOrderForAnExpiredSessionFailsAndTheLoginDialogReturns() {
        MyActivity demo = loggedIn();
        PayDialog dialog = pay(demo);
        // Clearing SysaRiaApi's sessions after the dialog opens makes the confirm hit an expired
        // session.
        SysaRiaApi.SESSIONS.clear();
        Games.click(dialog, "btn_confirm");
        Games.await(demo, LoginDialog.class);
        // 支付失败 is shown first and 请先登录 last, and the login dialog comes back with no order
        // created.
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(SysaRiaApi.ORDERS.isEmpty());
    }

    @Test
    public void aPayPluginNamedInTheConfigPaysTheOrderAndItsRecordIsCleared() throws Exception {
        // The bundled sysaria_config.json is reloaded with sdkPaySupport set to standInPay before
        // login, so the pay button goes through that plugin.
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("sysaria_config.json");
        JSONObject config = new JSONObject(new String(in.readAllBytes(), "UTF-8"))
                .put("sdkPaySupport", "standInPay");
        SZBaseConfigHelper.getInstance().setSZSDKBaseInfo(RuntimeEnvironment.getApplication(), config);
        MyActivity demo = loggedIn();
        ShadowToast.reset();
        Games.press(demo, "支付");
        Games.awaitToast("支付失败");
        // An order paid through the plugin carries pay_type -1, and its pendingOrders record ends
        // as an empty JSON object.
        assertEquals("-1", order().params.get("pay_type"));
        assertEquals("{}", SPUtils.getString(demo, "pendingOrders"));
        Await.until("payResult", () -> SysaRiaApi.eventNames().contains("payResult"));
    }

    @Test
    public void aRedirectedPackagePaysOnTheChannelScreenAndItsAnswerComesBack() throws Exception {
        // With a redirect for package 10101, pressing pay starts the channel pay screen for a
        // result, and no SysaRiaApi order is created.
        IntegrateApi.REDIRECTS.put("10101", "请在渠道完成支付");
        MyActivity demo = loggedIn();
        Games.press(demo, "支付");
        Await.until("channel pay screen", () -> shadowOf(demo).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(demo).getNextStartedActivityForResult();
        // The screen is started with request code 910 and a core_info JSON carrying app id 101001
        // and subject id channel-10101.
        assertEquals(910, started.requestCode);
        JSONObject coreInfo = new JSONObject(started.intent.getStringExtra("core_info"));
        assertEquals("101001", coreInfo.getString("app_id"));
        assertEquals("channel-10101", coreInfo.getString("subject_id"));

        // The channel screen is built from the same intent; its 完成 button finishes it, and its
        // result is handed back to the demo by hand so the flow ends in 操作完成.
        ChannelPayActivity channel = Robolectric.buildActivity(ChannelPayActivity.class, started.intent).setup().get();
        Games.press(channel, "完成");
        assertTrue(channel.isFinishing());
        shadowOf(demo).receiveResult(started.intent, shadowOf(channel).getResultCode(),
                shadowOf(channel).getResultIntent());
        Await.until("操作完成", () -> "操作完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SysaRiaApi.ORDERS.isEmpty());
    }
}
