package com.evrenix.evrenix.ui;

import android.widget.ListView;

class ScrollToBottomRunnable implements Runnable {
    final MsgActivity activity;

    ScrollToBottomRunnable(final MsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses the adapter count as the selection position so the list moves to its end.
     */
    @Override
    public void run() {
        ( (ListView)activity.msgList.listView
                .getRefreshableView() )
                .setSelection(activity.msgAdapter.getCount());
    }
}
