/*
 * Initializes a game SDK as a process-wide singleton. `init` gathers the game id, the package id
 * from `resolvePackageId` and the channel params, then `startInit` builds the device config and
 * posts an init request. `LoginCallback` hands the parsed result to `onEvent`, which stores the
 * service contact fields and sets `initialized` before notifying the listener. `buildCommonParams`
 * reads `SdkConstants` (filled by `loadSerialInfo`) plus singleton state, so `loadSerialInfo`
 * should run before `init`, and `init` should be called on the object from `getInstance`.
 * `queryPreventAddiction` reuses those params with the logged-in user's session.
 */
package com.veldezo.zendanix.sdk.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.zendanix.sdk.http.HttpPostTask;
import com.veldezo.zendanix.sdk.http.ResponseCallback;
import com.veldezo.zendanix.sdk.game.callback.ResultCallback;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.floatbox.FloatBox;
import com.veldezo.zendanix.sdk.game.login.callback.LoginResultListener;
import com.veldezo.zendanix.sdk.game.login.callback.RegisterResultListener;
import com.veldezo.zendanix.sdk.game.response.parser.ConfigParser;
import com.veldezo.zendanix.sdk.game.response.parser.PreventAddictionParser;
import com.veldezo.zendanix.sdk.game.result.PreventAddictionResult;
import com.veldezo.zendanix.sdk.game.result.SdkInitResult;
import com.veldezo.zendanix.sdk.game.result.UserInfo;
import com.veldezo.zendanix.sdk.helper.ChannelInfoStore;
import com.veldezo.zendanix.sdk.helper.CryptoUtil;
import com.veldezo.zendanix.sdk.helper.ParamBuilder;
import com.veldezo.zendanix.sdk.helper.PreferenceHelper;
import com.veldezo.zendanix.sdk.helper.StorageUtil;
import com.veldezo.zendanix.sdk.helper.ValidationUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.device.DeviceInfo;
import mobi.zendanix.sdk.device.DeviceInfoCollector;
import mobi.zendanix.sdk.util.MetaDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkManager implements ResultCallback {

    public static String lastTag;

    /**
     * "2" leaves the pay ways and menus of the init reply unread (ConfigParser).
     */
    public static String sdkType;

    public static final String LOGIN_VIEW_TAG = "login_view";

    /**
     * Application context captured by the private constructor; it backs toasts, HTTP tasks and
     * preferences, and `release` clears it.
     */
    private static Context appContext;

    private static GameSdkManager instance;

    /**
     * Set by `init`; the loading dialog shown during the init request is built from it, so it must
     * be an Activity-capable context.
     */
    public static Context activityContext;

    private GameSdkInitListener initListener;

    private boolean initialized = false;

    private String deviceId;

    /**
     * `onEvent` fills these five statics with the server's service contact fields.
     */
    public static String serviceQq;

    public static String serviceEmail;

    public static String servicePhone;
    public static String serviceTime;
    public static String serviceWechat;

    /**
     * Stays empty unless the package id ends in "39"; see `loadSubjectCode`.
     */
    private String extraInfo = "";

    public static String packageName;

    private boolean sdkEnabled = true;

    /**
     * Null until `setupChannel` runs; `buildCommonParams` dereferences it for imsi, imei and mac.
     */
    private DeviceInfo sdkConfig;

    private int gameId;

    private String gameName;

    public static String platformCode = "sm";
    public static String platformId = "1";

    public static Bitmap logoBitmap;

    /**
     * Package id chosen by `resolvePackageId` during `init`; 0 when no source supplies one.
     */
    private int channelCode;

    /**
     * Holds the init response, stored only when its code is "0".
     */
    private SdkInitResult initResult;

    private int minAmount;

    private String channelId;

    private String channelParam1;

    private String channelParam2;

    private String channelParam3;

    private String channelParam4;

    private String extraParamOne;

    private String extraParamTwo;

    private String extraParamThree;

    private String extraParamFour;

    private LoginResultListener loginResultListener;

    private RegisterResultListener registerResultListener;

    /**
     * Set by `onLoginResult`; the login checks treat null, or a code other than "0", as not logged
     * in.
     */
    private UserInfo userInfo;

    public static boolean initFlag = false;

    private int initRetries = 0;

    private String[] packIds;

    public SdkInitResult getInitResult() {
        return this.initResult;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public void setSdkEnabled(boolean sdkEnabled) {
        this.sdkEnabled = sdkEnabled;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void onLoginResult(UserInfo loginUser) {
        this.userInfo = loginUser;
    }

    /**
     * Decrypts the "data.sm" asset and copies six keys into `SdkConstants`; absent keys become ""
     * through `optString`, and malformed JSON is only printed, leaving earlier values in place.
     */
    public static void loadSerialInfo(Context context) {
        String data = CryptoUtil.readEncryptedAsset(context, "data.sm");
        DebugLog.log("data = " + data);
        try {
            JSONObject obj = new JSONObject(data);
            SdkConstants.serialId = obj.optString("SERIAL_ID");
            SdkConstants.serialVersion = obj.optString("SERIAL_VERSION");
            SdkConstants.channelId = obj.optString("CHANNEL_ID");
            SdkConstants.channelVersion = obj.optString("CHANNEL_VERSION");
            SdkConstants.spreadId = obj.optString("SPREAD_ID");
            SdkConstants.sdkIdentify = obj.optString("SDK_IDENTIFY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * `activityContext` is assigned before the null-listener check, so it is set even when the
     * `IllegalArgumentException` is thrown. Null channel values from `AppInfo` become "". All
     * fields are written on the static instance, and the method ends by firing the network request
     * through `startInit`.
     */
    public void init(Context context, String apiKey, GameSdkInitListener listener) {
        activityContext = context;
        if (listener == null) {
            throw new IllegalArgumentException("GameSDKInitListener can not be null!");
        }
        instance.initListener = listener;
        AppInfo appInfo = ZendaNixSDK.getInstance(context).getAppInfo();
        instance.gameId = MetaDataUtil.getInt(context, "ZENDANIX_GAME_ID", 1);
        instance.channelCode = resolvePackageId(context, true);
        DebugLog.log("渠道号：" + instance.channelCode);
        instance.packIds = StorageUtil.readAppInfo(context);
        instance.channelId = (appInfo.getChannelId() != null) ? appInfo.getChannelId() : "";
        instance.channelParam1 = (appInfo.getChannelParam1() != null) ? appInfo.getChannelParam1() : "";
        instance.channelParam2 = (appInfo.getChannelParam2() != null) ? appInfo.getChannelParam2() : "";
        instance.channelParam3 = (appInfo.getChannelParam3() != null) ? appInfo.getChannelParam3() : "";
        instance.channelParam4 = (appInfo.getChannelParam4() != null) ? appInfo.getChannelParam4() : "";
        DebugLog.log("保存最新 gameid=" + StorageUtil.readGameId(context) + " packid=" + StorageUtil.readChannel(context));
        instance.startInit();
    }

    /**
     * Lazily creates the singleton around the application context; the context passed on later
     * calls is ignored until `release` clears `instance`.
     */
    public static GameSdkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GameSdkManager.class) {
                if (instance == null) {
                    instance = new GameSdkManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * `loadSubjectCode` runs first so `extraInfo` is ready, and `setupChannel` must build
     * `sdkConfig` before its own request, because `buildCommonParams` reads that config.
     */
    public void startInit() {
        loadSubjectCode();
        setupChannel();
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    private void loadSubjectCode() {
        // For example, package id 10039 gives "10039", which ends in "39", so the channel info is
        // read; 10040 keeps `extraInfo` as "".
        if (("" + this.channelCode).endsWith("39")) {
            this.extraInfo = ChannelInfoStore.readChannelInfo();
        }
    }

    private GameSdkManager(Context context) {
        appContext = context;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameId() {
        return gameId;
    }

    private void setupChannel() {
        Log.e("渠道号:", "");
        PreferenceHelper.getInstance(appContext).getStringOrEmpty("device_id");

        packageName = appContext.getPackageName();

        // Game, package and channel values are copied onto the collected device info so the config
        // carries both device and channel identity.
        sdkConfig = DeviceInfoCollector.collect(appContext);

        sdkConfig.setGameId(this.gameId);
        sdkConfig.setPacketId(this.channelCode);
        sdkConfig.setChannelId(this.channelId);

        sdkConfig.setChannelParam1(this.channelParam1);
        sdkConfig.setChannelParam2(this.channelParam2);
        sdkConfig.setChannelParam3(this.channelParam3);
        sdkConfig.setChannelParam4(this.channelParam4);
        requestSdkInit(this);
    }

    /**
     * Posts the common params, encoded by `ValidationUtil.buildQueryString`, to the init endpoint.
     * `ConfigParser` turns the reply into an `SdkInitResult`, and `LoginCallback` routes it to
     * `onEvent` or, on failure, to `onResult`.
     */
    private void requestSdkInit(ResultCallback eventListener) {
        String url = "https://api.sdk.example/service_api/entry/init/sdk_init";
        HttpPostTask<SdkInitResult> task = new HttpPostTask<SdkInitResult>(appContext, new ConfigParser(),
                new LoginCallback(eventListener));
        LoadingDialog dialog = LoadingDialog.getInstance(activityContext);
        dialog.setMessage("初始化...");
        task.setProgressView(dialog);
        // `device_code` is still null in this request, because `deviceId` is only filled by
        // `onEvent` from the response.
        task.execute(new String[] { url, ValidationUtil.buildQueryString(buildCommonParams()) });
    }

    public String getCurrentTime() {
        long time = System.currentTimeMillis();
        // Uses the device's default locale and time zone.
        String data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        Log.e("msg", data);
        return data;
    }

    /**
     * Creates the `FloatBox` unless flag "3" is set; any exception is printed and swallowed.
     */
    public void ensureResources(Context context) {
        try {
            if (!ParamBuilder.isModuleDisabled(context, "3")) {
                FloatBox.getInstance(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only code "0" counts as success; any other code leaves `initialized` false and reports the
     * server's message as an init error.
     */
    @Override
    public void onEvent(SdkInitResult result) {
        if (!"0".equals(result.getCode())) {
            onResult(-1, result.getMessage());
            return;
        }
        this.initResult = result;
        FloatBox.getInstance(appContext);
        platformCode = "sm";
        SdkConstants.subjectId = result.getSubject();
        deviceId = result.getDeviceCode();
        gameName = result.getGameName();
        serviceQq = result.getServiceQq();
        servicePhone = result.getServicePhone();
        serviceEmail = result.getServiceEmail();
        serviceTime = result.getServiceTime();
        serviceWechat = result.getServiceWechat();
        // Set before the callback so the listener already sees `isInitialized()` as true.
        this.initialized = true;
        if (instance.initListener != null) {
            this.initListener.onInitSuccess();
        }
    }

    @Override
    public void onResult(int errorCode, String message) {
        DebugLog.log("系统错误：" + message);
        initListener.onInitError(errorCode, message);
    }

    public DeviceInfo getSdkConfig() {
        return sdkConfig;
    }

    public void onSessionChanged(boolean valid) {

    }

    /**
     * Each pay hook only runs `ensureLoggedIn`, which at most shows a toast.
     */
    public void onPayRequest(String creationTime, String roleName, String serverId) {
        ensureLoggedIn();
    }

    public void onPayResult(String time, int number, String roleName, String serverId, int roleLevel) {

        ensureLoggedIn();
    }

    public void onPayFinish(String time, int number, String roleName, String serverId, int roleLevel) {

        ensureLoggedIn();
    }

    /**
     * The listener gets true only when the server answers code "0" with the prevent-addiction
     * state set. Any other code, a failed request or no logged-in user gives false, so `listener`
     * must be non-null. `ensureLoggedIn` only shows a toast and does not stop the query.
     */
    public void queryPreventAddiction(final OnPreventAddictionListener listener) {

        ensureLoggedIn();

        HttpPostTask<PreventAddictionResult> task = new HttpPostTask<PreventAddictionResult>(appContext, null,
                new PreventAddictionParser(), new ResponseCallback<PreventAddictionResult>() {

                    @Override
                    public void onSuccess(PreventAddictionResult result) {
                        if ("0".equals(result.getCode())) {
                            if (result.isPreventAddictionState()) {
                                listener.onResult(true);
                            } else {
                                listener.onResult(false);
                            }
                        } else {
                            listener.onResult(false);
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        listener.onResult(false);
                    }
                });

        String url = "https://passport.sdk.example/user_api/get_prevent_addiction";

        // no logged-in user: the request cannot be built
        if (userInfo == null) {
            listener.onResult(false);
            return;
        }

        // Common params plus the user's `core_user` and `session_id` identify the session to the
        // server.
        HashMap<String, String> params = buildCommonParams();

        params.put("core_user", userInfo.getCoreUser());
        params.put("session_id", userInfo.getSessionId());

        String queryString = ValidationUtil.buildQueryString(params);
        task.execute(new String[] { url, queryString });
    }

    /**
     * Checks initialization before login, so at most one toast appears; it returns nothing, and
     * callers carry on regardless.
     */
    private void ensureLoggedIn() {
        GameSdkManager mgr = instance;

        if (!mgr.initialized) {
            mgr.showToast("初始化失败，请退出程序后再试！");
            return;
        }

        if (mgr.userInfo == null || !"0".equals(mgr.userInfo.getCode())) {
            mgr.showToast("用户未登录");
            return;
        }

    }

    /**
     * Clears the static context and singleton, so the next `getInstance` builds a fresh object
     * with default fields. Public statics such as `serviceQq` and `platformCode` keep their
     * values.
     */
    public void release() {

        appContext = null;
        instance = null;
    }

    public int getPackageId() {
        return this.channelCode;
    }

    /**
     * Adapts the HTTP callback to `ResultCallback`: success goes to `onEvent`, and failure passes
     * its code and message to `onResult`.
     */
    private class LoginCallback implements ResponseCallback<SdkInitResult> {
        private ResultCallback listener;

        private LoginCallback(ResultCallback listener) {
            this.listener = listener;
        }

        public void onSuccess(SdkInitResult result) {
            dispatchResult(result);
        }

        public void dispatchResult(SdkInitResult result) {
            this.listener.onEvent(result);
        }

        public void onFailure(int errorCode, String message) {
            this.listener.onResult(errorCode, message);
        }
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every `getInstance(appContext)` returns the existing singleton. `sdkConfig` must already be
     * built, and values may be null, which `HashMap` accepts.
     */
    public static HashMap<String, String> buildCommonParams() {

        HashMap map = new HashMap();
        map.put("sdk_id", SdkConstants.sdkIdentify);
        map.put("serial_id", SdkConstants.serialId);
        map.put("serial_version", SdkConstants.serialVersion);
        map.put("channel_id", SdkConstants.channelId);
        map.put("channel_version", SdkConstants.channelVersion);

        GameSdkManager.getInstance(appContext);
        map.put("platform", GameSdkManager.platformId + "");
        map.put("game_id", GameSdkManager.getInstance(appContext).getGameId() + "");
        map.put("package_id", GameSdkManager.getInstance(appContext).getPackageId() + "");
        map.put("device_code", GameSdkManager.getInstance(appContext).getDeviceId());

        map.put("spread_channel_id", SdkConstants.spreadId);
        map.put("py_version", SdkConstants.pyVersion);
        // A non-empty override wins; when `overrideSubjectId` is empty, the `subjectId` from the
        // init response is sent.
        map.put("subject_id",
                ValidationUtil.isEmpty(SdkConstants.overrideSubjectId) ? SdkConstants.subjectId : SdkConstants.overrideSubjectId);

        map.put("imsi", GameSdkManager.getInstance(appContext).getSdkConfig().getImsi());
        map.put("imei", GameSdkManager.getInstance(appContext).getSdkConfig().getImei());
        map.put("mac", GameSdkManager.getInstance(appContext).getSdkConfig().getMac());
        return map;
    }

    /**
     * Priority is the `AppInfo` package id, then the manifest `ZENDANIX_PACKET_ID`, then the
     * locally stored id, with 0 meaning absent at each step. For example, with `AppInfo` 0,
     * manifest 12900 (ends "900") and stored 345, it returns 345; with stored 0 it saves and
     * returns 12900. Manifest 12345 is saved and returned whatever is stored.
     */
    public int resolvePackageId(Context context, boolean first) {
        int temp = ValidationUtil.parseIntOrZero(StorageUtil.readChannel(context));
        int formXMLPackId = MetaDataUtil.getInt(context, "ZENDANIX_PACKET_ID", 0);
        int appInfoPackageId = 0;
        AppInfo zendaNixAppInfo = ZendaNixSDK.getInstance(context).getAppInfo();
        if (zendaNixAppInfo.getPackageId() != null) {
            appInfoPackageId = ValidationUtil.parseIntOrZero(zendaNixAppInfo.getPackageId());
        }
        writePackIdMeta(context, formXMLPackId, first);
        if (formXMLPackId == 0) {
            // A duration of 1 equals `Toast.LENGTH_LONG`; the warning shows whenever the manifest
            // lacks the key, even if another source supplies an id.
            Toast.makeText(context, "警告！清单文件没有配置包号", 1).show();
        }
        // The `AppInfo` id always wins but is not saved when it ends in "0000"; for example, 50000
        // is returned unstored, while 50123 is saved and returned.
        if (appInfoPackageId != 0) {
            DebugLog.log("ZendaNixSDK写入packid appInfoPackageId=" + appInfoPackageId);
            if (isZeroSuffixPackage(appInfoPackageId)) {
            } else {
                savePackId(context, "" + appInfoPackageId);
            }
            return appInfoPackageId;
        }
        else {
            if (formXMLPackId != 0) {
                // For promo or zero-suffix manifest ids, an already stored id takes precedence
                // over the manifest.
                if (isPromoPackage(formXMLPackId) || isZeroSuffixPackage(formXMLPackId)) {
                    DebugLog.log("清单包号为零号包或者强更包");
                    if (temp != 0) {
                        DebugLog.log("本地包号不为零，返回本地包号 temp = " + temp);
                        return temp;
                    } else {
                        DebugLog.log("本地包号为零");
                        // A zero-suffix manifest id such as 120000 is returned but never stored,
                        // so a later run still prefers any saved id.
                        if (!isZeroSuffixPackage(formXMLPackId)) {
                            DebugLog.log("清单包号不为零号包，保存清单包号 formXMLPackId = " + formXMLPackId);
                            savePackId(context, "" + formXMLPackId);
                        }
                        DebugLog.log("返回清单包号 formXMLPackId = " + formXMLPackId);
                        return formXMLPackId;
                    }
                } else {
                    DebugLog.log("清单包号不为零号包或者强更包");
                    savePackId(context, "" + formXMLPackId);
                    DebugLog.log("返回并保存清单包号 formXMLPackId = " + formXMLPackId);
                    return formXMLPackId;
                }
            }
            else {
                // Neither `AppInfo` nor the manifest has an id, so the stored value is used, or 0
                // if there is none.
                if (temp != 0) {
                    DebugLog.log("ZendaNixSDK写入packid为零、清单包号为零、本地包号不为零，返回本地包号 temp = " + temp);
                    return temp;
                } else {
                    DebugLog.log("ZendaNixSDK写入packid为零、清单包号为零、本地包号为零，返回0");
                    return 0;
                }
            }
        }
    }

    private void writePackIdMeta(Context context, int pkId, boolean first) {
        Integer.toString(pkId).endsWith("0000");
    }

    /**
     * For example, 12900 gives "12900", which ends in "900", so it is true; 12090 is false.
     */
    private boolean isPromoPackage(int pkId) {
        return ("" + pkId).endsWith("900");
    }

    /**
     * Needs at least five digits to be true: 10000 and 230000 match, while 3000 ("3000") does not.
     */
    private boolean isZeroSuffixPackage(int pkId) {
        String s = Integer.toString(pkId);
        return s.endsWith("0000");
    }

    private void savePackId(Context context, String packId) {
        StorageUtil.checkChannel(context, packId);
    }

    public void onLoginEvent(String time, String event, String channel, String gameId, String packId, String devCode,
            long tsTime, String extraInfo) {

    }

}
