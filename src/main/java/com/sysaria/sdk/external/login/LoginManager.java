/*
 * Runs the SDK user session. It restores a saved session token, shows a login dialog when there is
 * none, and sends account or third-party credentials to the server through the SDK data manager.
 * It also keeps the logged-in user's real-name data. The session lives in shared preferences under
 * "isLogout" and "token": a login response writes them, logout clears them, and hasLogin reads
 * both. Server replies reach listener classes such as CheckLoginListener, UserLoginListener and
 * LoginResultListener, which call back into finishLogin, saveLoginAccount and
 * handleThirdLoginResponse. Only init sets activity and context, so it must run before any method
 * that uses them.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.ILoginPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.dialog.ExitDialog;
import com.sysaria.sdk.external.dialog.LoginDialog;
import com.sysaria.sdk.external.dialog.RealNameAuthDialog;
import com.sysaria.sdk.external.model.GameUserStatus;
import com.sysaria.sdk.external.model.LoginUserModel;
import com.sysaria.sdk.external.model.PlatformInfo;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.internal.InternalUserInfo;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.ResourceUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录管理：账号登录、保持session登录、第三方登录验证、登出、实名认证、角色上报、退出
 * 会话保存在偏好设置：isLogout（是否已登出）、token（会话）
 */
public class LoginManager {
    /**
     * Log tag for the errors in thirdLogin and notifyUserStatus.
     */
    private static final String TAG = "SZLoginPlugin";

    /**
     * context and activity hold the same object, and both stay null until init runs.
     */
    Context context;
    Activity activity;
    /**
     * Set by showLoginDialog; handleThirdLoginResponse dismisses the dialog and clears this field.
     */
    LoginDialog loginDialog;
    boolean loggedIn;
    /**
     * Holds the real-name data. It is null before login and after logout, and fetchAccount creates
     * it when needed.
     */
    LoginUserModel userModel;
    /**
     * The uid stored by saveLoginAccount, sent as "uid" when a role is reported.
     */
    private String account;
    /**
     * Set by saveLoginInfo and passed to the internal user callback by notifyLogin.
     */
    private String username;
    /**
     * Waits for onRealNameAuthFinished; a second requestCertification before that replaces it.
     */
    private IPluginCallback certificationCallback;

    /**
     * Stores only the activity; the callback argument is not kept.
     */
    public void init(Activity activity, IPluginCallback callback) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * 有保存的会话时先验证会话（成功则不显示登录框），否则显示登录框
     */
    public void login(Activity activity, IPluginCallback callback, SZRoleInfo roleInfo) {
        init(activity, callback);
        // Example: isLogout stored as false with a non-empty token takes the session path; a fresh
        // install takes the dialog path.
        if (hasLogin(activity)) {
            checkLogin(true, callback);
        } else {
            showLoginDialog(activity, callback);
        }
    }

    /**
     * 用保存的会话登录，不取账号名；会话无效时显示登录框
     */
    public void freeLogin(Activity activity, IPluginCallback callback) {
        init(activity, callback);
        // Unlike login, this skips hasLogin, so the token it sends can be empty.
        checkLogin(false, callback);
    }

    /**
     * Shows the loading dialog; CheckLoginListener decides the next step once the saved token has
     * been checked.
     */
    private void checkLogin(boolean fetchAccount, IPluginCallback callback) {
        SZSDK.getInstance().showLoadingDialog(activity);
        dataManager().requestByKey(SPUtils.getString(context, "token"), new CheckLoginListener(this, fetchAccount, callback));
    }

    /**
     * 登录框的结果经由SZSDK的登录回调通知游戏
     */
    public void showLoginDialog(Context context, IPluginCallback callback) {
        // Closes the loading dialog that checkLogin may have left open.
        SZSDK.getInstance().dismissLoadingDialog();
        // Each call overwrites the field, so handleThirdLoginResponse dismisses only the latest
        // dialog; context must be an Activity for the cast below.
        loginDialog = LoginDialog.newInstance();
        loginDialog.show(((Activity) context).getFragmentManager());
    }

    /** 账号密码登录（登录框） */
    public void userLogin(String username, String password, IPluginCallback callback) {
        PlatformInfo info = new PlatformInfo();
        info.put("username", username);
        info.put("password", password);
        // Login type 1 marks an account-and-password login for UserLoginListener.
        dataManager().requestPlatform(info, new UserLoginListener(this, username, 1, password, callback));
    }

    /** 会话验证通过：与账号登录相同的后续处理 */
    void finishLogin(JSONObject data, String username, String password, int loginType, boolean fetchAccount, IPluginCallback callback) {
        SGameLog.i("finishLogin fetchAccount:" + fetchAccount);
        SZSDK.getInstance().dismissLoadingDialog();
        // Feeds the session reply into UserLoginListener, so session login and account login share
        // one result path; fetchAccount is only logged.
        new UserLoginListener(this, username, loginType, password, callback).onFinished(data);
    }

