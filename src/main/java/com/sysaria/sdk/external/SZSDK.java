/*
 * Acts as the single process-wide entry point the game calls for init, login, payment, role
 * updates, exit and event tracking, and forwards most of those calls to the login, pay and
 * tracking plugins it builds in init. init must run first: it creates the data manager, the
 * helpers and the plugins that the other methods read, and it registers a broadcast receiver for
 * internal login results. Initialisation runs as a chain of asynchronous requests: the init helper
 * finishes, then either the common config or the server config is fetched, and the version is
 * checked before the game's init callback is answered. Shared state lives in fields of the one
 * instance: the current activity, the role, the game URL and the first notice dialog.
 */
package com.sysaria.sdk.external;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.analytics.AnalyticsHelper;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.api.NetworkManager;
import com.sysaria.sdk.external.dialog.GameNoticeDialog;
import com.sysaria.sdk.external.dialog.LoadingDialog;
import com.sysaria.sdk.external.login.LoginManager;
import com.sysaria.sdk.external.login.PayPlugin;
import com.sysaria.sdk.external.login.TrackingPlugin;
import com.sysaria.sdk.external.manager.UpdateManager;
import com.sysaria.sdk.external.model.UpdateInfo;
import com.sysaria.sdk.external.util.ActivityHelper;
import com.sysaria.sdk.external.util.GameDurationReporter;
import com.sysaria.sdk.internal.IExternalGameSDK;
import com.sysaria.sdk.internal.IInternalUserCallback;
import com.sysaria.sdk.internal.InternalManager;
import com.sysaria.sdk.internal.InternalUserInfo;
import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.sysaria.sdk.internal.SZSDKBaseInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SZSDK implements IExternalGameSDK {

    /**
     * Runs the first init step; its result decides whether the common config or the server config
     * is fetched next.
     */
    SZSDKInitHelper initHelper;
    /**
     * Replaced with a new instance on each init call; getSdkBaseInfo and getSdkConfig read through
     * it, so they throw NullPointerException before init has run.
     */
    SZSDKDataManager dataManager;                   //数据存储管理类
    /**
     * Kept from init so the server config step, which starts later inside the init helper's
     * callback, can still answer the game.
     */
    private IPluginCallback initCallback;

    private static SZSDK instance;

    LoginManager loginManager;

    private SZReceiver receiver;                    //内部登录回调广播

    private TrackingPlugin trackingPlugin;          //统计数据SDK

    private PayPlugin payPlugin;                    //支付文件

    private SZRoleInfo roleInfo;

    private LoadingDialog loadingDialog;            //登录、支付、初始化显示接口

    private String gameUrl;

    private InternalManager internalManager;        //内部数据管理

    /**
     * Holds only the first notice that was shown and is cleared when that dialog detaches; login
     * checks it to decide whether logging in is blocked.
     */
    GameNoticeDialog noticeDialog;                  //公告弹框

    private IPluginCallback loginCallback;          //登录回调

    private UpdateManager updateManager;            //更新管理类

    /**
     * Set by init and used by later dialogs, the HTTP headers and the server config request, so
     * those use the init activity rather than any activity passed in later.
     */
    Activity activity;                              //当前的activity

    private SZSDK() {
    }

    final String TAG = SZSDK.class.getSimpleName();

    /**
     * Double-checked creation under the class lock, so concurrent first calls build one instance.
     */
    public static SZSDK getInstance() {
        if (instance == null) {
            synchronized (SZSDK.class) {
                if (instance == null)
                    instance = new SZSDK();
            }
        }
        return instance;
    }

    @Override
    public void init(Activity activity, final IPluginCallback callback) {
        SGameLog.e(TAG, "SZSDK call init");
        this.activity = activity;
        this.initCallback = callback;
        // A fresh data manager per init call, so server config parsed during an earlier init is
        // discarded.
        dataManager = new SZSDKDataManager();
        //获取基础信息
        dataManager.setBaseInfo(SZBaseConfigHelper.getInstance().getBaseInfo());
        dataManager.setSdkConfig(SZBaseConfigHelper.getInstance().getSdkConfig());

        //初始化SDK内部Activity管理，防止无法获取Activity
        ActivityHelper.init(this.activity);
        NetworkManager.getInstance().init(activity);

        updateManager = new UpdateManager(activity);

        initHelper = new SZSDKInitHelper();
        // Chooses the next step when the init helper finishes: on failure the common config is
        // fetched starting from retry 0, and on success the server config is requested with the
        // stored init callback.
        initHelper.setInitCallback(new SZSDKInitHelper.SZSDKInitCallBack() {
            @Override
            public void onInitFinished(boolean isSuccess) {
                if (!isSuccess) {
                    //没有请求到公共配置，基本信息有变动，重新请求
                    fetchCommConfig(0);
                } else {
                    initServerConfig();
                }
            }
        });
        initHelper.start(activity);

        loginManager = new LoginManager();
        loginManager.init(activity, null);

        payPlugin = new PayPlugin();
        payPlugin.init(activity, null);

        trackingPlugin = new TrackingPlugin();
        trackingPlugin.init(activity, null);

        //内部数据处理
        internalManager = new InternalManager();

        // Registers only while no receiver exists, so repeated init calls do not add a second
        // registration; onDestroy clears the field so a later init registers again.
        if (receiver == null) {
            receiver = new SZReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.szwl.gzsz.login.callback.action");
            activity.registerReceiver(receiver, filter);
        }
    }

    /**
     * 获取common公共配置列表
     */
    final void fetchCommConfig(final int retryCount) {
        SGameLog.e(TAG, " SZSDK getCommConfig");
        // Passes this instance and the current retry count to the SdkInitHelper listener that
        // receives the response.
        SZSDKBaseInfo info = getSdkBaseInfo();
        dataManager.requestLocalConfig(info.getPlatform(), info.getBaseCommUrl(), new SdkInitHelper(this, retryCount));
    }

    /**
     * 初始化-> 请求服务端配置
     */
    final void initServerConfig() {
        // Always starts the server config request at retry 0 with the callback saved by init.
        fetchServerConfig(activity, 0, initCallback);
    }

    /**
     * 主要请求 服务端配置，失败时最多请求3次
     */
    final void fetchServerConfig(final Activity activity, final int retryCount, final IPluginCallback callback) {
        SZSDKBaseInfo info = getSdkBaseInfo();

        // The package id is an int in base info and is sent as a string.
        dataManager.requestLocalInfo(info.getGameId(), "" + info.getPackageId(), new INetworkListener() {
            @Override
            public void onFinished(JSONObject response) {
                SGameLog.i("getServerConfigInfo:" + response.toString());
                // The response is parsed before anything below reads the config, so the app key
                // and the notice list come from this response.
                dataManager.setServerConfig(response);

                boolean isDirectInitCallback = getSdkBaseInfo().isDirectInitCallback();
                String userAppKey = dataManager.getConfigInfo().getAppKey();

                // With direct init callback, the init result is held back until checkVersion;
                // otherwise the callback is handed to AnalyticsHelper and this method never
                // answers it itself.
                AnalyticsHelper.init(activity, isDirectInitCallback ? null : callback, userAppKey);

                SysaRiaSDK.getInstance().trackEvent("sdkInit", null);        //用户启动SDK

                // 首次安装，则统计安装事件
                if (getSdkConfig().isFirstInstall()) {
                    SGameLog.i("upload EVENT_FIRST_INSTALL");
                    SysaRiaSDK.getInstance().trackEvent("install", null);
                }

                SysaRiaSDK.getInstance().trackEvent("sdkInitSuccess", null);

                // Notices are shown before the version check, so a notice that forbids login is in
                // place as soon as the response is parsed.
                startPopupNotice(dataManager.getConfigInfo().getAlertContents());   //开始弹框公告

                if (isDirectInitCallback && callback != null) {
                    checkVersion(callback);      //版本检查后回调给CP的初始化回调
                }
            }

            @Override
            public void onError(String message) {
                SGameLog.e(message + ",curRetryNum:" + retryCount);

                // Retries by recursion with retryCount + 1: attempts use counts 0, 1 and 2. When
                // count 2 fails, 2 + 1 < 3 is false, so after three requests sdkInitFail is
                // tracked and the callback gets code 10001 with the error message.
                if (retryCount + 1 < 3) {
                    fetchServerConfig(activity, retryCount + 1, callback);
                } else {
                    //请求3次都失败后上报初始化失败
                    SysaRiaSDK.getInstance().trackEvent("sdkInitFail", null);
                    if (callback != null) {
                        callback.onFinished(10001, message);      //回调给CP的初始化回调
                    }
                }
            }
        });
    }

    /**
     * 请求版本信息：需要确认的更新在更新框关闭时回调初始化结果（UpdateManager），其他情况直接回调
     */
    final void checkVersion(final IPluginCallback callback) {
        dataManager.requestVersion(dataManager.getVersionInfo(), new INetworkListener() {
            @Override
            public void onFinished(JSONObject response) {
                // Stores the area in the shared VersionInfo and gets the update details, which
                // reach the update manager before the game is answered.
                UpdateInfo updateInfo = dataManager.setVersionInfo(response);
                updateManager.setUpdateInfo(updateInfo);
                updateManager.checkUpdate();
                // For update type "1" no callback is made here; every other type answers 10000
                // right away.
                if (!"1".equals(updateInfo.getUpdateType())) {
                    callback.onFinished(10000, null);
                }
            }

            @Override
            public void onError(String message) {
                SGameLog.e(TAG, "checkVersion " + message);
                // A failed version request still answers 10000, so an unreachable version check
                // does not fail initialisation.
                callback.onFinished(10000, null);
            }
        });
    }

    @Override
    public void login(Activity activity, SZRoleInfo userInfo, IPluginCallback callback) {

        //当弹框公告存在，且显示公告不可以登录，则拦截登录操作
        if (noticeDialog != null && !noticeDialog.isLoginAllowed()) {
            return;
        }
        this.loginCallback = callback;              //登录后会话信息回调
        loginManager.login(activity, callback, userInfo);
    }

    @Override
    public void freeLogin(Activity activity, IPluginCallback callback) {
        // Free login is not gated by the notice dialog, and it replaces the stored login callback
        // as well.
        this.loginCallback = callback;
        loginManager.freeLogin(activity, callback);
    }

    @Override
    public void logout(Activity activity, IPluginCallback callback) {
        loginManager.logout(activity, callback);
    }

    @Override
    public void requestCertification(IPluginCallback callback) {
        loginManager.requestCertification(callback);
    }

    @Override
    public void getCertificationInfo(IPluginCallback callback) {
        loginManager.getCertificationInfo(callback);
    }

    @Override
    public void pay(Activity activity, SZOrderInfo orderInfo, IPluginCallback callback) {
        payPlugin.pay(activity, callback, orderInfo);
    }

    @Override
    public void updateRoleInfo(Boolean isCreateRole, SZRoleInfo roleInfo, IPluginCallback callback) {
        // The role is cached before the login manager is told, so getRoleInfo returns it whatever
        // that update's outcome.
        this.roleInfo = roleInfo;
        loginManager.updateRoleInfo(isCreateRole, roleInfo, callback);
    }

    @Override
    public void exit(Activity activity, IPluginCallback callback) {
        trackingPlugin.exit(activity, callback);
        loginManager.exit(activity, callback);
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> eventParams) {
        trackingPlugin.trackEvent(eventName, eventParams);
    }

    @Override
    public boolean hasLogin(Context context) {
        return loginManager.hasLogin(context);
    }

    public IPluginCallback getInitCallback() {
        return initCallback;
    }

    public IPluginCallback getLoginCallback() {
        return loginCallback;
    }

    public SZSDKBaseInfo getSdkBaseInfo() {
        return dataManager.getBaseInfo();
    }

    public SZSDKDataManager getSdkDataManager() {
        return dataManager;
    }

    public SZSDKInitHelper getSdkInitHelper() {
        return initHelper;
    }


    public void setRoleInfo(SZRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public SZRoleInfo getRoleInfo() {
        return roleInfo;
    }


    public Map<String, Object> buildHttpHeaders() {
        // Uses the activity stored by init, not any later one.
        return initHelper.buildHttpHeaders(activity);
    }

    public PayPlugin getPayPlugin() {
        return payPlugin;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public SZSDKConfig getSdkConfig() {
        return dataManager.getSdkConfig();
    }

    /**
     * 开始配置倒计时总时间
     */
    public void setTimerTotalTime(int remainder, int limitNum) {
        // Feeds the remaining time and the limit count to the shared duration reporter; it does
        // not start the timer.
        GameDurationReporter reporter = GameDurationReporter.getInstance();
        reporter.onTick(remainder);
        reporter.onPopupChanged(limitNum);
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        GameDurationReporter.getInstance().start();
    }

    /**
     * 停止计时
     */
    public void stopTimer() {
        GameDurationReporter.getInstance().stop();
    }

    /**
     * 重置计时
     */
    public void resetTimer() {
        GameDurationReporter reporter = GameDurationReporter.getInstance();
        reporter.stop();
        reporter.start();
    }

    /**
     * 显示Loading框
     */
    public void showLoadingDialog(Activity activity) {
        // A null activity is ignored; the dialog instance is reused across calls until
        // dismissLoadingDialog clears it.
        if (activity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        //如果已经添加到页面，直接返回
        if (loadingDialog.isAdded()) {
            return;
        }
        loadingDialog.showDialog(activity.getFragmentManager());
    }


    /**
     * 关闭Loading框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes the next show build a new dialog instead of reusing a
            // dismissed one.
            loadingDialog = null;
        }
    }

    /**
     * 弹框显示公告
     */
    public void startPopupNotice(List<String> datas) {
        // The list comes from the server config in reversed order, so index 0 is the last alert
        // the server sent.
        if (datas == null) {
            return;
        }
        final SZSDK that = this;
        for (int i = 0; i < datas.size(); i++) {
            GameNoticeDialog noticeDialog = GameNoticeDialog.newInstance(datas.get(i));
            //因为弹出时会覆盖弹框，只保留第一个弹框，然后在启动登录时判断该弹框是否显示禁止登录游戏
            if (i == 0) {
                // Only the index-0 dialog sets the field, and its detach listener clears it, so
                // login is blocked only while that dialog is attached and forbids login.
                that.noticeDialog = noticeDialog;
                noticeDialog.setDismissListener(new GameNoticeDialog.NoticeDismissListener() {
                    @Override
                    public void onDetached() {
                        SGameLog.i("lastNoticeDialog onDetach");
                        that.noticeDialog = null;
                    }
                });
            }
            noticeDialog.setCloseVisible(true);
            noticeDialog.setTouchCancelable(true);
            noticeDialog.setTitleVisible(false);
            noticeDialog.setCancelable(true);
            // Shows on the fragment manager of the init activity, not on any activity passed to
            // other methods.
            noticeDialog.showDialog(activity.getFragmentManager());
        }
    }


    /* 用于内部用户数据传递 */
    public void internalUserDispense(InternalUserInfo userInfo) {
        // Before init there is no manager, so the user info is dropped.
        if (internalManager != null)
            internalManager.internalUserDispense(userInfo);
    }

    /**
     * 设置内部用户信息回调类（非公开类）
     *
     * @param callback 自定义回调
     */
    public void setInternalUserCallback(IInternalUserCallback callback) {
        if (internalManager == null)
            internalManager = new InternalManager();
        internalManager.setUserCallback(callback);
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
        // Duration counting resumes in onResume and pauses in onStop, not in onPause.
        GameDurationReporter.getInstance().resume();

    }

    public void onStop(Activity activity) {
        GameDurationReporter.getInstance().pause();
    }

    public void onDestroy(Activity activity) {
        // Unregisters with the activity passed here and clears the field so a later init can
        // register a new receiver.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public UpdateManager getUpdateManager() {
        return updateManager;
    }

    public Activity getContext() {
        return activity;
    }

    public LoginManager getLoginPlugin() {
        return loginManager;
    }
}
