/*
 * Stand-in for Baidu's WalkingRouteResult (not the vendor's code): never produced here; only its
 * listener method exists.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {

	WalkingRouteResult(ERRORNO error) {
		super(error);
	}
}
