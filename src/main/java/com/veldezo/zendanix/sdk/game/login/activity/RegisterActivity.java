/*
 * Shows the registration screen as a background content view with a RegisterDialog laid over it,
 * prefilled with a randomly generated account name that a toast announces. Registering calls
 * LoginManager.register with this activity as the result listener. On success the credentials are
 * stored, the logout_autologin preference is set to "false", the manager is told of the login, a
 * text summary is saved as an image and the screen finishes. Both hardware back and the dialog's
 * back action open a new LoginActivity.
 */
package com.veldezo.zendanix.sdk.game.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.veldezo.zendanix.sdk.game.activity.BaseActivity;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.RegisterResultListener;
import com.veldezo.zendanix.sdk.game.login.register.BackgroundLinearLayout;
import com.veldezo.zendanix.sdk.game.login.register.RegisterDialog;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStore;
import com.veldezo.zendanix.sdk.game.result.UserInfo;
import com.veldezo.zendanix.sdk.helper.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.zendanix.sdk.util.RandomGenerator;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements RegisterResultListener, RegisterDialog.OnBackListener, RegisterDialog.OnRegisterListener {
    private final int loginCode = 1008; //登录code
    private final int registerCode = 1009; //注册code
    private Context context;
    private RegisterDialog registerView;  //注册视图
    private String accountName;  //随机生成的帐号
    private LoginManager loginManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // setContentView must run before createRegisterView, whose addContentView then layers the
        // dialog above the background.
        setContentView(new BackgroundLinearLayout(this, "game_bg.jpg"));
        loginManager = LoginManager.getInstance(this);
        registerView = createRegisterView(this);
        registerView.setRegisterListener(this);
        registerView.setBackListener(this);
        //注册界面默认随机生成帐号
        registerView.setPasswordVisible(false);
        // The account is "jw" followed by whatever RandomGenerator.getRandomNumber(8) returns; the
        // user may still edit it in the dialog.
        accountName = "jw" + RandomGenerator.getRandomNumber(8);
        registerView.setAccount(accountName);
        LoginManager.showToast(this, "随机生成帐号：" + accountName);
    }

    @Override
    public void onRegister(String account, String pwd) {
        // Passing this routes the outcome to onRegisterSuccess or onRegisterError.
        LoginManager.register(this, account, pwd, this);
    }

    @Override
    public void onBackPressed() {
        // Hardware back and the dialog's back action share one path.
        onBack();
    }

    @Override
    public void onBack() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onRegisterSuccess(UserInfo user) {
        // Values come from the dialog fields. saveCredentials writes the same two preferences and
        // also adds the entry to the saved-user list.
        AccountStore.saveAccount(context, registerView.getAccount());
        AccountStore.savePassword(context, registerView.getPassword());
        AccountStore.saveCredentials(context, registerView.getAccount(), registerView.getPassword());
        // Stored as the string "false", not as a boolean.
        PreferenceHelper.getInstance(context).putString("logout_autologin", "false");
        loginManager.notifyLoginSuccess(user, true);

        List<String> tips = new ArrayList<String>();
        tips.add("星云互娱账号信息");
        tips.add("帐号：" + user.getDisplayName());
        // Uses the device's default time zone and locale.
        tips.add("注册时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Calls the helper-package AccountStore, not the storage AccountStore used above.
        com.veldezo.zendanix.sdk.helper.AccountStore.saveTextAsImage(tips);
        finish();
    }

    @Override
    public void onRegisterError(int code, String msg) {
        // On error only a toast is shown; the screen stays open so the user can retry.
        LoginManager.showToast(this, msg);
    }

    /**
     * Adds the dialog to the given activity's content over anything already set, and returns it
     * for wiring.
     */
    public RegisterDialog createRegisterView(Activity activity) {
        RegisterDialog register = new RegisterDialog(activity);
        activity.addContentView(register, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return register;
    }
}
