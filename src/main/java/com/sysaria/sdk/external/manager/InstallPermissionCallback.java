/*
 * Permission result handler for APK installation that only writes log lines: one records whether
 * all requested permissions were granted, the other records a denial, and neither leads to any
 * further action.
 */
package com.sysaria.sdk.external.manager;

import com.sz.lib.permission.OnPermission;
import com.sysaria.sdk.base.SGameLog;

import java.util.List;

class InstallPermissionCallback implements OnPermission {

    final ApkInstaller listener;

    InstallPermissionCallback(ApkInstaller listener) {
        this.listener = listener;
    }

    @Override
    public void hasPermission(List<String> granted, boolean isAll) {
        SGameLog.e("PackageManager", "installApk install permission granted " + isAll);
    }

    @Override
    public void noPermission(List<String> denied, boolean quick) {
        SGameLog.e("PackageManager", "installApk install permission denied");
    }
}
