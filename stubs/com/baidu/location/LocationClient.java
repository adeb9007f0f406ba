/*
 * Stand-in for Baidu's LocationClient (a device: the positioning service is not run here; not the
 * vendor's code). After start() it delivers a fix to the registered listeners on the main thread
 * at once, then every scan span milliseconds until stop(). The fix is this machine's setting:
 * system property "evrenix.fix" = "lat,lng" in degrees (bd09ll), default 39.915,116.404.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String DEFAULT_FIX = "39.915,116.404";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentFix();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			// Any span above zero repeats the delivery here, whereas Baidu's client treats a span
			// under 1000 ms as a single fix.
			if (started && option.scanSpan > 0) {
				mainHandler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		mainHandler.post(deliver);
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacks(deliver);
	}

	private static BDLocation currentFix() {
		String[] parts = System.getProperty("evrenix.fix", DEFAULT_FIX).split(",");
		return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 0f);
	}
}
