/*
 * Each broadcast it receives calls MainActivity.refreshUnreadMsg. The intent's action and extras
 * are ignored.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainReceiver(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshUnreadMsg();
	}

}
