/*
 * Opens the system installer for a downloaded APK through one shared instance. On Android 8.0 and
 * later, if the app may not yet request package installs, it asks for that permission first. On
 * 7.0 and later the file is shared through a FileProvider content URI; older versions get a plain
 * file URI.
 */
package com.sysaria.sdk.external.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.sz.lib.permission.SZPermissions;

import java.io.File;

/** 安装下载的安装包：Android 8.0起先申请安装权限，Android 7.0起通过FileProvider提供文件 */
public class ApkInstaller {
    private static final ApkInstaller instance = new ApkInstaller();

    public static ApkInstaller getInstance() {
        return instance;
    }

    public void install(Activity activity, File apk) {
        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
            // This method does not wait for the permission result; the install intent below is
            // started in the same call.
            SZPermissions.with(activity).permission(Manifest.permission.REQUEST_INSTALL_PACKAGES).request(new InstallPermissionCallback(this));
        }
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK starts it as a
        // separate task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
