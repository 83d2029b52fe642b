/*
 * Collects a real name and an ID number, checks them locally, then sends them through
 * RealNameAuthPresenter, which calls back onAuthSuccess or onAuthFailed. The presenter's listener
 * reaches this dialog only between bindView and onDestroyView. A loading dialog is shown before
 * each request and dismissed in both callbacks.
 */
package com.sysaria.sdk.external.dialog;

import android.text.TextUtils;
import android.view.View;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.external.dialog.presenter.RealNameAuthPresenter;
import com.sysaria.sdk.external.dialog.view.RealNameAuthView;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.ResourceUtils;

/** 实名认证框：姓名、身份证号（18位） */
public class RealNameAuthDialog extends StyledDialogFragment implements RealNameAuthView {
    /**
     * One presenter per dialog; it holds this dialog as its view from attachView until detachView.
     */
    private final RealNameAuthPresenter presenter = new RealNameAuthPresenter();

    public static RealNameAuthDialog newInstance() {
        RealNameAuthDialog dialog = new RealNameAuthDialog();
        dialog.setCancelable(false);
        dialog.setOutCancel(false);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_real_auth");
    }

    @Override
    public void bindView(final ViewHolder holder, StyledDialogFragment dialog) {
        presenter.attachView(this);
        holder.setOnClickListener("btn_confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = holder.getText("tv_name").trim();
                String cardNo = holder.getText("tv_card_no").trim();
                // Checks run in order and the first failure wins: an empty name gives msg_name_nil
                // even if the card number is also empty, and a 15-character number gives
                // msg_invalid_card. Only the trimmed length is checked, not the characters.
                String error = TextUtils.isEmpty(name) ? "msg_name_nil" : TextUtils.isEmpty(cardNo) ? "msg_card_nil"
                        : cardNo.length() != 18 ? "msg_invalid_card" : null;
                if (error != null) {
                    LoginDialog.toastText(getActivity(), error);
                    return;
                }
                SZSDK.getInstance().showLoadingDialog(getActivity());
                presenter.auth(name, cardNo);
            }
        });
    }

    @Override
    public void onAuthSuccess(String nickName, String identityId, int age, int isAdult) {
        SZSDK.getInstance().dismissLoadingDialog();
        LoginDialog.toastText(getActivity(), "msg_real_auth_success");
        dismissAllowingStateLoss();
    }

    @Override
    public void onAuthFailed(String msg) {
        SZSDK.getInstance().dismissLoadingDialog();
        // The message is raw server text, so it goes to RGToast instead of toastText, which is
        // given string names.
        RGToast.showToast(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        // Detaching drops later results for this view, because each presenter listener checks for
        // an attached view first.
        presenter.detachView();
        super.onDestroyView();
    }
}
