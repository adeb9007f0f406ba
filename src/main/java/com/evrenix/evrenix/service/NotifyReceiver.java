package com.evrenix.evrenix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.AppLog;
import com.evrenix.evrenix.log.RuntimeState;

/**
 * Starts CoreService on a broadcast when a stored user id exists
 */
public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NotifyReceiver", intent.getAction());
        UserTable user = new UserTable(context);
        long id = user.getId();
        // Any broadcast sent here starts CoreService by the same rule as BootReceiver: only an id
        // above zero starts it, after it is kept in tcerId.
        if (id <= 0) {
            AppLog.error("NotifyReceiver", "id is null,do not start CoreService");
        } else {
        	RuntimeState.tcerId = id;
        	context.startService(new Intent(context, CoreService.class));
        }
    }

}
