/*
 * Demonstrates a game SDK driven through the GameMethod singleton: it configures screen
 * orientation, debug mode, game name and five callback listeners, then forwards every activity
 * lifecycle event to the SDK. Buttons start login, logout, payment, exit, float-button toggling,
 * role reporting and coin gain or spend, each building a request object and passing it to
 * GameMethod. The SDK answers through the listeners, which show a toast and update two pieces of
 * shared state. The static loginAccount is filled on login success and cleared on logout or exit,
 * and every role and coin report reads it as the role ID. The isGameExit flag is set only by the
 * exit callback and decides in onDestroy whether the process is killed.
 */
package com.example.demo_sz;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mrqx07.sz.R;

import java.util.UUID;

import mobi.zendanix.integrate.game.GameCoinInfo;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

public class MyActivity extends Activity {

    /**
     * Written only by the exit listener: true after a confirmed exit, false after a cancelled one.
     * onDestroy reads it to decide whether to call System.exit.
     */
    private boolean isGameExit;
    /**
     * Initialisation results are only reported to the user; neither code nor message changes any
     * state here.
     */
    private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {
        @Override
        public void onInitSuccess() {
            showToast("初始化成功");
        }

        @Override
        public void onInitFailed(int code, String msg) {
            showToast("初始化失败");
        }
    };
    private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {
        @Override
        public void onLoginFailed(int code, String msg) {
            showToast("登录失败");

        }

        // The account must be stored before saveRoleInfo runs, because that method reads
        // loginAccount as the role ID. Swapping the two lines would report entering the server
        // with a null or stale ID.
        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            //登录返回帐号loginAccount
            loginAccount = userInfo.getLoginAccount();
            //进入游戏调用saveRoleInfo
            saveRoleInfo("enterServer");

            showToast("登录成功");
        }

