/*
 * Asks whether to leave the game and reports the choice to an IPluginCallback. Exit gives code
 * 10000 with "exit", and back gives 10001 with "cancel".
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.utils.ResourceUtils;

/** 退出游戏确认框：退出回调10000，返回游戏回调10001 */
public class ExitDialog extends StyledDialogFragment {
    private IPluginCallback callback;

    public static ExitDialog newInstance(IPluginCallback callback) {
        ExitDialog dialog = new ExitDialog();
        dialog.callback = callback;
        // With back and outside touches turned off, the two buttons are the only way the user can
        // close it.
        dialog.setCancelable(false);
        dialog.setOutCancel(false);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_exit_game");
    }

    @Override
    public void bindView(ViewHolder holder, StyledDialogFragment dialog) {
        holder.setOnClickListener("tv_exit_game", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(10000, "exit");
            }
        });
        holder.setOnClickListener("tv_back_game", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(10001, "cancel");
            }
        });
    }

    /**
     * The dialog is dismissed before the callback runs, so the callback never sees it still
     * showing; without a callback the choice only closes it.
     */
    private void finish(int code, String msg) {
        dismissAllowingStateLoss();
        if (callback != null) {
            callback.onFinished(code, msg);
        }
    }
}
