/*
 * Lazily created singleton that owns one location client, polling every second in bd09ll
 * coordinates and reporting through LocationListener.
 */
package com.evrenix.evrenix.service;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 后台定位，位置写入 RuntimeState
 */
public class LocationManager {
	private static LocationManager instance;
	private LocationClient client;

	private LocationManager() {
	}

	public static synchronized LocationManager getInstance() {
		if (instance == null) {
			instance = new LocationManager();
		}
		return instance;
	}

	public void init(Application app) {
		// A second init is ignored until stop() clears the client.
		if (client != null) {
			return;
		}
		client = new LocationClient(app);
		client.registerLocationListener(new LocationListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		// The client asks for a fix every 1000 ms.
		option.setScanSpan(1000);
		client.setLocOption(option);
		client.start();
	}

	public void stop() {
		if (client != null) {
			client.stop();
			// Clearing the client lets a later init start a new one.
			client = null;
		}
	}
}
