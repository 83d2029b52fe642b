/*
 * Implements ISDKManager as a process-wide singleton that forwards the game's calls to
 * GameSdkManager, LoginManager, PaymentManager and FloatBox, and reports results through the
 * listener inside the SDKInitInfo given to sdkInit. sdkInit must run first, because login, logout,
 * pay and forceQuit send callbacks only when initInfo is set. The current Activity is kept both in
 * an instance field and in static fields; onSdkResume and sdkLogin update it, and later calls such
 * as sdkPay and sdkLogout use it. sdkDestroy releases the core and clears the singleton, so the
 * next getInstance builds a new one.
 */
package com.veldezo.zendanix.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.veldezo.ISDKManager;
import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.zendanix.sdk.game.dialog.ConfirmDialog;
import com.veldezo.zendanix.sdk.game.floatbox.FloatBox;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.payment.PaymentManager;
import com.veldezo.zendanix.sdk.game.result.UserInfo;
import com.veldezo.zendanix.sdk.helper.ParamBuilder;
import com.veldezo.zendanix.sdk.helper.PreferenceHelper;

public class ZendaNixSDKManager implements ISDKManager {
    private static ZendaNixSDKManager instance;
    protected Activity activity;
    private GameSdkManager sdkCore;
    private SDKInitInfo initInfo;
    /**
     * Set when a payment confirms and cleared on the next onSdkResume.
     */
    private boolean payCompleted = false;
    private final int requestCode;
    /**
     * Holds the context from sdkInit, replaced by the login activity. The init success callback
     * and the exit dialog use it.
     */
    public static Context initActivity;
    public static Activity ChangeActivity;
    /**
     * When true, sdkLogin returns before starting any login.
     */
    public static boolean isStrongUpdate;
    /**
     * Copied from the init info and applied to the core through setSdkEnabled once init succeeds.
     */
    public static boolean sdkIslandspace=true;


    public static boolean isStrongUpdate() {
        return isStrongUpdate;
    }


