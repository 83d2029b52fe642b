package com.sysaria.sdk.external.login;

import android.app.Activity;
import android.content.Context;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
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
            dataManager().requestSignature(orderParams(orderInfo, -1), new PayManager$5(this, activity, orderInfo, callback, plugin));
            return;
        }
        VersionInfo versionInfo = dataManager().getVersionInfo();
        payDialog = PayDialog.newInstance(orderInfo, versionInfo.getPayTypes(), versionInfo.isTestMode(), new PayManager$1(this, activity, callback));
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
        dataManager().requestSignature(orderParams(orderInfo, payType), new PayManager$2(manager, orderInfo, activity, callback, payType));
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
                new PayManager$3(manager, orderInfo, orderId, callback));
    }

    /** 网页支付：关闭页面后向服务端查询订单是否已支付 */
    static void startWebPay(final PayManager manager, Activity activity, final SZOrderInfo orderInfo, String url, final IPluginCallback callback) {
        final String orderId = manager.currentOrderId;
        WebPayDialog.newInstance(url, new Runnable() {
            @Override
            public void run() {
                OrderCheckInfo info = new OrderCheckInfo();
                info.put("order_id", orderId);
                final IPluginCallback result = new PayManager$4(manager, orderInfo, orderId, callback);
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
            dataManager().requestOrderCheck(info, new PayManager$6(this, orderId));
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
                new PayManager$7(manager, pendingOrder));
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
}
