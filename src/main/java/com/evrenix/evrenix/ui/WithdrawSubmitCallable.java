/*
 * Background task for a withdrawal. It first saves the account as alipay_card, so the account is
 * kept even if the request fails. It then sends the stored driving_licence, or "" if unset, with
 * the amount, the account and the password.
 */
package com.evrenix.evrenix.ui;

import com.ass.forum.async.ApiResult;
import com.evrenix.evrenix.api.PayApi;
import com.evrenix.evrenix.api.UserTable;

import java.util.concurrent.Callable;

class WithdrawSubmitCallable implements Callable {
	final WithdrawalsActivity activity;
	private final String amount;
	private final String password;
	private final String account;
	WithdrawSubmitCallable(WithdrawalsActivity a,String account,String amount,String password){
		activity=a;
		this.account=account;
		this.amount=amount;
		this.password=password;
	}

	@Override
	public ApiResult<Void> call() {
		UserTable user = new UserTable(activity.activity);
		user.putString("alipay_card", account);
		// A non-numeric amount makes parseInt throw NumberFormatException here, after the account
		// has already been saved.
		return PayApi.drawByTcer(
				user.getString("driving_licence", ""),
				Integer.parseInt(amount), account, password);
	}
}
