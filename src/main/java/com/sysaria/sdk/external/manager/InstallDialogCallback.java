/*
 * Handles the progress dialog once the APK download is done. Install opens the installer for the
 * downloaded file through the manager's activity. Complete refreshes the update dialog, and
 * closing reports the init result with the update's force flag.
 */
package com.sysaria.sdk.external.manager;

import com.sysaria.sdk.external.dialog.DownloadProgressDialog;

import java.io.File;

/** 下载完成后的进度框：安装下载的文件，关闭时通知初始化结果 */
class InstallDialogCallback implements DownloadProgressDialog.Callback {

    final ApkDownloadCallback callback;
    final File apkFile;

    InstallDialogCallback(ApkDownloadCallback callback, File apkFile) {
        this.callback = callback;
        this.apkFile = apkFile;
    }

    @Override
    public void onComplete() {
        callback.manager.updateDialog.refresh();
    }

    @Override
    public void onInstall() {
        ApkInstaller.getInstance().install(callback.manager.activity, apkFile);
    }

    @Override
    public void dismiss() {
        callback.manager.notifyInitCallback(callback.updateInfo.isForce());
    }
}
