/*
 * Hosts the payment screen: it reads a PaymentInfo from the launching intent, fills a PayRequest
 * from it and shows a PaywayListView built from a second, fuller request. When the user presses
 * the view's pay button, onPay gets the chosen pay way code and amount, writes them onto the
 * stored request and hands that request to an AlipayPayment. That payment's callback reports
 * success or pending (an error too, after its toast) to the shared PaymentManager and then closes
 * the screen. Leaving through back
 * or the view's close button reports pending, and activity results are passed on to whichever
 * payment handler is active.
 */
package com.veldezo.zendanix.sdk.game.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.activity.BaseActivity;
import com.veldezo.zendanix.sdk.game.payment.AlipayPayment;
import com.veldezo.zendanix.sdk.game.payment.BasePayment;
import com.veldezo.zendanix.sdk.game.payment.PayCallback;
import com.veldezo.zendanix.sdk.game.payment.PayRequest;
import com.veldezo.zendanix.sdk.game.payment.PaymentManager;
import com.veldezo.zendanix.sdk.game.payment.order.PaymentInfo;
import com.veldezo.zendanix.sdk.game.payment.ui.PayListener;
import com.veldezo.zendanix.sdk.game.payment.ui.PayWay;
import com.veldezo.zendanix.sdk.game.payment.ui.PaywayListView;
import com.veldezo.zendanix.sdk.game.result.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements PayListener {

    public static final int PAY_RESULT_OK = 1;
    private final int requestCode = 1009;
    /**
     * Created anew for each pay attempt in startPayment and null until the first one, which is why
     * onActivityResult checks it.
     */
    private BasePayment payHandler;
    private Context context;
    /**
     * Singleton from PaymentManager.getInstance, told about success and pending outcomes; an error
     * is shown and then reported to it as pending.
     */
    private PaymentManager payTracker;
    /**
     * Built by initPayment and completed by onPay with the pay way and amount; this is the request
     * actually given to the payment handler.
     */
    private PayRequest payRequest;
    private PaymentInfo paymentInfo;

    /**
     * Pay ways shown in the list view, taken either from the list passed to initPayment or from
     * the built-in default.
     */
    List<PayWay> paywayInfoList;

    private String orderId = "";
    private String deviceId;
    private int userId;
    private int gameId;
    private String cpOrderId;
    private int ratio;
    private UserInfo userInfo;
    private String coinName;
    private int requestAmount;
    private boolean isAmountSelectable;
    private String gameName;
    private String roleName;
    private String serverName;
    /**
     * Stays 0 when the server id string in PaymentInfo is not a valid integer.
     */
    private int serverId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Keeps the keyboard hidden on entry and resizes the window when the keyboard does show,
        // rather than covering content.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        payTracker = PaymentManager.getInstance(this);
        // payTracker is set first because the payment callbacks and onBackPressed report through
        // it.
        initData();
    }

    /**
     * Order matters: showPaymentView reads userInfo and paywayInfoList, which initPayment fills.
     */
    private void initData() {
        // Passing null selects the built-in single pay way list.
        initPayment(null);
        showPaymentView();
    }

    /**
     * 初始化支付信息
     */
    private void initPayment(List<PayWay> payways) {

        Intent intent = getIntent();
        if (intent != null) {
            // The caller must put a PaymentInfo under "payment_info"; every field below is copied
            // from it.
            paymentInfo = (PaymentInfo) intent.getSerializableExtra("payment_info");
            this.deviceId = paymentInfo.getDeviceId();
            // The package id is kept in userId and is later sent as the packet id.
            this.userId = paymentInfo.getPackageId();
            this.gameId = paymentInfo.getGameId();
            this.cpOrderId = paymentInfo.getCpOrderId();
            this.ratio = paymentInfo.getRatio();
            this.userInfo = paymentInfo.getUserInfo();
            this.coinName = paymentInfo.getCoinName();
            this.requestAmount = paymentInfo.getRequestAmount();
            this.isAmountSelectable = paymentInfo.isAmountSelectable();
            this.gameName = paymentInfo.getGameName();

            // Without a given list, one entry is built from the inline JSON: code "alipay", tag 1,
            // rank 80, with its icon name derived from the code as icon_pay_alipay.png.
            if (payways == null) {
                List<PayWay> paywayInfoList = new ArrayList<PayWay>();
                try {
                    JSONArray array = new JSONArray("[{\"id\":\"1\",\"rank\":\"80\",\"tag\":\"1\"," +
                            "\"name\":\"支付宝\",\"code\":\"alipay\"}]");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        PayWay way = new PayWay();
                        way.setName(object.optString("name"));
                        way.setCode(object.optString("code"));
                        way.setTag(object.optInt("tag"));
                        way.setRank(object.optInt("rank"));
                        way.setIconName("icon_pay_" + way.getCode() + ".png");
                        paywayInfoList.add(way);
                    }
                    this.paywayInfoList = paywayInfoList;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                this.paywayInfoList = payways;
            }

            this.roleName = paymentInfo.getRoleName();
            this.serverName = paymentInfo.getServerName();
            String serverStr = paymentInfo.getServerId();
            try {
                // For example "12" gives 12; a null or non-numeric string throws
                // NumberFormatException and serverId keeps its default of 0.
                this.serverId = Integer.parseInt(serverStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 初始化支付请求信息
        payRequest = new PayRequest();
        // This request has no total fee, game or role name, session or revisable flag; onPay adds
        // the pay way and amount before it is sent.
        payRequest.setUserId(userInfo.getDisplayName());
        payRequest.setDeviceId(deviceId);
        payRequest.setPacketId(userId + "");
        payRequest.setGameId(gameId + "");
        payRequest.setGameServerId(serverId);
        payRequest.setCpOrderId(cpOrderId);
        payRequest.setRatio(ratio);
        payRequest.setCoinName(coinName);
        payRequest.setServiceArea(serverName);
    }

    private void showPaymentView() {
        // The view gets its own, fuller request so it can show the amount and coin name; it does
        // not share the payRequest field.
        PayRequest payRequest = buildPayRequest();
        PaywayListView paywayListView = new PaywayListView(this, paywayInfoList,
                payRequest, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's close button acts like back, so closing also reports pending.
                        onBackPressed();
                    }
                });
        // Pay button presses come back to this activity through onPay.
        paywayListView.setPayListener(this);
        setContentView(paywayListView);
    }

    private PayRequest buildPayRequest() {
        PayRequest payRequest = new PayRequest();
        payRequest.setUserId(userInfo.getDisplayName());
        payRequest.setDeviceId(deviceId);
        payRequest.setPacketId(userId + "");
        payRequest.setGameId(gameId + "");
        payRequest.setGameServerId(serverId);
        payRequest.setCpOrderId(cpOrderId);
        payRequest.setRatio(ratio);
        payRequest.setCoinName(coinName);
        payRequest.setTotalFee(requestAmount);
        payRequest.setGameName(gameName);
        payRequest.setRoleName(roleName);
        payRequest.setSessionId(userInfo.getSessionId());
        payRequest.setRevisable(isAmountSelectable);
        payRequest.setServiceArea(serverName);
        return payRequest;
    }

    @Override
    public void onPay(String payWay, int amount, String serialNum) {
        DebugLog.logTrace("payway:" + payWay + ";amount: " + amount
                + ";ext: " + serialNum);
        // Writes onto the shared request, so a repeated press reuses it and overwrites the pay way
        // and amount.
        payRequest.setPayWay(payWay);
        payRequest.setTotalFee(amount);
        startPayment(payRequest);
    }

    protected void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    private void startPayment(PayRequest request) {
        orderId = request.getPayWay();
        // An AlipayPayment is used whatever pay way code was chosen.
        payHandler = new AlipayPayment();
        // The handler is initialised and given its callback before startPay runs.
        payHandler.init(PayActivity.this, request);

        payHandler.setCallback(new PayCallback() {

            @Override
            public void onPaySuccess() {
                payTracker.notifySuccess();
                finish();
            }

            @Override
            public void onPayPending() {
                payTracker.notifyPending();
                finish();
            }

            @Override
            public void onPayError(int error, String desc) {
                showToast(desc);
                payTracker.notifyPending();
                finish();
            }
        });

        payHandler.startPay();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the tracker is told the payment is pending, because no
        // result is known.
        super.onBackPressed();
        payTracker.notifyPending();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler is null until startPayment runs, so results that arrive before any pay
        // attempt are dropped.
        if (payHandler != null) {
            payHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
