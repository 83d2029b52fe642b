package com.sysaria.sdk.external.login;

import android.app.Activity;
import android.content.Context;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResultInfo;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.PayDialog;
import com.sysaria.sdk.external.dialog.WebPayDialog;
import com.sysaria.sdk.external.model.OrderCheckInfo;
import com.sysaria.sdk.external.model.PendingOrder;
import com.sysaria.sdk.external.model.SignatureInfo;
import com.sysaria.sdk.external.model.VersionInfo;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.BaseUtils;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.ResourceUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付流程：支付框选择支付方式 -> 服务端创建订单 -> 测试订单 / 网页支付 / 支付方式的收银台；
 * 配置了支付插件时由插件支付。已创建、未完成的订单保存在偏好设置（pendingOrders），登录后检查并上报
 */
public class PayManager {
    boolean testPay;
    private Activity activity;
    private IPluginCallback payCallback;
    private PayDialog payDialog;
    private String currentOrderId;
    private int uploadFailNumber;

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    void pay(Activity activity, SZOrderInfo orderInfo, IPluginCallback callback) {
        this.activity = activity;
        this.payCallback = callback;
        IPayPlugin plugin = loadPayPlugin();
        if (plugin != null) {
            SZSDK.getInstance().showLoadingDialog(activity);
            dataManager().requestSignature(orderParams(orderInfo, -1), new PluginOrderListener(this, activity, orderInfo, callback, plugin));
            return;
        }
        VersionInfo versionInfo = dataManager().getVersionInfo();
        payDialog = PayDialog.newInstance(orderInfo, versionInfo.getPayTypes(), versionInfo.isTestMode(), new PayChoiceListener(this, activity, callback));
        payDialog.show(activity.getFragmentManager());
    }

    /** SysaRia配置中的第一个可以加载的支付插件 */
    private IPayPlugin loadPayPlugin() {
        SZSDKConfig config = SZSDK.getInstance().getSdkConfig();
        List<String> payNames = config.getPayPluginNameList();
        if (payNames == null) {
            return null;
        }
        for (String className : config.getPluginClassNameList()) {
            for (String payName : payNames) {
                if (className.endsWith("." + payName)) {
                    try {
                        return (IPayPlugin) Class.forName(className).newInstance();
                    } catch (Exception e) {
                        SGameLog.e("PayManager", "load pay plugin " + className + " failed: " + e);
                    }
                }
            }
        }
        return null;
    }

    void finishPay() {
        SZSDK.getInstance().dismissLoadingDialog();
        if (payDialog != null) {
            payDialog.dismissAllowingStateLoss();
            payDialog = null;
        }
    }

    private static SZSDKDataManager dataManager() {
        return SZSDK.getInstance().getSdkDataManager();
    }

    private static SignatureInfo orderParams(SZOrderInfo orderInfo, int payType) {
        SignatureInfo info = new SignatureInfo();
        SZUserInfo user = SysaRiaSDK.getInstance().getUserInfo();
        info.put("uid", user == null ? "" : user.getUid());
        info.put("token", user == null ? "" : user.getToken());
        info.put("item_name", orderInfo.getItemName());
        info.put("item_detail", orderInfo.getItemDetail());
        info.put("item_price", orderInfo.getItemPrice());
        info.put("item_order_id", orderInfo.getItemOrderId());
        info.put("extra", orderInfo.getExtraParams());
        info.put("server_id", orderInfo.getGameServerId());
        info.put("pay_type", payType);
        return info;
    }

    static void startCreateOrder(PayManager manager, Activity activity, SZOrderInfo orderInfo, int payType, IPluginCallback callback) {
        SZSDK.getInstance().showLoadingDialog(activity);
        dataManager().requestSignature(orderParams(orderInfo, payType), new CreateOrderListener(manager, orderInfo, activity, callback, payType));
    }

    /** 登录失效：支付失败，重新登录 */
    static void onLoginInvalid(PayManager manager, Activity activity) {
        String msg = activity.getString(ResourceUtils.getStringByName(activity, "msg_login_tip"));
        notifyPayFailed(manager, msg, manager.payCallback);
        RGToast.showToast(activity, msg);
        SZSDK.getInstance().getLoginPlugin().showLoginDialog(activity, null);
    }

