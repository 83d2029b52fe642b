/*
 * Update task for the silent path: execute starts the hotfix download with the manager's current
 * updateInfo, and cancel does nothing.
 */
package com.sysaria.sdk.external.manager;

/** 静默更新：下载热更新包 */
class HotfixUpdateTask implements UpdateManager.UpdateTask {

    final UpdateManager updateManager;

    HotfixUpdateTask(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void execute() {
        updateManager.downloadHotfix(updateManager.updateInfo);
    }

    @Override
    public void cancel() {

    }
}
