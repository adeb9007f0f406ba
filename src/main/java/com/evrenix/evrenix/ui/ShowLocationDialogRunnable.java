package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.audio.OfflineMapManager;

class ShowLocationDialogRunnable implements Runnable {
    final WaitLocationThread parent;

    ShowLocationDialogRunnable(WaitLocationThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // A new OfflineMapManager replaces any earlier tripPanel each time, then downloads at
        // cityCode.
        parent.orderActivity.tripPanel = new OfflineMapManager();
        parent.orderActivity.tripPanel.download(parent.orderActivity.cityCode);
    }
}
