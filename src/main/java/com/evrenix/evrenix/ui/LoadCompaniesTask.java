/*
 * Searches companies by the keyword captured at construction. call() delegates to
 * CommonApi.searchCompany and returns the ApiResult<List<Company>> shape that
 * CompaniesLoadCallback consumes.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.CommonApi;
import com.evrenix.evrenix.bean.Company;

import java.util.List;
import java.util.concurrent.Callable;

class LoadCompaniesTask implements Callable {

	final CompanyInputActivity activity;
	private final String keyword;

	LoadCompaniesTask(CompanyInputActivity companyInputActivity, String keyword) {
		this.activity = companyInputActivity;
		this.keyword = keyword;
	}

	public ApiResult<List<Company>> loadCompanies() {
		return CommonApi.searchCompany(keyword);
	}

	@Override
	public Object call() {
		return loadCompanies();
	}
}
