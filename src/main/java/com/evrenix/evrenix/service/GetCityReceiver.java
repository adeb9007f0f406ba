/*
 * Each time this broadcast arrives, fetches the current city code off the main thread through
 * CityCallable and passes the outcome to CityCallback.
 */
package com.evrenix.evrenix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ass.forum.async.AsyncRunner;

/**
 * 定时获取当前城市编码
 */
public class GetCityReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// onReceive returns at once; the work runs later through AsyncRunner.
		AsyncRunner.execute(new CityCallable(this), new CityCallback(this));
	}
}
