/*
 * Binds the DefaultGameMethod hooks to the SysaRiaSDK singleton. applicationInit reads APP_ID into
 * the static appId, and doInit registers one SZSDKCallback that turns SDK init, login and logout
 * events into the inherited listeners. The Activity lifecycle methods run the base class first and
 * then the SDK. Paying goes through pay, which stamps appId on PayInfo before the base flow ends
 * in submitOrder; exit goes through doExit and, on success, gameExit, which ends the process.
 * saveRoleInfo turns role reports into either an SDK role update or a tracked event, depending on
 * role type.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.callback.SZExitCallback;
import com.sysaria.sdk.base.callback.SZPaymentCallback;
import com.sysaria.sdk.base.callback.SZSDKCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.base.model.SZUserInfo;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.integrate.model.OrderInfo;
import mobi.zendanix.integrate.support.LoginRecorder;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;

import org.json.JSONException;

public class BaseGameMethod extends DefaultGameMethod {

    protected BaseGameMethod(Context context) {
        super(context);
    }

    /**
     * Static, so every instance and all the callbacks share one value; only applicationInit fills
     * it, so that method has to run before doInit, login or pay read it.
     */
    public static String appId = "";

    @Override
    public String getInnerChannelLabel() {
        return "sz2";
    }

    @Override
    public String getChannelLabel() {
        return "222";
    }

    @Override
    public String getVersion() {
        return "1.2.4";
    }

    /**
     * The base call runs first because config is read right after it; if reading APP_ID throws,
     * the exception is only printed and appId keeps whatever it held before.
     */
    @Override
    public void applicationInit(Context context) {
        super.applicationInit(context);
        try {
            appId = config.getString("APP_ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doInit(final Activity activity) {
        // setupSdk receives appId before SysaRiaSDK.init, so the id is in place before any callback
        // below can fire.
        setupSdk(activity, appId);
        SysaRiaSDK.getInstance().init(activity, new SZSDKCallback() {
            public void onInitSuccess() { // 初始化成功
                initListener.onInitSuccess();
            }

            // The SDK errorCode and message are dropped; the listener always gets -1 and a fixed
            // text.
            public void onInitFail(int errorCode, String message) { // 初始化失败
                initListener.onInitFailed(-1, "初始化失败");
            }

            // A non-null user is recorded locally only when its username is non-empty. Its uid and
            // token then go to loginToServer, which completes the login on the server side. A null
            // user is reported as a failure with -1.
            public void onLoginSuccess(SZUserInfo userInfo, boolean isReal) { // 登陆成功
                if (userInfo != null) {
                    // 可以通过 userInfo获取游戏的用户信息
                    String openId = userInfo.getUid();
                    String token = userInfo.getToken();
                    String account = userInfo.getUsername();
                    Log.d("demosz",String.valueOf(account));
                    if (!TextUtils.isEmpty(account)){
                        // A failure to record the account is printed and ignored, so it never
                        // blocks the loginToServer call below.
                        try {
                            LoginRecorder.record(activity,"",account,"");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    loginToServer(activity, appId, openId, token, "");
                } else {
                    loginListener.onLoginFailed(-1, "登录失败");
                }

            }

            public void onLoginFail(int errorCode, String message) { // 登陆失败
                log("onLoginFail errorCode   = " + errorCode + ", message = "
                        + message);
                loginListener.onLoginFailed(-1, "登录失败");
            }

            // Logout success goes to handleLogout rather than straight to logoutListener, so the
            // base class decides how the session is cleared and reported.
            public void onLogoutSuccess() { // 登出成功
                handleLogout(activity);
            }

            public void onLogoutFail(int errorCode, String message) { // 登出失败
                logoutListener.onLogoutFailed(1, "登出失败");
            }
        });
    }

    @Override
    public void showFloatButton(Activity activity, boolean isShowLoginWindow) {
        super.showFloatButton(activity, isShowLoginWindow);
    }

    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Each lifecycle forwarder calls super first and the SDK second, so base-class state is
        // updated before the SDK sees the event.
        SysaRiaSDK.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
        super.onStart(activity);
        SysaRiaSDK.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        super.onResume(activity);
        SysaRiaSDK.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        super.onPause(activity);
        SysaRiaSDK.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        super.onStop(activity);
        SysaRiaSDK.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        SysaRiaSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // The SDK variant takes only the Intent, not the Activity.
        SysaRiaSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        SysaRiaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login(Activity activity) {
        super.login(activity);
    }

    protected void doLogin(final Activity activity) {
        super.doLogin(activity);
        // gameExit later launches the home screen and finishes through this stored activity.
        currentActivity = activity;
        // The SDK login is posted to the UI thread, so doLogin can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SysaRiaSDK.getInstance().login(activity);
            }
        });

    }

    public void pay(final Activity activity, PayInfo payInfo) {
        // appId is set before super.pay, so the base pay flow and submitOrder both see it; an
        // override of pay that skips this method also skips that step.
        payInfo.setAppId(appId);
        super.pay(activity, payInfo);
    }

    @Override
    protected void submitOrder(Activity activity, PayInfo payInfo,
                               OrderInfo orderInfo) {
        // Fields map one to one from PayInfo and OrderInfo. The coin name fills both name and
        // detail, and the shop order id is sent twice, as item order id and as extra params. The
        // price is the decimal text of getTotalFee, so 600 becomes "600".
        SZOrderInfo szOrderInfo = new SZOrderInfo();
        // 设置商品名称
        szOrderInfo.setItemName(payInfo.getCoinName());
        // 设置商品详情
        szOrderInfo.setItemDetail(payInfo.getCoinName());
        // 设置商品金额
        szOrderInfo.setItemPrice(String.valueOf(payInfo.getTotalFee()));
        // 设置商城的订单号
        szOrderInfo.setItemOrderId(orderInfo.getOrderId());
        /* 设置扩展信息 */
        szOrderInfo.setExtraParams(orderInfo.getOrderId());
        // 设置游戏区ID
        szOrderInfo.setGameServerId(payInfo.getGameServerId());
        SysaRiaSDK.getInstance().pay(activity, szOrderInfo,
                new SZPaymentCallback() {
                    // Order creation is not passed to any listener; only final success, failure or
                    // cancel is.
                    public void onCreateOrderSuccess(String orderId) {
                    }

                    @Override
                    public void onPaySuccess(String orderId) {
                        payListener.onPaySuccess();
                    }

                    @Override
                    public void onPayFailed(String orderId, String errorMessage) {
                        // Failure always carries -1 with the SDK's message, so listeners cannot
                        // tell SDK error kinds apart by code.
                        payListener.onPayFailed(-1, errorMessage);
                    }

                    @Override
                    public void onPayCancel(String orderId) {
                        payListener.onPayCancel();
                    }
                });
    }

    @Override
    protected void doLogout(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                SysaRiaSDK.getInstance().logout(activity);
            }
        });
    }

    @Override
    protected void doExit(Activity activity) {
        // On success gameExit ends the app; on failure (the user stayed, or the SDK could not
        // exit) exitListener, if set, hears onCancel with the SDK's code and message unchanged.
        SysaRiaSDK.getInstance().exit(activity, new SZExitCallback() {
            @Override
            public void onExitSuccess() {
                gameExit();

            }

            @Override
            public void onExitFail(int errorCode, String message) {
                if (exitListener != null) {
                    exitListener.onCancel(errorCode, message);
                }
            }
        });
    }

    /**
     * The order of steps matters. The session is cleared and the home screen started before
     * exitListener hears code 0, and the process is killed last, so anything the listener starts
     * asynchronously may not finish.
     */
    public void gameExit() {
        clearSession();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        currentActivity.startActivity(home);

        log("退出中。。。");
        if (exitListener != null) {
            exitListener.onExit(0, Constants.STRING_EXIT_CONFIRM);
        }

        try {
            if (currentActivity != null && !currentActivity.isFinishing()) {
                currentActivity.finish();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void saveRoleInfo(Activity activity, final RoleInfo roleInfo) {
        // The base class handles the role first. The checks below only decide whether anything
        // reaches the SDK, and roleReportDisabled stops SDK reporting without undoing that base
        // call.
        super.saveRoleInfo(activity, roleInfo);
        if (activity == null) {
            log("saveRoleInfo() activty is null");
            return;
        }
        if (roleInfo == null) {
            log("saveRoleInfo() roleInfo is null");
            return;
        }
        if (roleReportDisabled) {
            return;
        }
        // Only these three role types produce SDK traffic; any other type ends here after the base
        // call.
        if ((roleInfo.getRoleType()).equals(Constants.ROLE_TYPE_CREATE_ROLE)) {
            SZRoleInfo szRoleInfo = new SZRoleInfo();
            szRoleInfo.setRoleId(roleInfo.getRoleId());
            szRoleInfo.setRoleName(roleInfo.getRoleName());
            try {
                // For example, area id "12" gives server id 12, while "s1" or null makes parseInt
                // throw, and the fixed id 1 is sent instead.
                int serverId = Integer.parseInt(roleInfo.getAreaId());
                szRoleInfo.setRoleServerId(serverId);
            } catch (Exception e) {
                e.printStackTrace();
                // 传递非数字会抛异常，此时使用固定值
                szRoleInfo.setRoleServerId(1);
            }

            // The role id doubles as the game account id, and the coin total is sent as text.
            szRoleInfo.setGameAccountId(roleInfo.getRoleId());
            szRoleInfo.setServerName(roleInfo.getArea());
            szRoleInfo.setRoleLevel(roleInfo.getLevel());
            szRoleInfo.setPartyName(roleInfo.getSociaty());
            szRoleInfo.setVipLevel(roleInfo.getVip());
            szRoleInfo.setCoin(String.valueOf(roleInfo.getTotalCoin()));
            szRoleInfo.setRemark("");
            // Only the create-role branch passes true to updateRoleInfo; the enter and level-up
            // branches go through trackEvent instead.
            SysaRiaSDK.getInstance().updateRoleInfo(true, szRoleInfo);
        } else if ((roleInfo.getRoleType())
                .equals(Constants.ROLE_TYPE_ENTER_SERVER)) {
            // put when login
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("gameServerId", roleInfo.getAreaId());
            values.put("gameServerName", roleInfo.getArea());
            values.put("gameRoleId", roleInfo.getRoleId());
            values.put("gameRoleName", roleInfo.getRoleName());
            values.put("coinCount", roleInfo.getTotalCoin());
            values.put("levelCount", roleInfo.getLevel());
            values.put("partName", roleInfo.getSociaty());
            values.put("vipLevel", roleInfo.getVip());
            // This second coinCount put replaces the first, so the event carries the coin total as
            // a String.
            values.put("coinCount", String.valueOf(roleInfo.getTotalCoin()));

            SysaRiaSDK.getInstance().trackEvent("enterGame", values);
        } else if ((roleInfo.getRoleType())
                .equals(Constants.ROLE_TYPE_LEVEL_UP)) {
            // level up when role level up
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("gameServerId", roleInfo.getAreaId());
            values.put("gameServerName", roleInfo.getArea());
            values.put("gameRoleId", roleInfo.getRoleId());
            values.put("gameRoleName", roleInfo.getRoleName());
            // addLevel is always "1", so every report counts as a single-level gain whatever the
            // real jump.
            values.put("addLevel", "1");
            values.put("levelCount", roleInfo.getLevel());
            values.put("partName", roleInfo.getSociaty());
            values.put("vipLevel", roleInfo.getVip());
            values.put("coinCount", String.valueOf(roleInfo.getTotalCoin()));
            SysaRiaSDK.getInstance().trackEvent("levelAchieved", values);
        }
    }

}
