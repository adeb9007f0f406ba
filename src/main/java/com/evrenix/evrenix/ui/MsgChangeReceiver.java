/*
 * Reloads MsgActivity's messages on a change broadcast, unless the intent sets notify_from_self to
 * true, as LoadMessagesCallable does for its own read-marking.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MsgChangeReceiver extends BroadcastReceiver {
    final MsgActivity activity;

    MsgChangeReceiver(final MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean from_self = intent.getBooleanExtra("notify_from_self", false);
        if (!from_self) {
            activity.refreshMsgs();
        }
    }
}
