/*
 * Stand-in for Baidu's RoutePlanSearch (route planning is a cloud service not used here; not the
 * vendor's code): a driving search posts to the listener, on the main thread, a NO_ERROR result
 * with one route line from the start point to the end point.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		final OnGetRoutePlanResultListener target = listener;
		List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
		// The line holds only the two end points here, with no steps, distance or duration, which
		// a route from Baidu's service carries.
		lines.add(new DrivingRouteLine(option.from.location, option.to.location));
		final DrivingRouteResult result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onGetDrivingRouteResult(result);
				}
			}
		});
	}
}
