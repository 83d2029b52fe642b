/*
 * When the user confirms the mobile-data prompt, the update runs with the outer dialog through the
 * permission path. Closing without confirming reports the init result instead.
 */
package com.sysaria.sdk.external.manager;

import com.sysaria.sdk.external.dialog.UpdateConfirmDialog;

/** 移动网络提示框：确认后申请权限并下载，未确认关闭时通知初始化结果 */
class MobileDataCallback implements UpdateConfirmDialog.Callback {

    final UpdateConfirmCallback outer;
    /**
     * onConfirm sets the first element, so a dismiss after confirming does not report the init
     * result.
     */
    final boolean[] confirmed;

    MobileDataCallback(UpdateConfirmCallback outer, boolean[] confirmed) {
        this.outer = outer;
        this.confirmed = confirmed;
    }

    @Override
    public void onConfirm() {
        confirmed[0] = true;
        outer.manager.runUpdateWithPermission(outer.updateInfo, outer.dialog);
    }

    @Override
    public void dismiss() {
        if (!confirmed[0]) {
            outer.manager.notifyInitCallback(outer.updateInfo.isForce());
        }
    }
}
