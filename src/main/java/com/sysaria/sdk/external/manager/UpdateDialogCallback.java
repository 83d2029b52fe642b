/*
 * UpdateTask for the full-APK path, handed to the storage permission request. execute closes the
 * confirmation dialog, if there is one, and starts the APK download. cancel reports init
 * completion unless the update is forced.
 */
package com.sysaria.sdk.external.manager;

import com.sysaria.sdk.external.dialog.UpdateConfirmDialog;
import com.sysaria.sdk.external.model.UpdateInfo;

class UpdateDialogCallback implements UpdateManager.UpdateTask {

    final UpdateManager manager;
    final UpdateConfirmDialog dialog;
    final UpdateInfo updateInfo;

    UpdateDialogCallback(UpdateManager manager, UpdateConfirmDialog dialog, UpdateInfo updateInfo) {
        this.manager = manager;
        this.dialog = dialog;
        this.updateInfo = updateInfo;
    }

    @Override
    public void execute() {
        if (null != dialog) {
            dialog.dismiss();
        }
        manager.downloadUpdateApk(updateInfo);
    }

    @Override
    public void cancel() {
        manager.notifyInitCallback(updateInfo.isForce());
    }
}
