/*
 * Stand-in for Baidu's MKOfflineMap (offline map data comes from a cloud service not used here;
 * not the vendor's code): keeps the ids of started cities; start(cityId) records a new city and
 * tells the listener, on the main thread, TYPE_NEW_OFFLINE with the number added (1).
 * Nothing is downloaded.
 */
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	public static final int TYPE_NEW_OFFLINE = 1;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<MKOLUpdateElement> elements = new ArrayList<MKOLUpdateElement>();
	private MKOfflineMapListener listener;

	public MKOfflineMap() {
	}

	public void init(MKOfflineMapListener listener) {
		this.listener = listener;
	}

	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return new ArrayList<MKOLUpdateElement>(elements);
	}

	public MKOLUpdateElement getUpdateInfo(int cityId) {
		for (MKOLUpdateElement element : elements) {
			if (element.cityID == cityId) {
				return element;
			}
		}
		return null;
	}

	public void start(int cityId) {
		if (getUpdateInfo(cityId) != null) {
			return;
		}
		elements.add(new MKOLUpdateElement(cityId));
		final MKOfflineMapListener target = listener;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onGetOfflineMapState(TYPE_NEW_OFFLINE, 1);
				}
			}
		});
	}

	/** Nothing is downloading, so there is nothing to pause. */
	public void pause(int cityId) {
	}
}
