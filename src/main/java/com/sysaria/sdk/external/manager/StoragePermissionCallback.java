/*
 * Runs the given update task when every requested storage permission is granted, and cancels it on
 * a denial.
 */
package com.sysaria.sdk.external.manager;

import com.sz.lib.permission.OnPermission;

import java.util.List;

/** 存储权限：获得后执行更新任务，被拒绝时取消任务（取消更新框的任务时通知初始化结果） */
class StoragePermissionCallback implements OnPermission {

    final UpdateManager manager;
    final UpdateManager.UpdateTask task;

    StoragePermissionCallback(UpdateManager manager, UpdateManager.UpdateTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void hasPermission(List<String> granted, boolean isAll) {
        // A partial grant neither runs nor cancels the task.
        if (isAll) {
            task.execute();
        }
    }

    @Override
    public void noPermission(List<String> denied, boolean quick) {
        task.cancel();
    }
}