    static SZSDKDataManager getSdkDataManager(PayManager manager) {
        return dataManager();
    }

    static void notifyPayFailed(PayManager manager, String msg, IPluginCallback callback) {
        manager.finishPay();
        if (callback != null) {
            callback.onFinished(10001, msg);
        }
    }

    /** 测试模式：测试订单置为已支付 */
    static void updateTestOrder(PayManager manager, Activity activity, SZOrderInfo orderInfo, String orderId, IPluginCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        dataManager().requestVersionByKey(dataManager().getBaseCommConfig().getPayUrl(), "/order/test", new JSONObject(params).toString(),
                new TestOrderListener(manager, orderInfo, orderId, callback));
    }

    /** 网页支付：关闭页面后向服务端查询订单是否已支付 */
    static void startWebPay(final PayManager manager, Activity activity, final SZOrderInfo orderInfo, String url, final IPluginCallback callback) {
        final String orderId = manager.currentOrderId;
        WebPayDialog.newInstance(url, new Runnable() {
            @Override
            public void run() {
                OrderCheckInfo info = new OrderCheckInfo();
                info.put("order_id", orderId);
                final IPluginCallback result = new OrderResultCallback(manager, orderInfo, orderId, callback);
                dataManager().requestOrderCheck(info, new INetworkListener() {
                    @Override
                    public void onFinished(JSONObject response) {
                        boolean paid = "paid".equals(JSONUtils.getString(JSONUtils.getJSONObject(response, "data"), "status"));
                        result.onFinished(paid ? 10000 : 10001, paid ? orderId : JSONUtils.getString(response, "message"));
                    }

                    @Override
                    public void onError(String message) {
                        result.onFinished(10001, message);
                    }
                });
            }
        }).show(activity.getFragmentManager());
    }

    /** 支付方式的收银台（H5）打开已创建的订单，结果与网页支付相同 */
    static void startPay(PayManager manager, Activity activity, SZOrderInfo orderInfo, String orderId, int payType, IPluginCallback callback) {
        String url = dataManager().getBaseCommConfig().getH5Url() + "/cashier?order_id=" + orderId + "&pay_type=" + payType;
        startWebPay(manager, activity, orderInfo, url, callback);
    }

    private static JSONObject pendingOrders(Context context) {
        JSONObject orders = JSONUtils.string2JSON(SPUtils.getString(context, "pendingOrders"));
        return orders == null ? new JSONObject() : orders;
    }

    static void savePendingOrder(PayManager manager, SZOrderInfo orderInfo, String orderId) {
        manager.currentOrderId = orderId;
        JSONObject orders = pendingOrders(manager.activity);
        try {
            orders.put(orderId, orderInfo.getItemOrderId());
        } catch (Exception e) {
            SGameLog.e("PayManager", "savePendingOrder " + e);
        }
        SPUtils.put(manager.activity, "pendingOrders", orders.toString());
    }

    static void removePendingOrder(PayManager manager, SZOrderInfo orderInfo, String orderId) {
        removeOrderRecord(manager, orderId);
    }

    static void removeOrderRecord(PayManager manager, String orderId) {
        JSONObject orders = pendingOrders(manager.activity);
        orders.remove(orderId);
        SPUtils.put(manager.activity, "pendingOrders", orders.toString());
    }