    public static void setIsStrongUpdate(boolean isStrongUpdate) {
        ZendaNixSDKManager.isStrongUpdate = isStrongUpdate;
    }
    public  SDKInitInfo getSdkInitInfo(){
        return initInfo;
    }
    /**
     * Creates the singleton on the first call with that call's context; later calls ignore their
     * context argument.
     */
    public static ZendaNixSDKManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ZendaNixSDKManager.class) {
                if (instance == null) {
                    instance = new ZendaNixSDKManager(context);
                }
            }
        }
        return instance;
    }

    private ZendaNixSDKManager(Context context) {
        requestCode = 1001;
        sdkCore = GameSdkManager.getInstance(context);
    }

    /**
     * Stores the init info and its context, then starts core init with an empty string argument.
     * On success it applies the island-space flag and reports 0 to the listener; on error it
     * reports -1.
     */
    @Override
    public void sdkInit(final SDKInitInfo info) {
        initInfo = info;

        initActivity=info.getContext();
        sdkIslandspace=info.islandspace();
        sdkCore.init(info.getContext(), "", new GameSdkInitListener() {
            @Override
            public void onInitSuccess() {
                GameSdkManager.getInstance(initActivity).setSdkEnabled(sdkIslandspace);
                initInfo.getSdkListener().onInit(0);
               DebugLog.log("初始化成功。。。。。。。。。。。。");
            }

            @Override
            public void onInitError(int errorCode, String message) {
                initInfo.getSdkListener().onInit(-1);
            }

        });
    }

    /**
     * Records the resumed activity and shows the float box only when a user with a non-empty
     * display name is logged in. It then resets GameSdkManager.initFlag and clears payCompleted.
     */
    @Override
    public void onSdkResume(Activity activity) {
        this.activity = activity;

        if (!ParamBuilder.isModuleDisabled(activity, "3")){
            if (sdkCore != null && sdkCore.getUserInfo() != null) {
                if (!TextUtils.isEmpty(sdkCore.getUserInfo().getDisplayName())){
                    FloatBox.onResume(activity);
                }
            }
        }
        GameSdkManager.initFlag=false;
        DebugLog.log("弹框绑定。。。。。。。onSdkResume"+System.currentTimeMillis()+payCompleted);
        if (payCompleted) {
            payCompleted= false;
        }
    }

    @Override
    public void onSdkPause(Activity activity) {
        if (!ParamBuilder.isModuleDisabled(activity, "3")){
            FloatBox.onPause(activity);
        }
    }

    /**
     * Records the activity in the instance field and both static fields before the strong-update
     * check, so even a blocked login changes the activity later calls use. Auto-login results are
     * reported as code 0 with user data, 201 for an account switch and 203 for a logout.
     */
    @Override
    public void sdkLogin(SDKLoginInfo loginInfo) {
        activity=loginInfo.getActivity();

        initActivity=loginInfo.getActivity();
        ChangeActivity=loginInfo.getActivity();

        if(isStrongUpdate()){
            return;
        }
        if (ParamBuilder.isModuleDisabled(activity, "1")) {
            Toast.makeText(activity, "该SDK不包含登录模块，请确认", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginManager.getInstance(activity).autoLogin(activity, new GameUserListener() {
            @Override
            public void onUserInfoUpdated(UserInfo ui) {
                // The user id, open id and session id are copied into a CallbackInfo. Success is
                // reported only after sdkInit has run, and the float box is shown after the
                // callback.
                if (initInfo != null) {

                    CallbackInfo cbi = new CallbackInfo();
                    cbi.setUserId(String.valueOf(ui.getUserId()));
                    cbi.setUserAccount(ui.getOpenId());
                    cbi.setTokenInfo(ui.getSessionId());
                    notifyLogin(cbi, 0);

                    if (!ParamBuilder.isModuleDisabled(activity, "3")){
                        FloatBox.onResume(activity);
                    }
                }
            }

            @Override
            public void onSwitchAccount() {
                notifyLogin(null, 201);
            }

            @Override
            public void onLogout() {
                notifyLogin(null, 203);
            }
        });
    }

    /**
     * Does nothing before sdkInit, so login results arriving earlier are dropped.
     */
    private void notifyLogin(CallbackInfo cbi, int code) {
        if (initInfo != null) {
            initInfo.getSdkListener().onLogin(cbi, code);
        }
    }

    /**
     * Hides the float box and clears the core's user by passing a null result. When initialized,
     * it stores "logout_autologin" as "true" before reporting logout code 0, so the flag is
     * already set when the game reacts.
     */
    @Override
    public void sdkLogout() {
        DebugLog.log("登出执行");
        if (!ParamBuilder.isModuleDisabled(activity, "3")){
            FloatBox.onPause(activity);
        }
        if (sdkCore != null) {
            sdkCore.onLoginResult(null);
        }
        if (initInfo != null) {
            PreferenceHelper.getInstance(activity).putString("logout_autologin", "true");
         initInfo.getSdkListener().onLogout(0);

        }
    }

    /**
     * Passes the order fields and the current activity to PaymentManager. A confirmed exit sets
     * payCompleted and reports 0; a cancelled one reports 401.
     */
    @Override
    public void sdkPay(SDKPaymentInfo paymentInfo) {
        if (ParamBuilder.isModuleDisabled(activity, "2")) {
            Toast.makeText(activity, "该SDK不包含支付模块，请确认", Toast.LENGTH_SHORT).show();
            return;
        }
        PaymentManager.getInstance(activity).pay(activity, paymentInfo.getServerId(), paymentInfo.getCpOrderId(), paymentInfo.getMoney(), paymentInfo.getRate(), paymentInfo.getGameGold(), paymentInfo.getRoleName(), paymentInfo.getServerName(), new GameExitListener() {
            @Override
            public void onExitConfirmed() {
                payCompleted= true;
                if (initInfo != null) {
                    initInfo.getSdkListener().onPay(0);
                }
            }

            @Override
            public void onExitCancelled() {
                if (initInfo != null) {
                    initInfo.getSdkListener().onPay(401);
                }
            }
        });
    }

    /**
     * Forwards the role's creation time, name and server id to the core; after sdkDestroy sdkCore
     * is null and the call does nothing.
     */
    @Override
    public void sdkRoleInfo(GameRoleInfo roleInfo) {
        if(sdkCore != null) {
            sdkCore.onPayRequest(roleInfo.getCreationTime(),roleInfo.getRoleName(),roleInfo.getServerId());
        }

    }

    /**
     * Passes the device, network and role fields to the core's login event unchanged.
     */
    public void sdkLoginRoleInfo(String imei, String imsi, String netType, String serialNum, String appArea, String newRoleId,long newRoleLevel,String extraInfo){
        if(sdkCore != null) {
                sdkCore.onLoginEvent(imei, imsi, netType,serialNum,appArea,newRoleId,newRoleLevel,extraInfo);

        }
    }

    /**
     * Toggles the float box only when an instance already exists; otherwise the call has no
     * effect.
     */
    @Override
    public void sdkFloat(boolean show) {
        if(ParamBuilder.isModuleDisabled(activity, "3")){
            return;
        }
        if (FloatBox.requireInstance() != null) {
            FloatBox.requireInstance().setEnabled(show);
        }
    }

    /**
     * Tears down in order: float box, then core release, then the instance fields, initActivity
     * and the singleton reference.
     */
    @Override
    public void sdkDestroy() {
        if(!ParamBuilder.isModuleDisabled(activity, "3")){
            FloatBox.destroy();
        }

        if (sdkCore != null) {
            sdkCore.release();
        }
        sdkCore = null;
        activity = null;
        initActivity=null;
        instance = null;
    }

    /**
     * Forwards the time, amount, role and server of gold gained to the core's onPayResult.
     */
    @Override
    public void sdkGainGameGold(GainGameGold gainGameGold) {
        if(sdkCore != null) {
            sdkCore.onPayResult(gainGameGold.getGainGameGoldTime(),gainGameGold.getGainGameGoldnumber(),gainGameGold.getRoleName(),gainGameGold.getServerId(),gainGameGold.getRoleLevel());
        }
    }

    /**
     * Forwards the time, amount, role and server of gold spent to the core's onPayFinish.
     */
    @Override
    public void sdkCsptGameGold(ConsumptionGameGold consumptionGameGold) {
        if(sdkCore != null) {
            sdkCore.onPayFinish(consumptionGameGold.getCsptGameGoldTime(),consumptionGameGold.getCsptGameGoldnumber(),consumptionGameGold.getRoleName(),consumptionGameGold.getServerId(),consumptionGameGold.getRoleLevel());
        }
    }

    @Override
    public void sdkPreventAddiction(OnPreventAddictionListener onPreventAddictionListener) {
        if(sdkCore != null){
            sdkCore.queryPreventAddiction(onPreventAddictionListener);
        }
    }

    /**
     * Shows a confirm dialog on initActivity. Confirm dismisses it and calls forceQuit, which
     * reports 0; cancel dismisses it and reports 201.
     */
    public void exit(){
        final ConfirmDialog ih=new ConfirmDialog(initActivity,"融合-退出游戏","是否确认退出游戏？");
        //确定的按钮的点击事件
        ih.setPositiveListener(new View.OnClickListener() {
            public void onClick(View view) {
                ih.dismiss();
                forceQuit();
            }
        });

        //取消的点击事件
        ih.setNegativeListener(new View.OnClickListener(){
            public void onClick(View view) {
                ih.dismiss();
                initInfo.getSdkListener().onExit(201);
            }});
        ih.show();
    }
    /**
     * Reports exit code 0 only when sdkInit has run.
     */
    public void forceQuit() {

        if (initInfo != null) {
            initInfo.getSdkListener().onExit(0);
        }
    }
}
