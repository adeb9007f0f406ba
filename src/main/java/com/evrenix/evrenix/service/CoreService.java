/*
 * Long-running service that, when a stored user id exists, starts a NotifyListener and location
 * updates and schedules a repeating GetCityReceiver broadcast. With no id it stops itself at once.
 * onDestroy closes the listener and stops location updates.
 */
package com.evrenix.evrenix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.evrenix.evrenix.App;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.log.RuntimeState;
import com.evrenix.evrenix.push.NotifyListener;

import java.net.SocketException;

/**
 * 核心服务类
 */
public class CoreService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			RuntimeState.tcerId = new UserTable(this).getId();
			// An id of zero or less means no user. Returning here skips the listener, location and
			// alarm setup.
			if (RuntimeState.tcerId <= 0) {
				stopSelf();
				return;
			}
			listener = new NotifyListener();
			listener.start();
		} catch (SocketException e) {
			e.printStackTrace();
		}

		LocationManager.getInstance().init(getApplication());
		scheduleCityAlarm();
	}

	private NotifyListener listener;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (listener != null) {
			listener.close();
		}
		try {
			LocationManager.getInstance().stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void scheduleCityAlarm() {
		Intent intent = new Intent(App.instance, GetCityReceiver.class);
		intent.setAction("com.miu360.feidi.taxi.getcity");
		// Request code 0 and flags 0 give a matching PendingIntent on each call, so scheduling
		// again replaces the earlier alarm instead of adding a second one.
		PendingIntent sender = PendingIntent.getBroadcast(App.instance, 0, intent, 0);
		AlarmManager am = (AlarmManager) App.instance.getSystemService(Context.ALARM_SERVICE);
		// The first broadcast fires now, on wall-clock time, and wakes the device.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1800 * 1000, sender); // 半小时执行一次
	}

}
