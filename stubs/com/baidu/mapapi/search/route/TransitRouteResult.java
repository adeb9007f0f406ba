/*
 * Stand-in for Baidu's TransitRouteResult (not the vendor's code): never produced here; only its
 * listener method exists.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {

	TransitRouteResult(ERRORNO error) {
		super(error);
	}
}