    /** 用配置中的第三方登录插件（sdkLoginSupport）登录，结果经由SZSDK的登录回调通知游戏 */
    public void thirdLogin(String pluginName) {
        // Wraps the game's login callback, so the plugin's result reaches it.
        ThirdLoginCallback callback = new ThirdLoginCallback(this, pluginName, SZSDK.getInstance().getLoginCallback());
        SZSDKConfig config = SZSDK.getInstance().getSdkConfig();
        try {
            // The name list and the class-name list are read in parallel. An unknown name makes
            // indexOf return -1, and get then throws into the catch below.
            String className = config.getPluginClassNameList().get(config.getPluginNameList().indexOf(pluginName));
            ((ILoginPlugin) Class.forName(className).newInstance()).login(activity, callback);
        } catch (Exception e) {
            SGameLog.e(TAG, "thirdLogin " + pluginName + ": " + e);
            // An unknown name, a missing class or a class that is not an ILoginPlugin all end here
            // with code 10001.
            callback.onFinished(10001, "unsupported login channel " + pluginName);
        }
    }

    /** 第三方登录插件返回的uid、token交给服务端验证 */
    public void verifyThirdLogin(boolean isBind, String uid, String token, String ext, String pluginName, IPluginCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("ext", ext);
        params.put("plugin", pluginName);
        params.put("bind", isBind);
        // Posts the plugin's credentials to the base URL plus /user/third_login; "bind" is sent as
        // a JSON boolean.
        dataManager().requestRemoteConfig(baseUrl(), "/user/third_login", new JSONObject(params).toString(),
                new LoginResultListener(this, pluginName, callback));
    }

    /** 第三方登录失败或取消 */
    void onLoginFailed() {
        SZSDK.getInstance().dismissLoadingDialog();
        // Leaves the saved token and isLogout untouched.
        loggedIn = false;
    }

    /** 登录的账号（uid）与登录状态 */
    static void saveLoginAccount(LoginManager manager, String account, int loginState) {
        manager.account = account;
        // A loginState of 1 means logged in; any other value clears the flag.
        manager.loggedIn = loginState == 1;
    }

    /**
     * The password is dropped; only the username is kept, for notifyLogin.
     */
    void saveLoginInfo(String username, String password) {
        this.username = username;
    }

    /** 账号登录的用户交给内部用户回调（第三方登录在LoginResultListener中交出） */
    void notifyLogin(JSONObject data, boolean refresh) {
        SGameLog.i("notifyLogin refresh:" + refresh);
        // uid and token come from the reply; username is whatever saveLoginInfo stored last, and
        // refresh is only logged.
        InternalUserInfo userInfo = new InternalUserInfo();
        userInfo.setUid(JSONUtils.getString(data, "uid"));
        userInfo.setToken(JSONUtils.getString(data, "token"));
        userInfo.setUsername(username);
        userInfo.setOriginalJson(data.toString());
        SZSDK.getInstance().internalUserDispense(userInfo);
        // The pay plugin is told about the login after the user has been handed on.
        SZSDK.getInstance().getPayPlugin().onLoginSuccess(context);
    }

    /** 登录后的处理：从回复中取用户信息（与账号登录相同），保存会话，关闭登录框，未成年用户开始计时 */
    static void handleThirdLoginResponse(LoginManager manager, JSONObject data) {
        manager.loggedIn = true;
        // A new model replaces any earlier user, and notify is false, so no internal user callback
        // fires here.
        manager.userModel = new LoginUserModel();
        manager.userModel.setPhone(JSONUtils.getString(data, "PHONE"));
        manager.fetchAccount(data, false);
        SPUtils.put(manager.context, "isLogout", false);
        // Saving the token with isLogout false lets the next login() take the session path.
        SPUtils.put(manager.context, "token", JSONUtils.getString(data, "token"));
        if (manager.loginDialog != null) {
            manager.loginDialog.dismissAllowingStateLoss();
            manager.loginDialog = null;
        }
        // Any IS_ADULT value other than 1 starts the play-time timer.
        if (JSONUtils.getInt(data, "IS_ADULT") != 1) {
            SZSDK.getInstance().startTimer();
        }
    }

    public void logout(Activity activity, IPluginCallback callback) {
        loggedIn = false;
        userModel = null;
        // Uses the activity argument rather than the stored one; either stored value alone is
        // enough to make hasLogin false.
        SPUtils.put(activity, "isLogout", true);
        SPUtils.put(activity, "token", "");
        SZSDK.getInstance().stopTimer();
        // Always reports 10000 with a null message.
        callback.onFinished(10000, null);
    }

    /** 是否有保存的会话（未登出） */
    public boolean hasLogin(Context context) {
        // isLogout defaults to true, so a fresh install counts as logged out.
        return !SPUtils.getBoolean(context, "isLogout", true) && !TextUtils.isEmpty(SPUtils.getString(context, "token"));
    }