        @Override
        public void onLoginCancel() {
            showToast("登录取消");

        }
    };
    private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {
        @Override
        public void onLogoutSuccess() {
            showToast("登出成功");
            // Clearing the account and calling login straight away means a successful logout
            // always sends the user back to the login flow rather than leaving them logged out.
            loginAccount = null;
            GameMethod.getInstance().login(MyActivity.this);
        }

        @Override
        public void onLogoutFailed(int code, String msg) {
            showToast("登出失败");

        }
    };
    private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {
        @Override
        public void onPaySuccess() {
            showToast("支付成功");
        }

        @Override
        public void onPayFailed(int code, String msg) {
            showToast("支付失败");
        }

        @Override
        public void onPayCancel() {
            showToast("支付取消");
        }

        @Override
        public void onPayFinished(int code, String msg) {
            showToast("操作完成");
        }
    };
    private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {
        @Override
        public void onExit(int code, String msg) {
            // The flag is set before finish() so that it is already true when the resulting
            // onDestroy checks it.
            isGameExit = true;
            showToast("确定退出");
            loginAccount = null;
            finish();
        }

        @Override
        public void onCancel(int code, String msg) {
            isGameExit = false;
            showToast("退出取消");
        }
    };
    //登录返回的用户唯一标识
    public static String loginAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout1);

        /**
         * 根据当前屏幕方向设置SDK屏幕方向：2 横屏，1 竖屏
         */
        int orient;
        // Any value other than landscape, including portrait and undefined, falls to the else
        // branch and maps to 1.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orient = 2;
        } else {
            orient = 1;
        }
        GameMethod.setScreentOrient(orient);
        /**
         * 设置游戏是否为debug版本
         */

        GameMethod.setDebug(true);

        // 设置游戏名称
        GameMethod.getInstance().setGameName("烈焰战魂");
        // 设置事件监听
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
        // All five listeners are registered before the SDK's own onCreate call, so any callback
        // the SDK raises from then on already has a handler.
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);


        // sdk 调用
        GameMethod.getInstance().onCreate(this);
        /**
         * 社区按钮，根据cp意愿可选择显示与否
         */

        if (GameMethod.getInstance().checkGameCommunity(MyActivity.this, true)) {
            // The community button is visible only when checkGameCommunity returns true. Otherwise
            // it is GONE, which also removes its space from the layout.
            findViewById(com.zendanix.yttx.sz.R.id.btn_demo_zendanix_get_game_community).setVisibility(View.VISIBLE);
        } else {
            findViewById(com.zendanix.yttx.sz.R.id.btn_demo_zendanix_get_game_community).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each lifecycle override calls super first and then passes the same event to the SDK, so
        // the SDK sees the activity's events in the order Android delivers them.
        GameMethod.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SDK's onDestroy runs before the optional System.exit, so its cleanup happens before
        // the process ends.
        GameMethod.getInstance().onDestroy(this);
        try {
            // Only a confirmed exit kills the process. A destroy caused by the system or a
            // configuration change leaves it running.
            if (isGameExit) {
                //游戏退出
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GameMethod.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GameMethod.getInstance().onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        GameMethod.getInstance().onStart(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GameMethod.getInstance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameMethod.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameMethod.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameMethod.getInstance().onNewIntent(this, intent);
    }

    /**
     * Holds the value passed on the next float-button click, not the button's current state.
     */
    boolean isShow = false;

    public void onClick(View view) {
        // Dispatches on the id of the clicked view; unknown ids fall to default and do nothing.
        switch (view.getId()) {
            case R.color.black_normal_text:
                GameMethod.getInstance().login(this);
                break;
            case R.color.orange_pressed:
                // Role creation is reported through the same path as entering a server or
                // levelling up; only the roleType string differs.
                saveRoleInfo("createRole");
                break;
            case R.color.blue_pressed:
                GameMethod.getInstance().logout(this);
                break;
            case R.color.blue_normal:
                //payinfo 根据cp情况，自行填充
                PayInfo payInfo = new PayInfo();
                payInfo.setGameServerId(1);
                //cpOrderId自行填充，保证唯一性
                payInfo.setCpOrderId("smtest-" + UUID.randomUUID().toString());
                payInfo.setTotalFee(1);
                //兑换比例
                payInfo.setRatio(100);
                //rolinfo根据cp的游戏数据情况自行填充
                RoleInfo roleInfo = new RoleInfo();
                roleInfo.setArea("大闹天宫");
                roleInfo.setAreaId("1");
                roleInfo.setRoleName("孙悟空");
                roleInfo.setLevel("33");
                roleInfo.setVip("0");
                roleInfo.setSociaty("XX公会");
                roleInfo.setTotalCoin(10000);
                payInfo.setRoleInfo(roleInfo);
                // 设置游戏内对应的货币名称（比如元宝）
                payInfo.setCoinName("元宝");
                //该次支付是否用作于改变游戏币数量，false：不改变，true：改变
                payInfo.setIsChange(false);
                // The outcome arrives later through gameSDKPaymentListener, not as a return value
                // here.
                GameMethod.getInstance().pay(this, payInfo);
                break;
            case R.color.orange_normal:
                // Exit, like the back key, only opens the SDK's exit flow. The activity finishes
                // only if the SDK later calls onExit.
                GameMethod.getInstance().exit(this);
                break;
            case R.color.gray_normal_text:
                // The current isShow is sent and then inverted, so the first click passes false,
                // the second true, and so on.
                GameMethod.getInstance().showFloatButton(this, isShow);
                isShow = !isShow;
                break;
            case com.zendanix.yttx.sz.R.id.btn_demo_zendanix_level_up:
                saveRoleInfo("levelUp");
                break;
            case com.zendanix.yttx.sz.R.id.btn_demo_zendanix_enter_server:
                saveRoleInfo("enterServer");
                break;
            case com.zendanix.yttx.sz.R.id.btn_demo_zendanix_gain_game_coin:
                gainGameCoin();
                break;
            case com.zendanix.yttx.sz.R.id.btn_demo_zendanix_consume_game_coin:
                consumeGameCoin();
                break;
            case com.zendanix.yttx.sz.R.id.btn_demo_zendanix_get_game_community:
                GameMethod.getInstance().getGameCommunity(MyActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * 对应游戏中的Back键功能，用户点击Back键直接弹出SDK退出界面。
     */
    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; finishing is left to the exit listener.
        GameMethod.getInstance().exit(this);
    }

    /**
     * 以下为模拟社区游戏币增加 <BR>
     */
    private void gainGameCoin() {
        // Only the role ID comes from live state (loginAccount); every other field is a fixed
        // sample value. Before login, or after logout, the role ID is null.
        GameCoinInfo gainGameCoinInfo = new GameCoinInfo();
        // 本次获得的游戏币
        gainGameCoinInfo.setCoinNumber(100);
        // 当前游戏币总量
        gainGameCoinInfo.setTotalCoin(10100);
        // 角色ID(账号ID)
        gainGameCoinInfo.setRoleId(loginAccount);
        // 角色名称
        gainGameCoinInfo.setRoleName("无名");
        // 角色等级
        gainGameCoinInfo.setRoleLevel("6");
        // 服务器ID
        gainGameCoinInfo.setServerId("1");
        // 服务器名称
        gainGameCoinInfo.setServerName("大侠区");
        // VIP等级
        gainGameCoinInfo.setVip("0");
        // 玩家公会
        gainGameCoinInfo.setSociaty("yy公会");
        gainGameCoinInfo.setTotalCoin(10100);
        // Dividing milliseconds by 1000 gives whole seconds, e.g. 1,700,000,000,999 ms becomes
        // 1,700,000,000.
        long coinTime = System.currentTimeMillis() / 1000;
        gainGameCoinInfo.setCoinTime(coinTime);

        GameMethod.getInstance().gainGameCoin(this, gainGameCoinInfo);

    }

    /**
     * 以下为模拟社区游戏币减少 <BR>
     */
    private void consumeGameCoin() {
        // The object has the same shape as in gainGameCoin and coinNumber is still positive (50).
        // Whether coins are added or spent is carried by calling consumeGameCoin instead of
        // gainGameCoin.
        GameCoinInfo consumeGameCoinInfo = new GameCoinInfo();
        // 本次减少的游戏币
        consumeGameCoinInfo.setCoinNumber(50);
        // 当前游戏币总量
        consumeGameCoinInfo.setTotalCoin(10050);
        // 角色ID(账号ID)
        consumeGameCoinInfo.setRoleId(loginAccount);
        // 角色名称
        consumeGameCoinInfo.setRoleName("无名");
        // 角色等级
        consumeGameCoinInfo.setRoleLevel("6");
        // 服务器ID
        consumeGameCoinInfo.setServerId("1");
        // 服务器名称
        consumeGameCoinInfo.setServerName("大侠区");
        // VIP等级
        consumeGameCoinInfo.setVip("0");
        // 玩家公会
        consumeGameCoinInfo.setSociaty("yy公会");
        consumeGameCoinInfo.setTotalCoin(10050);
        long coinTime = System.currentTimeMillis() / 1000;
        // As in gainGameCoin, the time is in whole seconds, truncated by integer division.
        consumeGameCoinInfo.setCoinTime(coinTime);

        GameMethod.getInstance().consumeGameCoin(this, consumeGameCoinInfo);

    }

    /**
     * 用户上传角色数据
     *
     * @param roleType createRole 创建角色，enterServer 进服，levelUp 升级
     */
    private void saveRoleInfo(String roleType) {
        // Every field is a fixed sample except roleId, taken from loginAccount, and roleType,
        // which is passed by the caller. The login callback, the create-role button and the
        // level-up and enter-server buttons therefore send the same role data, differing only in
        // type.
        RoleInfo roleInfo = new RoleInfo();
        // 角色ID(账号ID)
        roleInfo.setRoleId(loginAccount);
        // 角色名称
        roleInfo.setRoleName("无名");
        // 服务器ID
        roleInfo.setAreaId("11");
        // 服务器名称
        roleInfo.setArea("十一区XXX");
        // 玩家公会
        roleInfo.setSociaty("XX公会");
        // VIP等级
        roleInfo.setVip("10");
        // 角色等级
        roleInfo.setLevel("99");
        // 目前拥有的金币数量
        roleInfo.setTotalCoin(10000);
        // createRole 创建角色，enterServer 进服，levelUp 升级
        roleInfo.setRoleType(roleType);
        // 角色创建时间,时间戳(秒)
        long createRoleTime = System.currentTimeMillis() / 1000;
        // The creation time is taken at the moment of each call, so every report, not only
        // createRole, carries a fresh timestamp.
        roleInfo.setRoleCreateTime(createRoleTime);
        GameMethod.getInstance().saveRoleInfo(this, roleInfo);

    }

    /**
     * Every SDK outcome is both shown as a short toast and written to the verbose log under one
     * tag with a "demo " prefix, so callbacks can be traced in logcat.
     */
    private void showToast(String log) {
        Toast.makeText(this, log, Toast.LENGTH_SHORT).show();
        Log.v("zendanix_debug", "demo " + log);
    }

}
