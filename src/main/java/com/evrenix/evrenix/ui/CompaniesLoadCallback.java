/*
 * Applies a company search result to CompanyInputActivity. On success the shared companies list is
 * replaced wholesale and the adapter is notified. On failure the server message is shown as a
 * toast.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.ResultCallback;
import com.evrenix.evrenix.bean.Company;

import java.util.List;

class CompaniesLoadCallback extends ResultCallback<ApiResult<List<Company>>> {

	final CompanyInputActivity activity;

	CompaniesLoadCallback(CompanyInputActivity companyInputActivity) {
		this.activity = companyInputActivity;
	}

	@Override
	public void onResult(ApiResult<List<Company>> result) {
		if (result.isSuccess()) {
			activity.companies.clear();
			activity.companies.addAll(result.getData());
			activity.companyAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity.activity, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		// Runs on both paths, so the item count and the pull-to-refresh state are reset even after
		// an error.
		activity.listHolder.setItemCount(activity.companyAdapter.getCount());
		activity.listHolder.listView.onRefreshComplete();
	}

}
