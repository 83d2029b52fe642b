/*
 * The one object the games call: a singleton over the channel binding, created before the game
 * has a Context (the Activity arrives with onCreate). The statics take the game's settings before
 * onCreate. saveRoleInfo is public here so that the games, in other packages, can report roles.
 *
 * The channel is read at onCreate from the launching activity's manifest meta-data
 * ZENDANIX_CHANNEL: "sm" binds the ZendaNix SDK (ZendaNixSDKManager, whose results come back
 * through SdkListener and the package statics below); without it the channel is sz2 (SysaRia,
 * BaseGameMethod). sz2 has no float window of its own: there the float box (floatbox.FloatBox)
 * shows for the logged-in account, opens the SysaRia SDK's user centre when tapped, follows the
 * activity's resume and pause, and goes with the session.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.sysaria.sdk.external.dialog.UserCenterDialog;
import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.floatbox.FloatBox;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.helper.ValidationUtil;
import com.veldezo.zendanix.sdk.menu.floatbox.listener.OnOpenViewListener;

import mobi.zendanix.integrate.game.GameCoinInfo;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.model.OrderInfo;

public class GameMethod extends PackageCheckGameMethod {

    private static GameMethod instance;

    /** 屏幕方向：1 竖屏，2 横屏 */
    static int screenOrient = 1;

    /** True when the game's activity binds the sm channel. */
    private boolean sm;

    private GameMethod(Context context) {
        super(context);
    }

    public static synchronized GameMethod getInstance() {
        if (instance == null) {
            instance = new GameMethod(null);
        }
        return instance;
    }

    public static void setScreentOrient(int orient) {
        screenOrient = orient;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    private ZendaNixSDKManager sdk(Activity activity) {
        return ZendaNixSDKManager.getInstance(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        try {
            Bundle metaData = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
            sm = metaData != null && "sm".equals(metaData.getString("ZENDANIX_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            sm = false;
        }
        // sm reports roles to its own SDK, not to SysaRia
        roleReportDisabled = sm;
        super.onCreate(activity);
    }

    @Override
    public String getInnerChannelLabel() {
        return sm ? GameSdkManager.platformCode : super.getInnerChannelLabel();
    }

    @Override
    public String getVersion() {
        return sm ? SdkConstants.SDK_VERSION : super.getVersion();
    }

    @Override
    protected void doInit(Activity activity) {
        if (!sm) {
            super.doInit(activity);
            return;
        }
        setupSdk(activity, appId);
        GameSdkManager.loadSerialInfo(activity);
        sdk(activity).sdkInit(new SDKInitInfo(activity, screenOrient == 2, new SdkListener(this)));
    }

    @Override
    protected void doLogin(Activity activity) {
        if (!sm) {
            super.doLogin(activity);
            return;
        }
        currentActivity = activity;
        sdk(activity).sdkLogin(new SDKLoginInfo(activity));
    }

    @Override
    protected void doLogout(Activity activity) {
        if (!sm) {
            super.doLogout(activity);
            return;
        }
        activity.runOnUiThread(new LogoutRunnable(this, activity));
    }

    @Override
    protected void doExit(Activity activity) {
        if (!sm) {
            super.doExit(activity);
            return;
        }
        activity.runOnUiThread(new ExitRunnable(this, activity));
    }

    /** sm: the order made on the integration server is paid through the SDK's pay screen. */
    @Override
    protected void submitOrder(Activity activity, PayInfo payInfo, OrderInfo orderInfo) {
        if (!sm) {
            super.submitOrder(activity, payInfo, orderInfo);
            return;
        }
        RoleInfo role = payInfo.getRoleInfo();
        sdk(activity).sdkPay(new SDKPaymentInfo(String.valueOf(payInfo.getGameServerId()), orderInfo.getOrderId(),
                payInfo.getTotalFee(), payInfo.getRatio(), payInfo.getCoinName(), role.getRoleName(), role.getArea()));
    }

    @Override
    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        super.saveRoleInfo(activity, roleInfo);
        if (sm) {
            sdk(activity).sdkRoleInfo(new GameRoleInfo(String.valueOf(roleInfo.getRoleCreateTime()),
                    roleInfo.getRoleName(), roleInfo.getAreaId()));
        }
    }

    @Override
    public void showFloatButton(Activity activity, boolean isShow) {
        super.showFloatButton(activity, isShow);
        if (sm) {
            sdk(activity).sdkFloat(isShow);
        } else if (getLoginAccount() != null) {
            floatBox(activity).setVisible(isShow);
        }
    }

    /** sz2: the float box of the logged-in account; a tap on it shows the account and the SDK's user centre. */
    private FloatBox floatBox(final Activity activity) {
        return FloatBox.getInstance(activity).setAccount(getLoginAccount()).setOpenViewListener(new OnOpenViewListener() {
            @Override
            public void onOpenView() {
                int text = activity.getResources().getIdentifier("text_current_username", "string", activity.getPackageName());
                Toast.makeText(activity, activity.getString(text, getLoginAccount()), Toast.LENGTH_SHORT).show();
                UserCenterDialog.newInstance().show(activity.getFragmentManager());
            }
        });
    }

    @Override
    protected void clearSession() {
        super.clearSession();
        if (!sm) {
            FloatBox.destroy();
        }
    }

    @Override
    public void gainGameCoin(Activity activity, GameCoinInfo coinInfo) {
        super.gainGameCoin(activity, coinInfo);
        if (sm) {
            sdk(activity).sdkGainGameGold(new GainGameGold(String.valueOf(coinInfo.getCoinTime()), coinInfo.getCoinNumber(),
                    coinInfo.getRoleName(), coinInfo.getServerId(), ValidationUtil.parseIntOrZero(coinInfo.getRoleLevel())));
        }
    }

    @Override
    public void consumeGameCoin(Activity activity, GameCoinInfo coinInfo) {
        super.consumeGameCoin(activity, coinInfo);
        if (sm) {
            sdk(activity).sdkCsptGameGold(new ConsumptionGameGold(String.valueOf(coinInfo.getCoinTime()), coinInfo.getCoinNumber(),
                    coinInfo.getRoleName(), coinInfo.getServerId(), ValidationUtil.parseIntOrZero(coinInfo.getRoleLevel())));
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (sm) {
            sdk(activity).onSdkResume(activity);
        } else {
            FloatBox.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (sm) {
            sdk(activity).onSdkPause(activity);
        } else {
            FloatBox.onPause(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (sm) {
            sdk(activity).sdkDestroy();
        }
    }

    // What SdkListener reaches of this object.

    static void logPayResult(GameMethod gm, String msg) {
        gm.log(msg);
    }

    static void logPayPending(GameMethod gm, String msg) {
        gm.log(msg);
    }

    static void logPayFailed(GameMethod gm, String msg) {
        gm.log(msg);
    }

    static void logExitConfirm(GameMethod gm, String msg) {
        gm.log(msg);
    }

    static void logExitCancel(GameMethod gm, String msg) {
        gm.log(msg);
    }

    static void logInit(GameMethod gm, String msg) {
        gm.log(msg);
    }

    static void logInitFail(GameMethod gm, String msg) {
        gm.log(msg);
    }

    static GameSDKPaymentListener getPayListener(GameMethod gm) {
        return gm.payListener;
    }

    static GameSDKPaymentListener getPendingListener(GameMethod gm) {
        return gm.payListener;
    }

    static GameSDKPaymentListener getPayFailedListener(GameMethod gm) {
        return gm.payListener;
    }

    static GameSDKExitListener peekExitListener(GameMethod gm) {
        return gm.exitListener;
    }

    static GameSDKExitListener getExitListener(GameMethod gm) {
        return gm.exitListener;
    }

    static GameSDKExitListener peekCancelListener(GameMethod gm) {
        return gm.exitListener;
    }

    static GameSDKExitListener getCancelListener(GameMethod gm) {
        return gm.exitListener;
    }

    /** The SDK has logged out: the session ends, as handleLogout ends it for sz2. */
    static GameSDKLogoutListener getLogoutListener(GameMethod gm) {
        gm.clearSession();
        return gm.logoutListener;
    }

    static GameSDKLogoutListener getLogoutFailListener(GameMethod gm) {
        return gm.logoutListener;
    }

    static GameSDKLoginListener getLoginCancelListener(GameMethod gm) {
        return gm.loginListener;
    }

    static GameSDKLoginListener getLoginFailListener(GameMethod gm) {
        return gm.loginListener;
    }

    static GameSDKInitListener getInitListener(GameMethod gm) {
        return gm.initListener;
    }

    static GameSDKInitListener getInitFailListener(GameMethod gm) {
        return gm.initListener;
    }

    /**
     * The SDK's login is done: the integration server makes it the game's login, and the game's
     * prevent-addiction listener gets the SDK's answer for the user.
     */
    static void startServerLogin(final GameMethod gm, Activity activity, String appId, String account, String token,
            String ext) {
        gm.loginToServer(activity, appId, account, token, ext);
        gm.sdk(activity).sdkPreventAddiction(new OnPreventAddictionListener() {
            @Override
            public void onResult(boolean inPreventAddiction) {
                if (gm.preventAddictionListener != null) {
                    gm.preventAddictionListener.onResult(inPreventAddiction);
                }
            }
        });
    }

    static Activity getActivity(GameMethod gm) {
        return gm.currentActivity;
    }

    static String getAppId() {
        return appId;
    }
}
