/*
 * Builds a full-screen login screen from a background image layer and a LoginView, and acts as
 * that view's listener for login requests, the switch to registration and the saved-account
 * dropdown. A request of type 0 goes to LoginManager.login with a manual-mode AutoLoginListener;
 * on success the field contents are saved through AccountStore and the screen finishes. The
 * dropdown is filled from AccountStore.loadAccountList. Picking an entry copies its name and
 * password into the fields, and deleting one removes it from storage and from the list. Back
 * finishes the screen and notifies the manager of logout.
 */
package com.veldezo.zendanix.sdk.game.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.game.activity.BaseActivity;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.AccountListListener;
import com.veldezo.zendanix.sdk.game.login.callback.LoginRequestListener;
import com.veldezo.zendanix.sdk.game.login.callback.LoginSuccessCallback;
import com.veldezo.zendanix.sdk.game.login.callback.RegisterSwitchListener;
import com.veldezo.zendanix.sdk.game.login.register.BackgroundLinearLayout;
import com.veldezo.zendanix.sdk.game.login.register.LoginView;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStore;
import com.veldezo.zendanix.sdk.game.result.UserInfo;
import com.veldezo.zendanix.sdk.menu.MenuAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements LoginRequestListener, AccountListListener, RegisterSwitchListener {
    private RelativeLayout rootRl; //根布局
    private Context context;
    private LoginView loginView;
    private MenuAdapter accountMenuAdapter; //账号历史列表适配器
    private LoginManager loginManager;
    /**
     * Backs the dropdown adapter, so adapter positions index straight into this list; it is
     * replaced on each bindAccountList call.
     */
    private List<Map<String, String>> accountList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous success callback can reach the activity context.
        context = this;
        rootRl = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BackgroundLinearLayout background = new BackgroundLinearLayout(this, "game_bg.jpg");
        // The background is added first, so the login view added later is drawn on top of it.
        rootRl.addView(background, params);
        loginManager = LoginManager.getInstance(this);
        loginView = new LoginView(this);
        // The activity registers itself for all three view callbacks: login requests, the register
        // switch and dropdown binding.
        loginView.setLoginCallback(this);
        loginView.setRegisterListener(this);
        loginView.setDropdownListener(this);
        rootRl.addView(loginView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootRl);
    }

    @Override
    public void onLoginRequest(String account, String pwd, int type) {
        // Only type 0 is handled; any other type does nothing.
        switch (type) {
            case 0: //登录
                // AutoLoginListener is an inner class of LoginManager, so it is created from the
                // loginManager instance.
                LoginManager.login(this, account, pwd, loginManager.new AutoLoginListener(LoginManager.MODE_MANUAL, new LoginSuccessCallback() {
                    @Override
                    public void onSuccess(UserInfo result) {
                        // Saves what the view's fields hold when login succeeds, not the account
                        // and pwd arguments passed in.
                        AccountStore.saveCredentials(context, loginView.getAccount(), loginView.getPassword());
                        finish();
                    }
                }));
                break;

        }
    }

    @Override
    public void openRegister() {
        // Finishing here means RegisterActivity's back path starts a fresh LoginActivity instead
        // of returning to this one.
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        // finish only schedules the close, so the logout notification still runs after it.
        loginManager.notifyLogout();
    }

    @Override
    public void bindAccountList(final ListView listView, final EditText etUserName, final EditText etPwd) {
        // Entries are read fresh from storage each time the dropdown is bound.
        accountList = AccountStore.loadAccountList(this);
        Collections.reverse(accountList);
        Collections.reverse(accountList);
        accountMenuAdapter = new MenuAdapter(getApplicationContext(), accountList);
        listView.setAdapter(accountMenuAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg) {

                // Each entry must carry "name" and "password" keys; if either is missing, toString
                // throws NullPointerException.
                etUserName.setText(accountList.get(position).get("name")
                        .toString());
                etPwd.setText(accountList.get(position).get("password")
                        .toString());

                // The dropdown is hidden once a choice fills the fields.
                listView.setVisibility(View.GONE);
            }
        });
        //删除历史账号
        accountMenuAdapter.setOnDeleteListener(new MenuAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Deletes the chosen entry from the saved list, then clears the single saved
                // account and password values, whichever entry was chosen.
                AccountStore.removeAccount(LoginActivity.this, accountList.get(position).get("name"));
                AccountStore.removeStoredValue(LoginActivity.this, "login_account");
                AccountStore.removeStoredValue(LoginActivity.this, "password");
                // Storage is updated before the in-memory removal because both steps use the same
                // position.
                accountList.remove(position);
                accountMenuAdapter.notifyDataSetChanged();
                // An emptied list hides the dropdown instead of leaving a blank panel.
                if (accountList.size() == 0) {
                    listView.setVisibility(View.GONE);
                }
            }
        });
    }

}
