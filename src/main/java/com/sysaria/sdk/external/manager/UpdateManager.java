/*
 * Runs the in-app update flow for an Activity. checkUpdate reads the UpdateInfo set beforehand and
 * either shows a confirmation dialog or requests storage permission with a HotfixUpdateTask.
 * Downloads go through DownloadManager to files named by the MD5 of their URL. The package's
 * callbacks share the activity and updateDialog fields and call back into downloadUpdateApk,
 * runUpdateWithPermission and notifyInitCallback.
 */
package com.sysaria.sdk.external.manager;

import android.Manifest;
import android.app.Activity;

import com.sz.lib.compat.FileCompat;
import com.sz.lib.permission.SZPermissions;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.download.DownloadManager;
import com.sysaria.sdk.download.DownloadRequest;
import com.sysaria.sdk.download.DownloadRequestBuilder;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.dialog.DownloadProgressDialog;
import com.sysaria.sdk.external.dialog.UpdateConfirmDialog;
import com.sysaria.sdk.external.model.UpdateInfo;
import com.sysaria.sdk.utils.BaseUtils;

import java.io.File;

public class UpdateManager {

    Activity activity;
    /**
     * Set here when a cached APK is reused, or created by ApkDownloadCallback on the first
     * progress event.
     */
    DownloadProgressDialog updateDialog;
    UpdateInfo updateInfo;
    private final String updateTag = "UpdateManager";

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    final void downloadHotfix(UpdateInfo updateInfo) {
        String url = updateInfo.getDownloadUrl();
        String fileName = BaseUtils.md5Str(url);
        File hotfixDir = FileCompat.getHotfixDir(activity);
        // Hashing the URL maps the same URL to the same file name each time.
        File targetFile = new File(hotfixDir, (fileName + ".apk"));
        DownloadRequest request = new DownloadRequestBuilder()
                .url(url)
                .mediaType(2)
                .targetFile(targetFile)
                .setCallback(new HotfixDownloadCallback(this))
                .build();
        DownloadManager.get().enqueue(request);
    }

    final void downloadUpdateApk(UpdateInfo updateInfo) {
        String url = updateInfo.getDownloadUrl();
        String fileName = BaseUtils.md5Str(url);
        File fileDir = FileCompat.getUpdateApkDir(activity);
        File targetFile = new File(fileDir, (fileName + ".apk"));
        if (targetFile.exists()) {
            long lastModified = targetFile.lastModified();
            SGameLog.e(updateTag,"download apk targetFile exists " + lastModified);
            // 已下载的安装包只在一天内有效
            if (!(System.currentTimeMillis() - 24 * 60 * 60 * 1000 < lastModified)) {
                SGameLog.e(updateTag,"download apk targetFile exists over");
            } else {
                long localSize = targetFile.length();
                // An empty file is treated like a missing one and falls through to a new download.
                if (localSize > 0) {
                    SGameLog.e(updateTag, "download apk targetFile exists no over " + localSize);
                    updateDialog = DownloadProgressDialog.create();
                    updateDialog.setOutCancel(false);
                    updateDialog.setCancelable(!updateInfo.isForce());
                    updateDialog.show(activity.getFragmentManager());
                    // The callback is attached after show and carries the cached file and its size
                    // instead of starting a download.
                    updateDialog.setCallback(new DownloadProgressCallback(this, localSize, targetFile, updateInfo));
                    return;
                }
            }
        }
        DownloadRequest request = new DownloadRequestBuilder()
                .url(url)
                .mediaType(1)
                .targetFile(targetFile)
                .setCallback(new ApkDownloadCallback(this, updateInfo))
                .build();
        DownloadManager.get().enqueue(request);
    }

    private void showUpdateDialog(UpdateInfo updateInfo) {
        // A one-element array lets UpdateConfirmCallback set the flag that its dismiss method
        // later reads.
        final boolean confirmed[] = new boolean[1];
        final UpdateConfirmDialog dialog = UpdateConfirmDialog.create(updateInfo.getContent(), updateInfo.isForce());
        dialog.setOutCancel(false);
        // Back press cannot cancel a forced update, and an outside touch cancels no update at all.
        dialog.setCancelable(!updateInfo.isForce());
        dialog.setCallback(new UpdateConfirmCallback(this, confirmed, updateInfo, dialog));
        dialog.show(activity.getFragmentManager());
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }




    public void checkUpdate() {
        // Without a prior setUpdateInfo this does nothing; update types other than "1" and "0"
        // also do nothing.
        if (updateInfo == null) {
            return;
        }
        String updateType = updateInfo.getUpdateType();
        if ("1".equals(updateType)) {
            showUpdateDialog(updateInfo);
        } else if ("0".equals(updateType)) {
            requestStoragePermission(new HotfixUpdateTask(this));
        }
    }

    /**
     * 通知初始化结果
     */
    void notifyInitCallback(boolean isForce) {
        // For a forced update the init callback is not called here; otherwise it receives code
        // 10000 with null data.
        if (!isForce) {
            IPluginCallback initCallback = SZSDK.getInstance().getInitCallback();
            if (initCallback != null) {
                initCallback.onFinished(10000, null);
            }
        }

    }

    final void runUpdateWithPermission(final UpdateInfo updateInfo, final UpdateConfirmDialog dialog) {
        requestStoragePermission(new UpdateDialogCallback(this, dialog, updateInfo));
    }

    private void requestStoragePermission(final UpdateTask task) {
        // Only WRITE_EXTERNAL_STORAGE is requested; this manager and the task go to
        // StoragePermissionCallback.
        SZPermissions.with(activity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new StoragePermissionCallback(this, task));
    }

    interface UpdateTask {

        void execute();

        void cancel();
    }
}
