/*
 * Builds a menu with one row per ITEMS entry. When a row is tapped, the menu closes itself and
 * opens the matching dialog. A row's index in ITEMS is the key that open uses to pick the dialog,
 * so the array order and the branches in open must stay in step.
 */
package com.sysaria.sdk.external.dialog;

import android.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.StyledDialogFragment;
import com.sysaria.sdk.external.basedialog.ViewHolder;
import com.sysaria.sdk.utils.ResourceUtils;

/** 用户中心（悬浮框的菜单）：绑定手机、解绑手机、实名认证（已实名时显示实名信息）、修改密码 */
public class UserCenterDialog extends StyledDialogFragment {
    /** 菜单项：文字、图标 */
    private static final String[][] ITEMS = {
            {"title_bind_phone", "rgsdk_ic_menu_phone"},
            {"title_unbind_phone", "rgsdk_ic_menu_phone"},
            {"title_real_auth", "rgsdk_ic_menu_real"},
            {"title_change_password", "rgsdk_ic_change_pwd"}};

    public static UserCenterDialog newInstance() {
        return new UserCenterDialog();
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutByName(getActivity(), "rgsdk_view_float_menu");
    }

    @Override
    public void bindView(ViewHolder holder, StyledDialogFragment dialog) {
        ViewGroup menu = holder.getView("ll_menu");
        // Each row is inflated without being attached, given its text and a left-hand drawable,
        // and then added.
        for (int i = 0; i < ITEMS.length; i++) {
            TextView item = (TextView) LayoutInflater.from(getActivity())
                    .inflate(ResourceUtils.getLayoutByName(getActivity(), "rgsdk_view_float_menu_item"), menu, false);
            item.setText(ResourceUtils.getStringByName(getActivity(), ITEMS[i][0]));
            item.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getIdByName(getActivity(), "drawable", ITEMS[i][1]), 0, 0, 0);
            // Copied into a final local so the anonymous listener can capture it.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(index);
                }
            });
            menu.addView(item);
        }
    }

    private void open(int index) {
        // Taken before dismissing, because the dialogs opened afterwards need it, including the
        // one shown from the asynchronous certification callback.
        final FragmentManager manager = getFragmentManager();
        dismissAllowingStateLoss();
        if (index == 2) {
            SZSDK.getInstance().requestCertification(new IPluginCallback() {
                @Override
                public void onFinished(int code, String msg) {
                    // Only code 10000 shows HasRealAuthDialog with msg; any other code shows
                    // nothing here.
                    if (code == 10000) {
                        HasRealAuthDialog.newInstance(msg).show(manager);
                    }
                }
            });
        } else if (index == 3) {
            new ChangePasswordDialog().show(manager);
        } else {
            // Reached by index 0, which passes false, and index 1, which passes true. Any new
            // ITEMS row also ends up here unless open gets a branch for it.
            BindPhoneDialog.newInstance(index == 1).show(manager);
        }
    }
}
