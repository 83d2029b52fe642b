/*
 * Shows download progress as a bar and percentage and enables the install button once progress
 * reaches the total. Progress may arrive before the views exist: setProgress always stores the
 * numbers, and refresh draws them only after bindView has kept the holder, which is why bindView
 * calls refresh again. Install clicks and dismissal are passed to the Callback.
 */
package com.sysaria.sdk.external.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.utils.ResourceUtils;

/** 安装包下载进度框：下载完成后可以安装 */
public class DownloadProgressDialog extends StyledDialogFragment {

    public interface Callback {
        void onComplete();

        void onInstall();

        void dismiss();
    }

    private Callback callback;
    /**
     * Null until bindView runs, which is how refresh knows whether there are views to update.
     */
    private ViewHolder holder;
    private long total;
    private long progress;

    public static DownloadProgressDialog create() {
        return new DownloadProgressDialog();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setProgress(long total, long progress) {
        this.total = total;
        this.progress = progress;
        refresh();
    }

    /** 显示当前进度；下载完成时显示安装按钮 */
    public void refresh() {
        if (holder == null) {
            return;
        }
        // Long arithmetic keeps progress * 100 from overflowing; for example, 512 of 2048 gives
        // 51200 / 2048 = 25, and a total of 0 or less shows 0 instead of dividing by zero.
        int percent = total > 0 ? (int) (progress * 100 / total) : 0;
        ProgressBar bar = holder.getView("pb_progress");
        bar.setVisibility(View.VISIBLE);
        bar.setProgress(percent);
        ((TextView) holder.getView("tv_msg")).setText(getString(ResourceUtils.getStringByName(getActivity(), "text_download_progress"), percent));
        // Install is enabled only when the total is known and progress has reached it; for
        // example, 2048 of 2048 enables it and 2047 of 2048 does not.
        holder.getView("btn_confirm").setEnabled(total > 0 && progress >= total);
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_upgrade");
    }

    @Override
    public void bindView(ViewHolder holder, StyledDialogFragment dialog) {
        this.holder = holder;
        // The close button shows only when the dialog is cancelable, so a non-cancelable download
        // can be closed only from code.
        holder.getView("fl_close").setVisibility(isCancelable() ? View.VISIBLE : View.GONE);
        holder.setOnClickListener("fl_close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        ((TextView) holder.getView("btn_confirm")).setText(ResourceUtils.getStringByName(getActivity(), "text_install"));
        holder.setOnClickListener("btn_confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onInstall();
                }
            }
        });
        // Draws any progress stored by setProgress before the views existed.
        refresh();
        // onComplete is called at the end of every bindView, once the views are ready, not when
        // the download ends.
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * The callback learns of every dismissal, including the close button and a dismissal started
     * from code.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.dismiss();
        }
    }
}