    /** 已实名时直接返回实名信息，否则显示实名认证框 */
    public void requestCertification(IPluginCallback callback) {
        // A non-empty identity id answers at once; otherwise the callback waits for the dialog's
        // onRealNameAuthFinished.
        if (userModel != null && !TextUtils.isEmpty(userModel.getIdentityId())) {
            getCertificationInfo(callback);
            return;
        }
        certificationCallback = callback;
        RealNameAuthDialog.newInstance().show(activity.getFragmentManager());
    }

    public void getCertificationInfo(IPluginCallback callback) {
        if (userModel == null) {
            // With no user, the reply is 10001 and "not login"; otherwise it is 10000 and a JSON
            // object with the four real-name fields.
            callback.onFinished(10001, "not login");
            return;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("NICK_NAME", userModel.getNickName());
        info.put("IDENTITY_ID", userModel.getIdentityId());
        info.put("IS_ADULT", userModel.getAdult());
        info.put("AGE", userModel.getAge());
        callback.onFinished(10000, new JSONObject(info).toString());
    }

    /** 从回复中更新用户的实名信息；notify时同时通知内部用户回调 */
    public void fetchAccount(JSONObject data, boolean notify) {
        if (userModel == null) {
            userModel = new LoginUserModel();
        }
        // All four fields are overwritten from this reply, whatever the earlier values were.
        userModel.setNickName(JSONUtils.getString(data, "NICK_NAME"));
        userModel.setIdentityId(JSONUtils.getString(data, "IDENTITY_ID"));
        userModel.setAdult(JSONUtils.getInt(data, "IS_ADULT"));
        userModel.setAge(JSONUtils.getInt(data, "AGE"));
        if (notify) {
            notifyLogin(data, true);
        }
    }

    /** 实名认证完成：结果回调给requestCertification的调用者 */
    public void onRealNameAuthFinished() {
        if (certificationCallback != null) {
            // The field is cleared before the call, so a requestCertification made from inside the
            // callback can store a new callback; with nothing pending, this does nothing.
            IPluginCallback callback = certificationCallback;
            certificationCallback = null;
            getCertificationInfo(callback);
        }
    }

    /** 创建角色时上报角色信息 */
    public void updateRoleInfo(Boolean isCreateRole, SZRoleInfo roleInfo, IPluginCallback callback) {
        // Only role creation with a non-null role is reported; every other case returns without
        // calling the callback.
        if (!isCreateRole || roleInfo == null) {
            return;
        }
        Map<String, Object> role = new HashMap<>();
        role.put("uid", account);
        // uid comes from saveLoginAccount and token from preferences, so both reflect the last
        // login.
        role.put("token", SPUtils.getString(context, "token"));
        role.put("role_id", roleInfo.getRoleId());
        role.put("role_name", roleInfo.getRoleName());
        role.put("server_id", roleInfo.getRoleServerId());
        role.put("server_name", roleInfo.getServerName());
        role.put("role_level", roleInfo.getRoleLevel());
        role.put("party_name", roleInfo.getPartyName());
        role.put("vip_level", roleInfo.getVipLevel());
        role.put("coin", roleInfo.getCoin());
        role.put("game_account_id", roleInfo.getGameAccountId());
        // CreateRoleEventListener handles the reply; the callback passed in is not handed to it.
        dataManager().requestGameInfo(baseUrl(), new JSONObject(role).toString(), new CreateRoleEventListener(this));
    }

    public void exit(Activity activity, IPluginCallback callback) {
        // The exit dialog receives the callback and answers it.
        ExitDialog.newInstance(callback).show(activity.getFragmentManager());
    }

    /** 未成年用户只能在允许的时段登录 */
    public boolean hasLoginHourLimit() {
        // False when no user is logged in; true for any adult flag other than 1.
        return userModel != null && userModel.getAdult() != 1;
    }

    /** 游戏时长用完或不在允许登录的时段：提示后登出，与游戏的登出同一路径，结果通知游戏的登出回调 */
    public void notifyUserStatus(String title, String msg, IPluginCallback callback, GameUserStatus status) {
        // OVER_PLAY_TIME picks the time-out text; any other status picks the login-forbidden text.
        String name = status == GameUserStatus.OVER_PLAY_TIME ? "text_time_out" : "text_login_forbidden";
        RGToast.showToast(activity, activity.getString(ResourceUtils.getStringByName(activity, name)));
        SGameLog.e(TAG, "notifyUserStatus " + status + " logout");
        SysaRiaSDK.getInstance().logout(activity);
    }

    private static SZSDKDataManager dataManager() {
        // Looked up again from the SZSDK singleton on every call.
        return SZSDK.getInstance().getSdkDataManager();
    }

    private static String baseUrl() {
        // Base URL taken from the data manager's base config, used for third-party login and role
        // reports.
        return dataManager().getBaseCommConfig().getBaseUrl();
    }
}
