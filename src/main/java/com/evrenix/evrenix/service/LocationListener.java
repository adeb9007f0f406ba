/*
 * Baidu location callback that stores each fix in RuntimeState as integer microdegrees.
 */
package com.evrenix.evrenix.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evrenix.evrenix.log.RuntimeState;

/**
 * 百度定位回调类
 */
public class LocationListener implements BDLocationListener {

	final LocationManager manager;

	public LocationListener(LocationManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Example: latitude 39.915 times 1E6 is 39915000. The cast drops any fraction toward zero.
		RuntimeState.latitude=(int) ( location.getLatitude() * 1E6);
		RuntimeState.longitude=(int) (location.getLongitude() * 1E6);
	}
}
