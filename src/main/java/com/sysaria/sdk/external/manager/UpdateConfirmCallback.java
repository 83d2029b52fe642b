/*
 * Handles the update confirmation dialog. Confirming checks the network, then either asks about
 * mobile data first or goes straight to the permission-gated APK download. Dismissing without
 * confirming reports init completion. The one-element confirmed array is shared with the method
 * that creates the dialog and serves as a mutable flag.
 */
package com.sysaria.sdk.external.manager;

import android.app.Activity;

import com.sysaria.sdk.external.dialog.MobileDataDialog;
import com.sysaria.sdk.external.dialog.UpdateConfirmDialog;
import com.sysaria.sdk.external.model.UpdateInfo;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.NetUtils;
import com.sysaria.sdk.utils.ResourceUtils;

class UpdateConfirmCallback implements UpdateConfirmDialog.Callback {

    final UpdateManager manager;
    final boolean[] confirmed;
    final UpdateInfo updateInfo;
    final UpdateConfirmDialog dialog;

    UpdateConfirmCallback(UpdateManager manager, boolean[] confirmed, UpdateInfo updateInfo, UpdateConfirmDialog dialog) {
        this.manager = manager;
        this.confirmed = confirmed;
        this.updateInfo = updateInfo;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        Activity activity = manager.activity;
        if (!NetUtils.isConnected(activity)) {
            RGToast.showToast(activity, activity.getString(ResourceUtils.getStringByName(activity, "msg_no_network")));
            // With no connection only a toast appears and confirmed stays false, so a later
            // dismiss still notifies init.
            return;
        }
        // Set before the Wi-Fi check, so a dismiss after either path does not notify init.
        confirmed[0] = true;
        if (!NetUtils.isWifi(activity)) {
            final boolean[] mobileConfirmed = new boolean[1];
            MobileDataDialog mobileDataDialog = MobileDataDialog.create();
            mobileDataDialog.setOutCancel(false);
            mobileDataDialog.setCancelable(!updateInfo.isForce());
            mobileDataDialog.setCallback(new MobileDataCallback(this, mobileConfirmed));
            mobileDataDialog.show(activity.getFragmentManager());
            return;
        }
        manager.runUpdateWithPermission(updateInfo, dialog);
    }

    @Override
    public void dismiss() {
        if (!confirmed[0]) {
            manager.notifyInitCallback(updateInfo.isForce());
        }
    }
}
