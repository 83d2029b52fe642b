/*
 * Shows update notes and reports the user's choice through an optional Callback. The confirm
 * button calls onConfirm, and every dismissal calls dismiss after the base onDismiss.
 */
package com.sysaria.sdk.external.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.utils.ResourceUtils;

/** 版本更新确认框：更新内容、立即更新；强制更新时不可关闭 */
public class UpdateConfirmDialog extends StyledDialogFragment {

    public interface Callback {
        void onConfirm();

        void dismiss();
    }

    String content;
    String contentName;
    boolean force;
    private Callback callback;

    public static UpdateConfirmDialog create(String content, boolean force) {
        UpdateConfirmDialog dialog = new UpdateConfirmDialog();
        dialog.content = content;
        dialog.force = force;
        return dialog;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_upgrade");
    }

    @Override
    public void bindView(ViewHolder holder, StyledDialogFragment dialog) {
        // content takes precedence; the string resource named by contentName is read only when
        // content is null.
        String text = content != null ? content : getString(ResourceUtils.getStringByName(getActivity(), contentName));
        ((TextView) holder.getView("tv_msg")).setText(text);
        // If force is true the close button is GONE and not offered; if false it stays visible.
        holder.getView("fl_close").setVisibility(force ? View.GONE : View.VISIBLE);
        holder.setOnClickListener("fl_close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        holder.setOnClickListener("btn_confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Confirming does not close the dialog; what happens next is left to the callback.
     */
    void confirm() {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for any dismissal, including a tap on the close button, so dismiss also follows a
        // normal close.
        if (callback != null) {
            callback.dismiss();
        }
    }
}
