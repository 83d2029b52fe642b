/*
 * A loading dialog with no controls of its own, which can be closed only from code.
 */
package com.sysaria.sdk.external.dialog;

import android.app.FragmentManager;

import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.utils.ResourceUtils;

/** 登录、支付、初始化请求时的Loading框 */
public class LoadingDialog extends StyledDialogFragment {

    public static LoadingDialog newInstance() {
        LoadingDialog dialog = new LoadingDialog();
        // With back and outside touches turned off, the user cannot close it while a request is
        // running.
        dialog.setCancelable(false);
        dialog.setOutCancel(false);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_loading");
    }

    @Override
    public void bindView(ViewHolder holder, StyledDialogFragment dialog) {
    }

    public void showDialog(FragmentManager manager) {
        show(manager);
    }
}
