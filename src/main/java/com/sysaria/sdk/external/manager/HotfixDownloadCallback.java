/*
 * Takes the result of the silent hotfix download and only logs it under the UpdateManager tag.
 * Nothing here opens or applies the downloaded file.
 */
package com.sysaria.sdk.external.manager;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.download.IDownloadCallback;

import java.io.File;

/** 静默下载热更新包：只记录结果，下次启动时使用 */
class HotfixDownloadCallback implements IDownloadCallback {

    final UpdateManager manager;

    HotfixDownloadCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void cancel() {
        SGameLog.e("UpdateManager", "download hotfix cancel");
    }

    @Override
    public void failed(String msg) {
        SGameLog.e("UpdateManager", "download hotfix failed: " + msg);
    }

    @Override
    public void finished(File targetFile) {
        // Finished is logged at error level, the same as the failures, together with the absolute
        // path of the downloaded file.
        SGameLog.e("UpdateManager", "download hotfix finished " + targetFile.getAbsolutePath());
    }

    @Override
    public void progress(long progress, long total, String msg) {
        SGameLog.d("UpdateManager", "download hotfix progress " + msg);
    }
}
