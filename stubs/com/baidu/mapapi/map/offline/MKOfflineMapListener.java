/*
 * Stand-in for Baidu's MKOfflineMapListener (not the vendor's code): offline map events.
 */
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}
