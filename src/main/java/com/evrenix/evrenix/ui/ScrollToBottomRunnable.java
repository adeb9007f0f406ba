/*
 * Scrolls the message list to its end by selecting position msgAdapter.getCount(), one past the
 * last index.
 */
package com.evrenix.evrenix.ui;

class ScrollToBottomRunnable implements Runnable {
    final MsgActivity activity;

    ScrollToBottomRunnable(final MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.msgList.listView.getRefreshableView()
                .setSelection(activity.msgAdapter.getCount());
    }
}
