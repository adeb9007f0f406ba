/*
 * Job that starts the offline map download for the city code held on its WaitLocationThread's
 * activity.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.audio.OfflineMapManager;

class OfflineMapDownloadRunnable implements Runnable {
    /**
     * Gives access to the activity through orderActivity; cityCode is read when run() executes.
     */
    final WaitLocationThread parent;

    OfflineMapDownloadRunnable(WaitLocationThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // A new OfflineMapManager replaces any earlier one each time, then downloads the map of
        // cityCode.
        parent.orderActivity.offlineMapManager = new OfflineMapManager();
        parent.orderActivity.offlineMapManager.download(parent.orderActivity.cityCode);
    }
}
