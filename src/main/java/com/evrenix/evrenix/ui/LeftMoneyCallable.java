/*
 * Background job that asks PayApi for the withdrawal balance on behalf of a WithdrawalsActivity.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.PayApi;
import com.evrenix.evrenix.api.UserTable;

import java.util.concurrent.Callable;

import org.json.JSONObject;

class LeftMoneyCallable implements Callable {
	final WithdrawalsActivity activity;
	LeftMoneyCallable(WithdrawalsActivity w){
		activity=w;
	}
	@Override
	public ApiResult<JSONObject> call(){
		// Fetches the balance and password state for the stored driving_licence, or an empty
		// string if unset.
		return PayApi.getLeftMoney(new UserTable(activity.activity)
				.getString("driving_licence", ""));
	}
}
