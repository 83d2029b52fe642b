/*
 * Download callback for the full update APK that drives the progress dialog held on UpdateManager.
 * The first progress event creates and shows the dialog, and later events update it. On completion
 * the dialog gets an install callback for the downloaded file; cancel and failure only log.
 */
package com.sysaria.sdk.external.manager;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.download.IDownloadCallback;
import com.sysaria.sdk.external.dialog.DownloadProgressDialog;
import com.sysaria.sdk.external.model.UpdateInfo;

import java.io.File;

class ApkDownloadCallback implements IDownloadCallback {

    final UpdateManager manager;
    final UpdateInfo updateInfo;

    ApkDownloadCallback(UpdateManager manager, UpdateInfo updateInfo) {
        this.manager = manager;
        this.updateInfo = updateInfo;
    }

    @Override
    public void cancel() {
        SGameLog.e("UpdateManager", "download apk cancel " );
    }

    @Override
    public void failed(String msg) {
        SGameLog.e("UpdateManager", "download apk failed: " + msg);
    }

    @Override
    public void finished(File targetFile) {
        SGameLog.e("UpdateManager", "download apk finished " + (null == targetFile ? "" : targetFile.getAbsolutePath()));
        if (manager.updateDialog != null) {
            manager.updateDialog.setCallback(new InstallDialogCallback(this, targetFile));
            manager.updateDialog.refresh();
        }
    }

    @Override
    public void progress(long progress, long total, String msg) {
        SGameLog.e("UpdateManager", "download apk progress " + msg);
        if (null == manager.updateDialog) {
            // Created lazily on the first progress event; back press cancels it only for a
            // non-forced update, and an outside touch never does.
            manager.updateDialog = DownloadProgressDialog.create();
            manager.updateDialog.setOutCancel(false);
            manager.updateDialog.setCancelable(!updateInfo.isForce());
            manager.updateDialog.show(manager.activity.getFragmentManager());
        }
        // The total comes first, then the bytes done.
        manager.updateDialog.setProgress(total, progress);
    }
}