    /** 支付插件的结果上报到统计 */
    static void reportPayResult(PayManager manager, int code, String msg, SZOrderInfo orderInfo, IPayPlugin plugin) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", msg);
        params.put("itemOrderId", orderInfo.getItemOrderId());
        params.put("plugin", plugin.getClass().getSimpleName());
        SysaRiaSDK.getInstance().trackEvent("payResult", params);
    }

    /** 登录后：检查每个未完成订单的支付结果，并上报订单状态 */
    void recoverPendingOrders(Context context) {
        JSONObject orders = pendingOrders(context);
        Iterator<String> ids = orders.keys();
        while (ids.hasNext()) {
            String orderId = ids.next();
            OrderCheckInfo info = new OrderCheckInfo();
            info.put("order_id", orderId);
            dataManager().requestOrderCheck(info, new PayResultCheckListener(this, orderId));
            updateYYBOrderStatus(this, new PendingOrder(orderId, orders.optString(orderId)));
        }
    }

    /** 上报未完成订单的状态，签名为参数与app_key的MD5 */
    static void updateYYBOrderStatus(PayManager manager, PendingOrder pendingOrder) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", pendingOrder.getOrderId());
        params.put("item_order_id", pendingOrder.getItemOrderId());
        String json = new JSONObject(params).toString();
        String sign = BaseUtils.md5Str(json + dataManager().getConfigInfo().getAppKey());
        dataManager().requestGameDetails(dataManager().getBaseCommConfig().getPayUrl(), "/order/status", json, sign,
                new OrderStatusListener(manager, pendingOrder));
    }

    static void setUploadFailNumber(PayManager manager, int number) {
        manager.uploadFailNumber = number;
    }

    static void increaseUploadFailNumber(PayManager manager) {
        manager.uploadFailNumber++;
    }

    static int getUploadFailNumber(PayManager manager) {
        return manager.uploadFailNumber;
    }

    /**
     * Turns the pay dialog's user choices into PayManager actions for one activity and one caller
     * callback. Confirm creates an order using the pay type picked from the version info's list. Test
     * pay stores the test flag and creates an order with the fixed type 13. Cancel ends the payment,
     * reports 10001 with the item order id and tracks a payCancel event.
     */
    static class PayChoiceListener implements PayDialog.OnPayListener {
        final PayManager owner;
        final Activity activity;
        final IPluginCallback callback;

        PayChoiceListener(PayManager payManager, Activity activity, IPluginCallback callback) {
            this.owner = payManager;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onConfirmPay(SZOrderInfo orderInfo, int payTypeIndex) {
            SGameLog.i("onConfirmPay:" + orderInfo.getItemOrderId());
            VersionInfo versionInfo = SZSDK.getInstance().getSdkDataManager().getVersionInfo();
            try {
                PayManager.startCreateOrder(this.owner, this.activity, orderInfo, versionInfo.getPayTypes().get(payTypeIndex), this.callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPayCancel(SZOrderInfo orderInfo) {
            this.owner.finishPay();
            SGameLog.i("onPayCancel:" + orderInfo.getItemOrderId());
            this.callback.onFinished(10001, orderInfo.getItemOrderId());
            SysaRiaSDK.getInstance().trackEvent("payCancel", null);
        }

        @Override
        public void onTestPay(SZOrderInfo orderInfo, boolean success) {
            // testPay must be set before the order is created, because in test mode the order-creation
            // listener reads it to choose between updating a test order and failing.
            this.owner.testPay = success;
            PayManager.startCreateOrder(this.owner, this.activity, orderInfo, 13, this.callback);
        }
    }

    /**
     * Handles the server's reply to order creation and chooses the next step. Code 5003 goes to
     * onLoginInvalid. Code 0 stores the signed item string on the order and saves it as pending under
     * the returned order id. It then branches: test mode updates a test order or fails depending on
     * testPay, pay type 0 opens a web payment at sign_source.url, and any other type goes to startPay.
     * Other codes and network errors report failure with the message.
     */
    static class CreateOrderListener implements INetworkListener {
        final PayManager owner;
        final Activity activity;
        final IPluginCallback callback;
        final SZOrderInfo orderInfo;
        final int payType;

        CreateOrderListener(PayManager payManager, SZOrderInfo orderInfo, Activity activity, IPluginCallback callback, int payType) {
            this.owner = payManager;
            this.orderInfo = orderInfo;
            this.activity = activity;
            this.callback = callback;
            this.payType = payType;
        }

        public void onFinished(JSONObject response) {
            SGameLog.i("startCreateOrder onFinished:" + response.toString());
            int code = JSONUtils.getInt(response, "code");
            String message = JSONUtils.getString(response, "message");
            if (code == 5003) {
                SZSDK.getInstance().dismissLoadingDialog();
                PayManager.onLoginInvalid(this.owner, this.activity);
            } else if (code == 0) {
                JSONObject data = JSONUtils.getJSONObject(response, "data");
                String signStr = JSONUtils.getString(data, "sz_signstr");
                String orderId = JSONUtils.getString(data, "order_id");
                JSONObject signSource = JSONUtils.getJSONObject(data, "sign_source");
                SZSDK.getInstance().dismissLoadingDialog();
                new SZOrderResultInfo().setOrderInfoJson(signStr);
                this.orderInfo.setItemJson(signStr);
                // Every success path, test or real, starts from this pending record. Later listeners
                // remove it by order id once the payment ends.
                PayManager.savePendingOrder(this.owner, this.orderInfo, orderId);
                if (PayManager.getSdkDataManager(this.owner).getVersionInfo().isTestMode()) {
                    if (this.owner.testPay) {
                        PayManager.updateTestOrder(this.owner, this.activity, this.orderInfo, orderId, this.callback);
                    } else {
                        PayManager.notifyPayFailed(this.owner, message, this.callback);
                    }
                } else if (this.payType == 0) {
                    PayManager.startWebPay(this.owner, this.activity, this.orderInfo, JSONUtils.getString(signSource, "url"), this.callback);
                } else {
                    PayManager.startPay(this.owner, this.activity, this.orderInfo, orderId, this.payType, this.callback);
                }
            } else {
                PayManager.notifyPayFailed(this.owner, message, this.callback);
            }
        }

        public void onError(String message) {
            PayManager.notifyPayFailed(this.owner, message, this.callback);
            SZSDK.getInstance().dismissLoadingDialog();
        }
    }

    /**
     * Handles the server's reply to a test order update. Code 0 ends the payment, removes the pending
     * record for this order id and reports 10000 with the order id. Any other code reports the server
     * message as a failure. A network error reports its text and dismisses the loading dialog.
     */
    static class TestOrderListener implements INetworkListener {
        final PayManager owner;
        final IPluginCallback callback;
        final String orderId;
        final SZOrderInfo orderInfo;

        TestOrderListener(PayManager payManager, SZOrderInfo orderInfo, String orderId, IPluginCallback callback) {
            this.owner = payManager;
            this.orderInfo = orderInfo;
            this.orderId = orderId;
            this.callback = callback;
        }

        public void onFinished(JSONObject response) {
            SGameLog.i("updateTestOrder onFinished:" + response.toString());
            int code = JSONUtils.getInt(response, "code");
            String message = JSONUtils.getString(response, "message");
            // The pending record is removed only on success; both failure paths leave it saved.
            if (code == 0) {
                this.owner.finishPay();
                PayManager.removePendingOrder(this.owner, this.orderInfo, this.orderId);
                this.callback.onFinished(10000, this.orderId);
                return;
            }
            PayManager.notifyPayFailed(this.owner, message, this.callback);
        }

        public void onError(String message) {
            PayManager.notifyPayFailed(this.owner, message, this.callback);
            SZSDK.getInstance().dismissLoadingDialog();
        }
    }

    /**
     * Wraps the caller's callback for a payment. Whatever code the payment reports, it ends the
     * payment, removes the pending record for the saved order id, and then passes the code and string
     * through unchanged.
     */
    static class OrderResultCallback implements IPluginCallback {
        final PayManager owner;
        final IPluginCallback callback;
        final String orderId;
        final SZOrderInfo orderInfo;

        OrderResultCallback(PayManager payManager, SZOrderInfo orderInfo, String orderId, IPluginCallback callback) {
            this.owner = payManager;
            this.orderInfo = orderInfo;
            this.orderId = orderId;
            this.callback = callback;
        }

        public void onFinished(int code, String msg) {
            this.owner.finishPay();
            PayManager.removePendingOrder(this.owner, this.orderInfo, this.orderId);
            this.callback.onFinished(code, msg);
        }
    }

    /**
     * Handles the reply to creating an order for a given pay plugin, then runs that plugin. Before the
     * code is checked, it stores the activity on PayManager and saves the order as pending under the
     * returned order_id. On code 0 the whole data object becomes the order's item JSON and the
     * plugin's pay starts with an inner callback. Otherwise the server message is reported as a
     * failure.
     */
    static class PluginOrderListener implements INetworkListener {
        final PayManager owner;
        final Activity activity;
        final IPluginCallback callback;
        final IPayPlugin payPlugin;
        final SZOrderInfo orderInfo;

        PluginOrderListener(PayManager payManager, Activity activity, SZOrderInfo orderInfo, IPluginCallback callback, IPayPlugin payPlugin) {
            this.owner = payManager;
            this.activity = activity;
            this.orderInfo = orderInfo;
            this.callback = callback;
            this.payPlugin = payPlugin;
        }

        public void onFinished(JSONObject response) {
            SGameLog.i("startCreateOrder onFinished:" + response.toString());
            JSONObject data = JSONUtils.getJSONObject(response, "data");
            int code = JSONUtils.getInt(response, "code");
            String message = JSONUtils.getString(response, "message");
            String orderId = JSONUtils.getString(data, "order_id");
            SZSDK.getInstance().dismissLoadingDialog();
            // Storing the activity before pay means later PayManager calls that read its activity see
            // the one this payment used.
            this.owner.setActivity(this.activity);
            PayManager.savePendingOrder(this.owner, this.orderInfo, orderId);
            if (code == 0) {
                new SZOrderResultInfo().setOrderInfoJson(data.toString());
                this.orderInfo.setItemJson(data.toString());
                this.payPlugin.pay(this.activity, new IPluginCallback() {
                    // When the plugin reports back, this closes the payment, removes the pending
                    // record and passes the result and plugin to reportPayResult. Only then does it
                    // forward the code and string to the caller unchanged.
                    public void onFinished(int code, String msg) {
                        PluginOrderListener.this.owner.finishPay();
                        PayManager.removePendingOrder(PluginOrderListener.this.owner, PluginOrderListener.this.orderInfo, orderId);
                        PayManager.reportPayResult(PluginOrderListener.this.owner, code, msg, PluginOrderListener.this.orderInfo, PluginOrderListener.this.payPlugin);
                        PluginOrderListener.this.callback.onFinished(code, msg);
                    }
                }, this.orderInfo);
                return;
            }
            PayManager.notifyPayFailed(this.owner, message, this.callback);
        }

        public void onError(String message) {
            PayManager.notifyPayFailed(this.owner, message, this.callback);
            SZSDK.getInstance().dismissLoadingDialog();
        }
    }

    /**
     * Handles the reply to a pay-result check. Any reply, whatever its content, removes the stored
     * record for the order id; a network error is only logged and keeps the record.
     */
    static class PayResultCheckListener implements INetworkListener {
        final PayManager owner;
        final String orderId;

        PayResultCheckListener(PayManager payManager, String orderId) {
            this.owner = payManager;
            this.orderId = orderId;
        }

        public void onFinished(JSONObject response) {
            SGameLog.i("checkPayResult onFinished:" + response.toString());
            PayManager.removeOrderRecord(this.owner, this.orderId);
        }

        public void onError(String message) {
            SGameLog.i("checkPayResult error:" + message);
        }
    }

    /**
     * Uploads a pending order's status and retries on failure. Any reply resets PayManager's shared
     * upload-fail counter to 0 and removes the record. An error increments the counter and calls
     * updateYYBOrderStatus again with the same order.
     */
    static class OrderStatusListener implements INetworkListener {
        final PayManager owner;
        final PendingOrder pending;

        OrderStatusListener(PayManager payManager, PendingOrder pendingOrder) {
            this.owner = payManager;
            this.pending = pendingOrder;
        }

        public void onFinished(JSONObject response) {
            SGameLog.i("updateYYBOrderStatus:" + response.toString());
            PayManager.setUploadFailNumber(this.owner, 0);
            PayManager.removeOrderRecord(this.owner, this.pending.getOrderId());
        }

        public void onError(String message) {
            // The counter lives on PayManager and is reset only by a success. Three errors in a row
            // give counts 1, 2 and 3, and the third stops retrying.
            PayManager.increaseUploadFailNumber(this.owner);
            SGameLog.e(message + ",uploadFailNumber:" + PayManager.getUploadFailNumber(this.owner));
            // Retry the upload until it has failed three times.
            if (PayManager.getUploadFailNumber(this.owner) < 3) {
                PayManager.updateYYBOrderStatus(this.owner, this.pending);
            }
        }
    }
}
