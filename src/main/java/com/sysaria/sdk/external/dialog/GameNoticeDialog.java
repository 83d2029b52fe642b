/*
 * Shows one notice, which may hold HTML, with a title and close button that the caller turns on or
 * off before showing it. The settings live in fields that bindView applies. Whether login is
 * allowed depends on the server configuration, and onDetach tells a listener when the notice is
 * gone so a caller can go on.
 */
package com.sysaria.sdk.external.dialog;

import android.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.external.model.ServerConfigInfo;
import com.sysaria.sdk.utils.ResourceUtils;

/**
 * 公告弹框：服务端配置的一条公告（文本或HTML）。游戏未上线（维护中）时，公告显示期间不可以登录
 */
public class GameNoticeDialog extends StyledDialogFragment {

    public interface NoticeDismissListener {
        void onDetached();
    }

    private String content;
    private boolean closeVisible;
    private boolean titleVisible;
    private NoticeDismissListener dismissListener;

    public static GameNoticeDialog newInstance(String content) {
        GameNoticeDialog dialog = new GameNoticeDialog();
        dialog.content = content;
        return dialog;
    }

    /**
     * Login is allowed when no configuration has loaded yet, or when the configuration reports the
     * game online.
     */
    public boolean isLoginAllowed() {
        ServerConfigInfo config = SZSDK.getInstance().getSdkDataManager().getConfigInfo();
        return config == null || config.isOnline();
    }

    public void setDismissListener(NoticeDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setCloseVisible(boolean closeVisible) {
        this.closeVisible = closeVisible;
    }

    /**
     * This covers only touches outside the dialog; whether back cancels it is not changed here.
     */
    public void setTouchCancelable(boolean touchCancelable) {
        setOutCancel(touchCancelable);
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public void showDialog(FragmentManager manager) {
        show(manager);
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_dialog_notice");
    }

    @Override
    public void bindView(ViewHolder holder, StyledDialogFragment dialog) {
        holder.getView("tv_title").setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        ((TextView) holder.getView("tv_msg")).setText(Html.fromHtml(content == null ? "" : content));
        // Both default to false, so unless the caller sets them the title and close button are
        // hidden.
        holder.getView("fl_close").setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        holder.setOnClickListener("fl_close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * The listener is told once the fragment is detached, whether that came from the close button
     * or from code, so it runs after the notice has gone from the activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (dismissListener != null) {
            dismissListener.onDetached();
        }
    }
}
