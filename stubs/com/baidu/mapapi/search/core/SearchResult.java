/*
 * Stand-in for Baidu's SearchResult (the search service is a cloud service not used here; not the
 * vendor's code): the outcome code of a search.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error;

	protected SearchResult(ERRORNO error) {
		this.error = error;
	}
}
