/*
 * The account login form. It fills in the saved account and password and logs in through
 * LoginPresenter. It opens the register and forgot-password dialogs, passing itself so they can
 * call login with new credentials, and adds one entry for each third-party login plugin that is
 * configured. The loading dialog shown by login is dismissed on both success and failure. The
 * static checkInput and toastText are shared by the other account dialogs.
 */
package com.sysaria.sdk.external.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.external.dialog.presenter.LoginPresenter;
import com.sysaria.sdk.external.dialog.view.LoginView;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.ResourceUtils;
import com.sysaria.sdk.utils.SPUtils;

/** 账号登录框：账号、密码（填入上次登录的账号），登录、注册账号、忘记密码、第三方登录 */
public class LoginDialog extends StyledDialogFragment implements LoginView {
    private final LoginPresenter presenter = new LoginPresenter();
    private EditText usernameView;
    private EditText passwordView;

    public static LoginDialog newInstance() {
        LoginDialog dialog = new LoginDialog();
        dialog.setCancelable(false);
        dialog.setOutCancel(false);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_login_v1");
    }

    @Override
    public void bindView(ViewHolder holder, StyledDialogFragment dialog) {
        presenter.attachView(this);
        usernameView = holder.getView("edt_username");
        passwordView = holder.getView("edt_password");
        // These preference keys are the saved credentials; ChangePasswordDialog writes
        // loginPassword after a change.
        usernameView.setText(SPUtils.getString(getActivity(), "loginUserName"));
        passwordView.setText(SPUtils.getString(getActivity(), "loginPassword"));
        holder.setOnClickListener("btn_confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed but the password is not, so spaces inside a password are
                // kept.
                login(usernameView.getText().toString().trim(), passwordView.getText().toString());
            }
        });
        holder.setOnClickListener("tv_register_user", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes itself so that a successful registration can call login on this form.
                RegisterDialog.newInstance(LoginDialog.this).show(getFragmentManager());
            }
        });
        holder.setOnClickListener("tv_forget_pwd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPasswordDialog.newInstance(LoginDialog.this).show(getFragmentManager());
            }
        });
    }

    /** 配置中的每个第三方登录插件（sdkLoginSupport）一个入口（与用户中心的菜单项同样式），图标为rgsdk_ic_插件名 */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The setting is a comma-separated list of plugin names; for example, "a,b" adds two
        // entries with the icons rgsdk_ic_a and rgsdk_ic_b, and an empty setting adds none.
        String plugins = SZSDK.getInstance().getSdkBaseInfo().getSdkLoginSupport();
        if (TextUtils.isEmpty(plugins)) {
            return;
        }
        for (final String plugin : plugins.split(",")) {
            // Inflating with the root view as parent but not attached gives the entry that
            // parent's layout params, and addView below then attaches it; the root view must be a
            // ViewGroup for the casts to work.
            TextView entry = (TextView) LayoutInflater.from(getActivity())
                    .inflate(ResourceUtils.getLayoutByName(getActivity(), "rgsdk_view_float_menu_item"), (ViewGroup) view, false);
            entry.setText(ResourceUtils.getStringByName(getActivity(), "text_third_login"));
            entry.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getIdByName(getActivity(), "drawable", "rgsdk_ic_" + plugin), 0, 0, 0);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each entry keeps its own plugin name and hands it to the login plugin.
                    SZSDK.getInstance().getLoginPlugin().thirdLogin(plugin);
                }
            });
            ((ViewGroup) view).addView(entry);
        }
    }

    /** 账号、密码为空时提示并返回false（登录、注册共用） */
    boolean checkInput(String account, String password) {
        return checkInput(getActivity(), account, "msg_username_nil", password, "msg_password_nil");
    }

    /** 输入与其为空时的提示成对给出：第一个为空的输入提示后返回false（各账号框共用） */
    static boolean checkInput(Activity activity, String... inputAndMessage) {
        // Inputs sit at even indexes with their prompts after them; for example, ("",
        // "msg_username_nil", "", "msg_password_nil") shows only msg_username_nil and returns
        // false.
        for (int i = 0; i < inputAndMessage.length; i += 2) {
            if (TextUtils.isEmpty(inputAndMessage[i])) {
                toastText(activity, inputAndMessage[i + 1]);
                return false;
            }
        }
        return true;
    }

    /** 提示名为name的文字 */
    static void toastText(Activity activity, String name) {
        // Turns the resource name into a string id, then into text for the toast.
        RGToast.showToast(activity, activity.getString(ResourceUtils.getStringByName(activity, name)));
    }

    /** 检查输入后登录，注册、找回密码成功后也由此登录 */
    void login(String account, String password) {
        // An empty account or password stops the login here, before any field or loading dialog
        // changes.
        if (!checkInput(account, password)) {
            return;
        }
        // Fills the form so that credentials passed in by the register or forgot-password dialog
        // are shown there.
        usernameView.setText(account);
        passwordView.setText(password);
        // Shown before the request and dismissed in onLoginSuccess and in onLoginFailed.
        SZSDK.getInstance().showLoadingDialog(getActivity());
        presenter.login(account, password);
    }

    void toast(String msg) {
        RGToast.showToast(getActivity(), msg);
    }

    /**
     * The form only closes here; the account and password passed in are not stored by this method.
     */
    @Override
    public void onLoginSuccess(String account, String password) {
        SZSDK.getInstance().dismissLoadingDialog();
        dismissAllowingStateLoss();
    }

    @Override
    public void onLoginFailed(String msg) {
        SZSDK.getInstance().dismissLoadingDialog();
        toast(msg);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
