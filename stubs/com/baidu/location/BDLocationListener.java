/*
 * Stand-in for Baidu's BDLocationListener (not the vendor's code): receives fixes from a
 * LocationClient on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
