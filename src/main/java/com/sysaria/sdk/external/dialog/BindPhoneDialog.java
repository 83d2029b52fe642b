/*
 * Serves both binding and unbinding a phone number with one layout, and the unbind flag chooses
 * the title and which presenter gets each request. The send-code and confirm buttons check the
 * input, then call the chosen presenter; its result comes back through the BindPhoneView or
 * UnbindPhoneView callbacks, which toast an error or toast success and close.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.TextView;

import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.external.dialog.presenter.BindPhonePresenter;
import com.sysaria.sdk.external.dialog.presenter.UnbindPhonePresenter;
import com.sysaria.sdk.external.dialog.view.BindPhoneView;
import com.sysaria.sdk.external.dialog.view.UnbindPhoneView;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.ResourceUtils;

/** 绑定手机、解绑手机框：手机号、验证码（发送到该手机） */
public class BindPhoneDialog extends StyledDialogFragment implements BindPhoneView, UnbindPhoneView {
    private final BindPhonePresenter bindPresenter = new BindPhonePresenter();
    private final UnbindPhonePresenter unbindPresenter = new UnbindPhonePresenter();
    /**
     * Set only through newInstance; its default of false means a dialog built any other way binds.
     */
    private boolean unbind;

    static BindPhoneDialog newInstance(boolean unbind) {
        BindPhoneDialog dialog = new BindPhoneDialog();
        dialog.unbind = unbind;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_bind_phone");
    }

    @Override
    public void bindView(final ViewHolder holder, StyledDialogFragment dialog) {
        // Both presenters are attached on every bind, since the dialog implements both view
        // interfaces, and both are detached in onDestroyView.
        bindPresenter.attachView(this);
        unbindPresenter.attachView(this);
        ((TextView) holder.getView("tv_title")).setText(ResourceUtils.getStringByName(getActivity(), unbind ? "title_unbind_phone" : "title_bind_phone"));
        holder.setOnClickListener("btn_send_code", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = holder.getText("tv_phone");
                // Only the phone is needed to send a code; an empty number toasts msg_phone_nil
                // and sends nothing.
                if (!LoginDialog.checkInput(getActivity(), phone, "msg_phone_nil")) {
                    return;
                }
                if (unbind) {
                    unbindPresenter.sendCode(phone);
                } else {
                    bindPresenter.sendCode(phone);
                }
            }
        });
        holder.setOnClickListener("btn_confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = holder.getText("tv_phone");
                String code = holder.getText("edt_code");
                // The phone is checked before the code, so when both are empty only msg_phone_nil
                // is shown.
                if (!LoginDialog.checkInput(getActivity(), phone, "msg_phone_nil", code, "msg_code_nil")) {
                    return;
                }
                if (unbind) {
                    unbindPresenter.unbindPhone(phone, code);
                } else {
                    bindPresenter.bindPhone(phone, code);
                }
            }
        });
    }

    /**
     * A code sent without error leaves the dialog as it is.
     */
    @Override
    public void onSendCodeSuccess(String msg) {
    }

    @Override
    public void onSendCodeFailed(String msg) {
        RGToast.showToast(getActivity(), msg);
    }

    @Override
    public void onBindSuccess(String phone) {
        finish("msg_bind_phone_success");
    }

    @Override
    public void onBindFailed(String msg) {
        RGToast.showToast(getActivity(), msg);
    }

    @Override
    public void onUnbindSuccess(String msg) {
        finish("msg_unbind_phone_success");
    }

    @Override
    public void onUnbindFailed(String msg) {
        RGToast.showToast(getActivity(), msg);
    }

    /**
     * The message is a string resource name, which toastText looks up and shows before the dialog
     * closes.
     */
    private void finish(String message) {
        LoginDialog.toastText(getActivity(), message);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        bindPresenter.detachView();
        unbindPresenter.detachView();
        super.onDestroyView();
    }
}
