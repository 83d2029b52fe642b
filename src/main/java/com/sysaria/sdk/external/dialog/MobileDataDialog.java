/*
 * Warns that the update would download over mobile data, and runs the confirm step of
 * UpdateConfirmDialog before closing itself.
 */
package com.sysaria.sdk.external.dialog;

/** 移动网络提示框：确认后用流量下载更新 */
public class MobileDataDialog extends UpdateConfirmDialog {

    public static MobileDataDialog create() {
        MobileDataDialog dialog = new MobileDataDialog();
        dialog.contentName = "text_mobile_data_tip";
        return dialog;
    }

    @Override
    void confirm() {
        super.confirm();
        dismissAllowingStateLoss();
    }
}
