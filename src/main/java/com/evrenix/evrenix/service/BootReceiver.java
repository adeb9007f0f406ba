package com.evrenix.evrenix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.AppLog;
import com.evrenix.evrenix.log.RuntimeState;

/**
 * boot start receiver
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UserTable user = new UserTable(context);
        long id = user.getId();
        // A stored id of zero or less means no user, so the service is not started. Otherwise the
        // id is kept in RuntimeState.tcerId first.
        if (id <= 0) {
            AppLog.error("BootReceiver", "id is null,do not start CoreService");
        } else {
        	RuntimeState.tcerId = id;
        	context.startService(new Intent(context, CoreService.class));
        }
    }

}
