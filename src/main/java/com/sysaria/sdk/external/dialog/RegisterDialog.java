/*
 * Collects an account and password, validates them with the owning LoginDialog's checkInput and
 * sends them through RegisterPresenter. On success it closes itself and asks that LoginDialog to
 * log in with the entered values. Failures are toasted through the same LoginDialog. The presenter
 * is attached in bindView and detached in onDestroyView, so a result that arrives later is not
 * passed to this view.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.external.dialog.presenter.RegisterPresenter;
import com.sysaria.sdk.external.dialog.view.RegisterView;
import com.sysaria.sdk.utils.ResourceUtils;

/** 注册账号框：注册成功后回到登录框，用新账号登录 */
public class RegisterDialog extends StyledDialogFragment implements RegisterView {
    private final RegisterPresenter presenter = new RegisterPresenter();
    /**
     * Set only by newInstance and used in the confirm click and in both callbacks, so it must not
     * be null.
     */
    private LoginDialog loginDialog;

    static RegisterDialog newInstance(LoginDialog loginDialog) {
        RegisterDialog dialog = new RegisterDialog();
        dialog.loginDialog = loginDialog;
        dialog.setCancelable(false);
        dialog.setOutCancel(false);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_register");
    }

    @Override
    public void bindView(final ViewHolder holder, StyledDialogFragment dialog) {
        presenter.attachView(this);
        holder.setOnClickListener("btn_confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = holder.getText("edt_username").trim();
                // Only the account is trimmed: " bob " becomes "bob", while a password with spaces
                // is sent exactly as typed.
                String password = holder.getText("edt_password");
                if (loginDialog.checkInput(account, password)) {
                    SZSDK.getInstance().showLoadingDialog(getActivity());
                    presenter.register(account, password);
                }
            }
        });
        holder.setOnClickListener("fl_back", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onRegisterSuccess(String account, String password, String loginAccount) {
        SZSDK.getInstance().dismissLoadingDialog();
        LoginDialog.toastText(getActivity(), "msg_register_success");
        dismissAllowingStateLoss();
        // Logs in with the entered account, not the server's loginAccount, which this method
        // ignores.
        loginDialog.login(account, password);
    }

    @Override
    public void onRegisterFailed(String msg) {
        SZSDK.getInstance().dismissLoadingDialog();
        loginDialog.toast(msg);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
