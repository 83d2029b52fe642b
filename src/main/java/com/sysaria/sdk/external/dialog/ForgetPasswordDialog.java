/*
 * Resets a forgotten password with a code sent for the entered account. Both buttons check their
 * fields first, and the presenter answers through ForgetPasswordView. After a reset succeeds, this
 * dialog closes and hands the account and new password to the LoginDialog that opened it, which
 * logs in with them.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.external.dialog.presenter.ForgetPasswordPresenter;
import com.sysaria.sdk.external.dialog.view.ForgetPasswordView;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.ResourceUtils;

/** 忘记密码框：账号（验证码发送到账号绑定的手机）、验证码、新密码；重置后回到登录框用新密码登录 */
public class ForgetPasswordDialog extends StyledDialogFragment implements ForgetPasswordView {
    private final ForgetPasswordPresenter presenter = new ForgetPasswordPresenter();
    /**
     * Set only by newInstance; it is the login form that receives the credentials after a reset.
     */
    private LoginDialog loginDialog;

    static ForgetPasswordDialog newInstance(LoginDialog loginDialog) {
        ForgetPasswordDialog dialog = new ForgetPasswordDialog();
        dialog.loginDialog = loginDialog;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_forget_password");
    }

    @Override
    public void bindView(final ViewHolder holder, StyledDialogFragment dialog) {
        presenter.attachView(this);
        holder.setOnClickListener("btn_send_code", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = holder.getText("edt_username");
                // Only the account is needed for a code; when it is empty, msg_username_nil is
                // shown and nothing is sent.
                if (LoginDialog.checkInput(getActivity(), account, "msg_username_nil")) {
                    presenter.sendCode(account);
                }
            }
        });
        holder.setOnClickListener("btn_confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = holder.getText("edt_username");
                String code = holder.getText("edt_code");
                String password = holder.getText("edt_new_password");
                // The fields are checked in account, code, password order, and only the first
                // empty one is reported.
                if (LoginDialog.checkInput(getActivity(), account, "msg_username_nil", code, "msg_code_nil", password, "msg_password_nil")) {
                    // The presenter takes the password before the code, an order unlike the fields
                    // on screen.
                    presenter.resetPassword(account, password, code);
                }
            }
        });
    }

    @Override
    public void onSendCodeSuccess(String msg) {
    }

    @Override
    public void onSendCodeFailed(String msg) {
        RGToast.showToast(getActivity(), msg);
    }

    @Override
    public void onResetPasswordSuccess(String account, String password) {
        // This dialog closes first, then LoginDialog.login fills its fields, shows the loading
        // dialog and starts the login.
        dismissAllowingStateLoss();
        loginDialog.login(account, password);
    }

    @Override
    public void onResetPasswordFailed(String msg) {
        RGToast.showToast(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
