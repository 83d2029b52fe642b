/*
 * The integration layer under every channel binding. It keeps the game's listeners, runs
 * applicationInit once at the first onCreate (integration config, ids from the manifest, stats
 * start-up and crash reporting), and does the steps every channel shares on the integration
 * server: the server side of login, which turns the channel's uid and token into the game's
 * account and session, and the order that a payment is made for. A channel binding fills in the
 * do* hooks and submitOrder.
 */
package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import mobi.zendanix.integrate.model.OrderInfo;
import mobi.zendanix.integrate.net.bean.parser.BaseParser;
import mobi.zendanix.integrate.stat.NetMethod;
import mobi.zendanix.integrate.stat.StatConstants;
import mobi.zendanix.integrate.task.RequestTask;
import mobi.zendanix.integrate.task.ResultCallback;
import mobi.zendanix.integrate.util.DebugLogger;
import mobi.zendanix.integrate.util.StringUtils;
import mobi.zendanix.sdk.util.MetaDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DefaultGameMethod {
    /** 接入配置：APP_ID，以及可选的游戏社区地址 GAME_COMMUNITY_URL */
    private static final String CONFIG_ASSET = "zendanix_config.json";
    private static final String COMMUNITY_URL_KEY = "GAME_COMMUNITY_URL";
    private static final String LOGIN_URL = "https://integrate.gamesdk.example/integrate/login";
    private static final String ORDER_URL = "https://integrate.gamesdk.example/integrate/create_order";

    /** 调试 log 开关 */
    protected static boolean debug;

    /** The integration config; null until applicationInit, never null after it. */
    protected JSONObject config;
    protected Activity currentActivity;
    protected boolean roleReportDisabled;
    protected String childChannelInfo;

    protected GameSDKInitListener initListener;
    protected GameSDKLoginListener loginListener;
    protected GameSDKLogoutListener logoutListener;
    protected GameSDKPaymentListener payListener;
    protected GameSDKExitListener exitListener;
    protected GameSDKPreventAddictionListener preventAddictionListener;

    private String gameName;

    /** The session from loginToServer; all null while nobody is logged in. */
    private String loginAccount;
    private String openId;
    private String sessionId;
    private RoleInfo currentRole;

    /**
     * context may be null: the games reach the singleton before they have one to give, and hand
     * their Activity over with onCreate.
     */
    protected DefaultGameMethod(Context context) {
    }

    public abstract String getInnerChannelLabel();

    public abstract String getChannelLabel();

    public abstract String getVersion();

    public String getZendanixVersion() {
        return "1.0.0";
    }

    /**
     * Without the config asset config is empty, so APP_ID is missing and no community is offered.
     * The stats reports go out in the background; a crash that NetMethod kept while offline is
     * sent now.
     */
    public void applicationInit(Context context) {
        config = new JSONObject();
        try {
            Scanner scanner = new Scanner(context.getAssets().open(CONFIG_ASSET), "UTF-8");
            config = new JSONObject(scanner.useDelimiter("\\A").next());
            scanner.close();
        } catch (Exception e) {
            log("applicationInit: " + CONFIG_ASSET + " not read, " + e);
        }
        Constants.ZENDANIX_GAME_ID = MetaDataUtil.getInt(context, "ZENDANIX_GAME_ID", 0);
        Constants.ZENDANIX_PACKET_ID = MetaDataUtil.getInt(context, "ZENDANIX_PACKET_ID", 0);

        NetMethod netMethod = NetMethod.getInstance(context);
        netMethod.setChannel(getInnerChannelLabel());
        netMethod.setSdkVersion(getZendanixVersion());
        netMethod.setChannelSdkVersion(getVersion());
        netMethod.applicationInit(context);
        netMethod.checkCrashFlag();

        // 未捕获的异常先交给统计上报（不联网时先存下，下次启动再报），再交给原来的处理
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                NetMethod.getInstance().reportCrash(StatConstants.CRASH_TYPE, Log.getStackTraceString(e), "");
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    protected abstract void doInit(Activity activity);

    protected void setupSdk(Activity activity, String appId) {
        log("setupSdk appId = " + appId);
    }

    /**
     * Asks the integration server for the game account of the channel user. A token the channel
     * did not issue to openId is refused, and the game hears onLoginFailed.
     */
    protected void loginToServer(Activity activity, String appId, String openId, String token, String ext) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_id", appId);
        map.put("channel", getInnerChannelLabel());
        map.put("game_id", "" + Constants.ZENDANIX_GAME_ID);
        map.put("package_id", "" + Constants.ZENDANIX_PACKET_ID);
        map.put("open_id", openId);
        map.put("token", token);
        map.put("ext", ext);
        postForData(activity, LOGIN_URL, map, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                loginAccount = data.optString("login_account");
                sessionId = data.optString("session_id");
                DefaultGameMethod.this.openId = data.optString("open_id");
                NetMethod.getInstance().startOnline(loginAccount);
                NetMethod.getInstance().startOnlineTimer();
                loginListener.onLoginSuccess(new UserInfo(loginAccount, sessionId));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                log("loginToServer failed: " + errorMessage);
                loginListener.onLoginFailed(-1, "登录失败");
            }
        });
    }

    protected void handleLogout(Activity activity) {
        clearSession();
        logoutListener.onLogoutSuccess();
    }

    protected void clearSession() {
        loginAccount = null;
        openId = null;
        sessionId = null;
        currentRole = null;
        NetMethod.getInstance().stopOnlineTimer();
    }

    protected void log(String msg) {
        if (debug) {
            DebugLogger.print(msg);
        }
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameSDKInitListener(GameSDKInitListener initListener) {
        this.initListener = initListener;
    }

    public void setGameSDKLoginListener(GameSDKLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setGameSDKLogoutListener(GameSDKLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void setGameSDKPaymentListener(GameSDKPaymentListener payListener) {
        this.payListener = payListener;
    }

    public void setGameSDKExitListener(GameSDKExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public void setGameSDKPreventAddictionListener(GameSDKPreventAddictionListener preventAddictionListener) {
        this.preventAddictionListener = preventAddictionListener;
    }

    public void onCreate(Activity activity) {
        // gameExit finishes through currentActivity, also when the game exits before any login.
        currentActivity = activity;
        if (config == null) {
            applicationInit(activity.getApplicationContext());
        }
        doInit(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    /** Online time counts only while a logged-in game is in front. */
    public void onResume(Activity activity) {
        if (loginAccount != null) {
            NetMethod.getInstance().startOnlineTimer();
        }
    }

    public void onPause(Activity activity) {
        NetMethod.getInstance().stopOnlineTimer();
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void login(Activity activity) {
        doLogin(activity);
    }

    /** The channel binding opens its login; the server side follows in loginToServer. */
    protected void doLogin(Activity activity) {
    }

    public void logout(Activity activity) {
        doLogout(activity);
    }

    protected abstract void doLogout(Activity activity);

    /**
     * 支付：需要先登录。订单在接入服务器上创建，然后交给渠道的 submitOrder。
     */
    public void pay(final Activity activity, final PayInfo payInfo) {
        if (loginAccount == null) {
            payListener.onPayFailed(-1, "请先登录");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_id", payInfo.getAppId());
        map.put("channel", getInnerChannelLabel());
        map.put("login_account", loginAccount);
        map.put("session_id", sessionId);
        map.put("co_order_id", payInfo.getCpOrderId());
        map.put("amount", "" + payInfo.getTotalFee());
        map.put("ratio", "" + payInfo.getRatio());
        map.put("coin_name", payInfo.getCoinName());
        map.put("role_server_id", "" + payInfo.getGameServerId());
        postForData(activity, ORDER_URL, map, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                submitOrder(activity, payInfo, new OrderInfo(data.optString("order_id")));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                payListener.onPayFailed(-1, "下单失败");
            }
        });
    }

    protected abstract void submitOrder(Activity activity, PayInfo payInfo, OrderInfo orderInfo);

    public void exit(Activity activity) {
        doExit(activity);
    }

    protected abstract void doExit(Activity activity);

    /** Keeps the role for getCurrentRole; reporting it is the channel binding's. */
    protected void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        currentRole = roleInfo;
    }

    public void showFloatButton(Activity activity, boolean isShow) {
        log("showFloatButton " + isShow);
    }

    public void gainGameCoin(Activity activity, GameCoinInfo coinInfo) {
        NetMethod.getInstance().reportEvent("gainGameCoin", String.valueOf(coinInfo), StatConstants.USER_ACTION_TYPE);
    }

    public void consumeGameCoin(Activity activity, GameCoinInfo coinInfo) {
        NetMethod.getInstance().reportEvent("consumeGameCoin", String.valueOf(coinInfo), StatConstants.USER_ACTION_TYPE);
    }

    /**
     * 社区按钮：游戏想显示，且配置了社区地址时才显示
     */
    public boolean checkGameCommunity(Activity activity, boolean isShow) {
        return isShow && !TextUtils.isEmpty(config.optString(COMMUNITY_URL_KEY));
    }

    public void getGameCommunity(Activity activity) {
        String url = config.optString(COMMUNITY_URL_KEY);
        if (TextUtils.isEmpty(url)) {
            log("getGameCommunity: no community configured");
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getOpenId() {
        return openId;
    }

    public RoleInfo getCurrentRole() {
        return currentRole;
    }

    /** The open id the game knows for a role's account: this session's, for its own account. */
    protected String encodeOpenId(String account) {
        return account == null || account.equals(loginAccount) ? openId : account;
    }

    /** The account a role belongs to: this session's when the role names none. */
    protected String getCoreUser(String account) {
        return account == null ? loginAccount : account;
    }

    /**
     * POSTs the form to the integration server; the callback gets the reply's data object, or a
     * failure for a refusal ("code" other than "0") or no reply.
     */
    private void postForData(Context context, String url, Map<String, String> map, ResultCallback<JSONObject> callback) {
        new RequestTask<JSONObject>(context, new BaseParser<JSONObject>() {
            @Override
            protected JSONObject create(JSONObject json) throws JSONException {
                return json.getJSONObject("data");
            }
        }, callback).execute(url, StringUtils.toQueryString(map));
    }
}
