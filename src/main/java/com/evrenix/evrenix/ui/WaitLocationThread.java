package com.evrenix.evrenix.ui;

class WaitLocationThread extends Thread {
    final OrderDetailActivity orderActivity;

    WaitLocationThread(OrderDetailActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void run() {
        try {
            // wait up to 30 seconds for the value to become available
            for (int i = 0; i < 30; i++) {
                if (orderActivity.cityCode != 0) break;
                sleep(1000);
            }
            // Checked again after the loop, so if cityCode is still 0 after 30 tries nothing is
            // shown. The download itself runs on the UI thread.
            if (orderActivity.cityCode != 0) {
                orderActivity.runOnUiThread(new OfflineMapDownloadRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
