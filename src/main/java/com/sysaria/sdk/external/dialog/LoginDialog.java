package com.sysaria.sdk.external.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.external.dialog.presenter.LoginPresenter;
import com.sysaria.sdk.external.dialog.view.LoginView;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.ResourceUtils;
import com.sysaria.sdk.utils.SPUtils;

/** 账号登录框：账号、密码（填入上次登录的账号），登录、注册账号 */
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
        usernameView.setText(SPUtils.getString(getActivity(), "loginUserName"));
        passwordView.setText(SPUtils.getString(getActivity(), "loginPassword"));
        holder.setOnClickListener("btn_confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(usernameView.getText().toString().trim(), passwordView.getText().toString());
            }
        });
        holder.setOnClickListener("tv_register_user", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterDialog.newInstance(LoginDialog.this).show(getFragmentManager());
            }
        });
    }

    /** 账号、密码为空时提示并返回false（登录、注册共用） */
    boolean checkInput(String account, String password) {
        String empty = TextUtils.isEmpty(account) ? "msg_username_nil" : TextUtils.isEmpty(password) ? "msg_password_nil" : null;
        if (empty != null) {
            toast(getString(ResourceUtils.getStringByName(getActivity(), empty)));
        }
        return empty == null;
    }

    /** 检查输入后登录，注册成功后也由此登录 */
    void login(String account, String password) {
        if (!checkInput(account, password)) {
            return;
        }
        usernameView.setText(account);
        passwordView.setText(password);
        SZSDK.getInstance().showLoadingDialog(getActivity());
        presenter.login(account, password);
    }

    void toast(String msg) {
        RGToast.showToast(getActivity(), msg);
    }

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
