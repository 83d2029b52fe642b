/*
 * Changes the password after checking that both fields are filled and that the new password
 * matches its repeat. Only then does the presenter get the request; on success the new password is
 * stored under the same preference key that LoginDialog reads to fill its password field, so the
 * next login form holds it.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.external.dialog.presenter.ChangePasswordPresenter;
import com.sysaria.sdk.external.dialog.view.ChangePasswordView;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.ResourceUtils;
import com.sysaria.sdk.utils.SPUtils;

/** 修改密码框：原密码、新密码、确认新密码；成功后登录框填入新密码 */
public class ChangePasswordDialog extends StyledDialogFragment implements ChangePasswordView {
    private final ChangePasswordPresenter presenter = new ChangePasswordPresenter();

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_change_password");
    }

    @Override
    public void bindView(final ViewHolder holder, StyledDialogFragment dialog) {
        presenter.attachView(this);
        holder.setOnClickListener("btn_confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = holder.getText("edt_old_password");
                String newPassword = holder.getText("edt_new_password");
                // Both passwords share the msg_password_nil prompt, and the old one is checked
                // first.
                if (!LoginDialog.checkInput(getActivity(), oldPassword, "msg_password_nil", newPassword, "msg_password_nil")) {
                    return;
                }
                // The repeat is read here rather than with the others, so a mismatch toasts
                // msg_password_is_fail and no request is made.
                if (!newPassword.equals(holder.getText("edt_renew_password"))) {
                    LoginDialog.toastText(getActivity(), "msg_password_is_fail");
                    return;
                }
                presenter.changePassword(oldPassword, newPassword);
            }
        });
    }

    @Override
    public void onChangePasswordSuccess(String oldPassword, String newPassword) {
        // Replaces the stored login password; the old value passed in is not used.
        SPUtils.put(getActivity(), "loginPassword", newPassword);
        LoginDialog.toastText(getActivity(), "msg_change_pwd_success");
        dismissAllowingStateLoss();
    }

    @Override
    public void onChangePasswordFailed(String msg) {
        RGToast.showToast(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
