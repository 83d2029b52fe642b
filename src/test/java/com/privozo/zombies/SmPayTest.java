/*
 * From the Unity bridge: pay(json) opens the SDK's pay screen for the order that
 * the integration server made; paying creates the Alipay order on the SDK's server and asks the
 * Alipay client, whose unpaid answer (and a back on the screen) reach the engine as exitPay, and a
 * paid one as PaySuccess.
 */
package com.privozo.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldezo.zendanix.sdk.game.payment.activity.PayActivity;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.IntegrateApi;
import standin.StandInRunner;
import standin.StandInServer;
import standin.ZendaNixApi;
import support.Await;
import support.Unity;

@RunWith(StandInRunner.class)
public class SmPayTest {

    private static String payJson(String serverId, String amount) {
        return "{\"serverId\":\"" + serverId + "\",\"orderId\":\"cp-1\",\"amount\":\"" + amount + "\",\"productName\":\"元宝\","
                + "\"serverName\":\"一区\",\"userName\":\"hero\",\"level\":\"5\",\"vip\":\"1\"}";
    }

    private static PayActivity payScreen() throws Exception {
        Unity.loggedIn().get().pay(payJson("12", "6"));
        return Unity.opened(PayActivity.class);
    }

    /** Runs the main looper, its clock moving, until the engine got message. */
    private static void awaitAlipay(String message) {
        Await.until(message, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return Unity.engine().contains(message);
        });
    }

    @Test
    public void theScreenPaysTheOrderAndUnpaidIsExitPay() throws Exception {
        PayActivity pay = payScreen();
        List<String> shown = Await.visibleTexts(pay.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("¥ 6.00", "账号 player01", "支付宝")));
        // the addresses the connections go to, as the system's proxy selector is asked for each
        List<URI> connected = new CopyOnWriteArrayList<>();
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                connected.add(uri);
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }
        });
        try {
            Unity.view(pay, "payment_make_sure").performClick();
            awaitAlipay("exitPay");
        } finally {
            ProxySelector.setDefault(system);
        }
        assertTrue("the order is asked for over https: " + connected,
                connected.contains(URI.create("https://pay.example/recharge_api/get_order_id")));
        ZendaNixApi.Order order = ZendaNixApi.ORDERS.values().iterator().next();
        assertEquals(6, order.amount);
        assertEquals(IntegrateApi.ORDERS.keySet().iterator().next(), order.coOrderId);
        assertEquals("2", StandInServer.received("/recharge_api/get_order_id").get(0).param("subject_id"));
        assertTrue(pay.isFinishing());
        assertTrue(ShadowToast.showedToast("充值失败"));
    }

    /** An order that the SDK's server refuses ends the payment as exitPay too. */
    @Test
    public void anOrderTheServerRefusesIsExitPay() throws Exception {
        PayActivity pay = payScreen();
        ZendaNixApi.ACCOUNTS.clear();
        Unity.view(pay, "payment_make_sure").performClick();
        awaitAlipay("exitPay");
        assertTrue(ShadowToast.showedToast("服务器繁忙，请稍后再试"));
    }

    @Test
    public void backOnTheScreenIsExitPay() throws Exception {
        payScreen().onBackPressed();
        assertEquals("exitPay", Unity.toEngine("exitPay"));
    }

    @Test
    public void aPaidOrderIsPaySuccess() throws Exception {
        PayActivity pay = payScreen();
        Unity.view(pay, "payment_make_sure").performClick();
        for (int i = 0; i < 1500 && ZendaNixApi.ORDERS.isEmpty(); i++) {
            Thread.sleep(20);
        }
        ZendaNixApi.ORDERS.values().iterator().next().paid = true;
        awaitAlipay("PaySuccess");
    }

    /** "0.01" is paid as 1; a server id that is no number throws in the posted Runnable, as the code says. */
    @Test
    public void anAmountOfOneCentIsPaidAsOneAndAServerIdThatIsNoNumberThrows() throws Exception {
        MainActivity game = Unity.loggedIn().get();
        game.pay(payJson("12", "0.01"));
        PayActivity pay = Unity.opened(PayActivity.class);
        assertTrue(Await.visibleTexts(pay.getWindow().getDecorView()).contains("¥ 1.00"));
        assertEquals("1", IntegrateApi.ORDERS.values().iterator().next().param("amount"));
        assertThrows(NumberFormatException.class, () -> game.pay(payJson("一区", "6")));
        assertEquals(1, StandInServer.received("/integrate/create_order").size());
    }

    /** Two pay calls from the engine's thread before the UI thread runs: each payment is made from its own order. */
    @Test
    public void twoPayCallsFromTheEnginesThreadEachPayTheirOwnAmount() throws Exception {
        MainActivity game = Unity.loggedIn().get();
        Thread engine = new Thread(() -> {
            game.pay(payJson("12", "6"));
            game.pay(payJson("12", "8"));
        });
        engine.start();
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();
        Await.until("two orders", () -> StandInServer.received("/integrate/create_order").size() == 2);
        assertEquals(List.of("6", "8"), StandInServer.received("/integrate/create_order").stream()
                .map(order -> order.param("amount")).sorted().collect(Collectors.toList()));
    }
}
