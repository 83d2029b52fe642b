/*
 * Progress-dialog callback used when a recently downloaded APK is reused. Completion shows the bar
 * full at the cached file's size, and install passes that file to ApkInstaller. Dismissal reports
 * init completion for a non-forced update.
 */
package com.sysaria.sdk.external.manager;

import com.sysaria.sdk.external.dialog.DownloadProgressDialog;
import com.sysaria.sdk.external.model.UpdateInfo;

import java.io.File;

class DownloadProgressCallback implements DownloadProgressDialog.Callback {

    final UpdateManager manager;
    final long length;
    final File apkFile;
    final UpdateInfo updateInfo;

    DownloadProgressCallback(UpdateManager manager, long length, File apkFile, UpdateInfo updateInfo) {
        this.manager = manager;
        this.length = length;
        this.apkFile = apkFile;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onComplete() {
        // Both arguments are the file length, so the bar reads 100 percent.
        manager.updateDialog.setProgress(length, length);
        manager.updateDialog.refresh();

    }

    @Override
    public void onInstall() {
        ApkInstaller.getInstance().install(manager.activity, apkFile);
    }

    @Override
    public void dismiss() {
        manager.notifyInitCallback(updateInfo.isForce());
    }
}
